package de.quadato.common.globalization.localizable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.concurrency.ConcurrentArrayList;
import de.quadato.common.collections.concurrency.ConcurrentArrayMap;
import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.common.globalization.Strings;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.EqualityComparator;
import de.quadato.common.ui.LocalizedApplication;
import de.quadato.common.util.MiscUtil;

import unnamed.LocalizedViewProcessor;

/**
 * This is a wrapper class for an original LayoutInflater-object.
 * LocalizationLayoutInflater object is associated with an Activity, which creates it.
 * To allow localization of matching views, LocalizationLayoutInflater class provides custom view
 * processors, which need to be registered via the registerProcessor(Class, CustomViewProcessor)
 * method. This custom view processors will be invoked for a default view on the onCreateView
 * method.
 *
 * @see AppCompatActivity
 * @see DisposableCallback
 *
 */
public final class LocalizationLayoutInflater
        extends  DisposableCallback<AppCompatActivity>
        implements LayoutInflater.Factory2 {
    /**
     * Ordered list of processors keyed by view class, matched by class name through
     * ClassComparator. New registrations are inserted at index 0, so the most recently registered
     * processor comes first.
     */
    public static final ConcurrentArrayMap<Class<? extends View>, CustomViewProcessor<View>>
            PROCESSORS = new ConcurrentArrayMap<>(ClassComparator.INSTANCE);
    /**
     * Assigned in the static block before the built-in processors are registered, so their names
     * are added here too.
     */
    public static final ConcurrentArrayList<String> fallbackViewNames;

    /**
     * Creates an application based resource ID value.
     *
     * @param attrs Provided attribute set for the view, which has been retrieved on the onCreateView
     * method.
     * @param attrName Name of the attribute, from which this method needs to parse an application
     * based resource ID.
     * @return A resource ID value from the application, or Integer.MIN_VALUE if the ID could not be
     * retrieved.
     *
     * @see LocalizationLayoutInflater
     */
    @ArrayRes @StringRes public static int getAppResourceId(@Nullable AttributeSet attrs, String attrName) {
        if(attrs != null) {
            // Only attributes in the app namespace are read. Android attributes are handled by
            // getAndroidResourceId.
            String attributeValue = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", attrName);
            // Compiled layouts hold references as "@" followed by a decimal ID. Data binding
            // expressions "@{" and "@={" are excluded because they are not numeric IDs.
            if(attributeValue != null && attributeValue.startsWith("@") && !attributeValue.startsWith("@{") && !attributeValue.startsWith("@={")) {
                try {
                    // For example "@2131689472" yields 2131689472. A symbolic form such as
                    // "@string/x" fails parsing and falls through to the sentinel.
                    return Integer.parseInt(attributeValue.substring(1));
                }
                catch (NumberFormatException ignored) {
                }
            }
        }
        // Integer.MIN_VALUE is the "no ID" sentinel, because 0 could be confused with a real
        // value.
        return Integer.MIN_VALUE;
    }

    /**
     * Creates an android based resource ID value.
     *
     * @param attrName Name of the attribute, from which this method needs to parse an android based
     * resource ID.
     * @param attrs Provided attribute set for the view, which has been retrieved on the onCreateView
     *  method.
     * @return A resource ID value from the Android framework, or Integer.MIN_VALUE if the ID could
     * not be retrieved.
     *
     * @see LocalizationLayoutInflater
     */
    @ArrayRes @StringRes public static int getAndroidResourceId(String attrName, @Nullable AttributeSet attrs) {
        if(attrs != null) {
            String attributeValue = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", attrName);
            // Unlike the app variant, "@={" is not excluded here, but it still fails the integer
            // parse.
            if(attributeValue != null && attributeValue.startsWith("@") && !attributeValue.startsWith("@{")) {
                try {
                    return Integer.parseInt(attributeValue.substring(1));
                }
                catch (NumberFormatException ignored) {
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Registers a custom view processor for a specific view class.
     *
     * @param viewClass Specific view class, for which, a custom view processor should be applied.
     * @param processor Custom view processor, which should be invoked for such views.
     * @param <T> Type of the view, which is processable by custom view processor.
     *
     * @see LocalizationLayoutInflater
     */
    @SuppressWarnings("unchecked")
    public static  <T extends View> void registerProcessor(Class<T> viewClass, CustomViewProcessor<T> processor) throws IllegalArgumentException {
        // Only a class not already present, by name, is added to the fallback names, so it can be
        // constructed reflectively later.
        if(PROCESSORS.insertAt(0, viewClass, new ProcessorWrapper<>(processor)) == null && fallbackViewNames != null)
            fallbackViewNames.add(viewClass.getName());
    }

    // Methods of resource localization

    @NonNull
    public final String getLocalizedString(@StringRes int resId) {
        // The referent can be null once the activity is gone, and then the lookup falls back to
        // the static Strings helper.
        AppCompatActivity referent = getReferent();
        if(referent != null) {
            if(referent.getApplication() instanceof LocalizedApplication)
                return ((LocalizedApplication) referent.getApplication()).getLocalizedResources().getString(resId);
            else
                return referent.getResources().getString(resId);
        }
        else {
            return Strings.getString(resId);
        }
    }

    @NonNull
    public final String[] getLocalizedStringArray(@ArrayRes int resId) {
        AppCompatActivity referent = getReferent();
        if(referent != null) {
            if(referent.getApplication() instanceof LocalizedApplication)
                return ((LocalizedApplication) referent.getApplication()).getLocalizedResources().getStringArray(resId);
            else
                return referent.getResources().getStringArray(resId);
        }
        else {
            // Touches Strings so that its static state is set up.
            ConcurrentDoubleLinkedHashMap cache = Strings.longDatePatterns;
            // Resource ID 0 is never valid, so an empty array is returned instead of throwing.
            if(resId != 0) {
                Context context = ApplicationContextProvider.getAppContext();
                if(context != null)
                    return context.getResources().getStringArray(resId);
            }
            // This returns an empty array rather than null, which keeps the @NonNull contract when
            // there is no context or ID.
            return new String[0];
        }
    }

    // Overrides methods of LayoutInflater.Factory2
    /**
     * Default onCreateView method of LayoutInflater module. Always returns null.
     *
     * @see LayoutInflater.Factory2
     */
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        // Returning null leaves creation to the next factory. Only the four-argument variant does
        // the work.
        return null;
    }

    /**
     * Default onCreateView method of LayoutInflater module.
     *
     * @see LayoutInflater.Factory2
     */
    @Override
    public View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        AppCompatActivity referent = getReferent();
        View view;
        if(referent != null) {
            // AppCompat's delegate is tried first. Reflection is used only when it returns nothing
            // and the name belongs to a registered processor class.
            if((view = referent.getDelegate().createView(parent, name, context, attrs)) == null
                    && fallbackViewNames.contains(name)) {
                // The (Context, AttributeSet) constructor is tried before the (Context) one, so
                // that XML attributes are applied when possible.
                view = (View) MiscUtil.newInstanceByName(name, new Class<?>[]{Context.class, AttributeSet.class}, new Object[]{context, attrs});
                if(view == null)
                    view = (View) MiscUtil.newInstanceByName(name, new Class<?>[]{Context.class}, new Object[]{context});
            }
            if(view == null)
                view = referent.onCreateView(parent, name, context, attrs);
            if(view == null)
                view = referent.onCreateView(name, context, attrs);

            if(view != null) {
                // The lookup uses the exact runtime class. A subclass that was not registered gets
                // no processor.
                CustomViewProcessor<View> processor = PROCESSORS.get(view.getClass());
                if(processor != null)
                    processor.process(this, view, attrs);
                return view;
            }
        }

        // This is also returned when the activity has been released, so the system inflater then
        // creates the view.
        return null;
    }

    // Wrapper class

    /**
     * Wrapper class for a custom view processor object.
     *
     * @see LocalizationLayoutInflater
     * @see CustomViewProcessor
     */
    public static final class ProcessorWrapper<T extends View, P extends CustomViewProcessor<T>> implements CustomViewProcessor<View> {
        public final P processor;

        public ProcessorWrapper(@NonNull P p) {
            processor = p;
        }

        /**
         * Retrieves processable objects and converts them to specific view class.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void process(@NonNull LocalizationLayoutInflater inflater, @NonNull View view, @NonNull AttributeSet attrs) {
            try {
                // The unchecked cast is applied when the call is made. A mismatched view is
                // silently skipped, and any other failure is logged without stopping inflation.
                processor.process(inflater, (T) view, attrs);
            }
            catch (ClassCastException ignored) {
            }
            catch (Throwable e) {
                e.printStackTrace();
            };
        }
    }

    /**
     * Interface which can be used for creating a custom view processor.
     *
     * @param <T> Type of the view, which is processable by custom view processor.
     *
     * @see LocalizationLayoutInflater
     */
    public interface CustomViewProcessor<T extends View> {
        void process(@NonNull LocalizationLayoutInflater inflater, @NonNull T view, @NonNull AttributeSet attrs);
    }

    // static class declaration

    static {
        fallbackViewNames = new ConcurrentArrayList<String>();

        // Registering built-in custom view processors.
        registerProcessor(TextView.class, new LocalizedViewProcessor(0));
        // Each processor is registered at index 0, so later lines sit ahead of earlier ones in
        // PROCESSORS.
        registerProcessor(AppCompatTextView.class, new LocalizedViewProcessor(1));
        registerProcessor(SearchView.class, new LocalizedViewProcessor(2));
        registerProcessor(AppCompatButton.class, new LocalizedViewProcessor(3));
        registerProcessor(AppCompatCheckBox.class, new LocalizedViewProcessor(4));
        registerProcessor(AppCompatEditText.class, new LocalizedViewProcessor(5));
        registerProcessor(AppCompatImageView.class, new LocalizedViewProcessor(6));
        registerProcessor(AppCompatImageButton.class, new LocalizedViewProcessor(7));
    }

    /**
     * Construct LocalizationLayoutInflator from Activity, which contains this inflater.
     *
     * @param activity Activity with this LayoutInflater.
     */
    public LocalizationLayoutInflater(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Comparator class to determinate classes, which extends View-class.
     *
     * @see EqualityComparator
     * @see View
     */
    public static final class ClassComparator implements EqualityComparator {
        public static final ClassComparator INSTANCE = new ClassComparator();

        @Override
        public boolean equals(Object o1, Object o2) {
            // The cast assumes that only Class keys are compared. Comparing by name also matches
            // same-named classes from different class loaders.
            Class<?> c1 = (Class<?>) o1;
            Class<?> c2 = (Class<?>) o2;
            if(c1 == null)
                return c2 == null;
            else
                return c2 != null && c1.getName().equals(c2.getName());
        }
    }
}
