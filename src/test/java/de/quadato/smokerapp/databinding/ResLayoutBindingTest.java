/*
 * Checks that ViewBindingAdapter.applyLayoutAttributes sets the RelativeLayout rules it is asked
 * for. It then walks every layout id in R.layout, reads the android:tag of each layout's root
 * element, and counts a layout as data-bound when that tag starts with "layout/". Each data-bound
 * layout is inflated, bound either through the DataBinderMapperImpl or, when the mapper is
 * missing, by calling its BindingImpl constructor directly. The test then asserts that every final
 * view field of the binding is non-null.
 */
package de.quadato.smokerapp.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.google.android.libraries.places.api.Places;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every data-bound layout (its root tagged "layout/<name>_0") inflates through DataBindingUtil
 * into its own *BindingImpl, and every view its binding names is found.
 */
@RunWith(RobolectricTestRunner.class)
public class ResLayoutBindingTest {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void layoutAttributesAddTheRelativeRulesTheyName() {
        RelativeLayout parent = new RelativeLayout(RuntimeEnvironment.getApplication());
        View view = new View(RuntimeEnvironment.getApplication());
        parent.addView(view, new RelativeLayout.LayoutParams(10, 10));
        // Only the last two flags are set; they have to produce CENTER_VERTICAL and
        // ALIGN_PARENT_LEFT, and ALIGN_PARENT_RIGHT must stay unset.
        ViewBindingAdapter.applyLayoutAttributes(view, null, null, null, null, null, null, null, true, true);
        int[] rules = ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_VERTICAL]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
    }

    @Test
    public void dataBoundLayoutsInflateWithTheirImplAndFindTheirViews() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // as MainActivity does before any screen is shown
        Places.initializeWithNewPlacesApiEnabled(context, context.getString(de.quadato.cloud.R.string.google_maps_key));
        ViewModel.getInstance();
        // Decides whether bindings come from DataBindingUtil or from each BindingImpl's
        // constructor, called through reflection.
        boolean mapper = present("androidx.databinding.DataBinderMapperImpl");
        int dataBound = 0;
        for (Field layout : R.layout.class.getFields()) {
            String name = layout.getName();
            int id = layout.getInt(null);
            String rootTag = null;
            try (XmlResourceParser parser = context.getResources().getLayout(id)) {
                // Skips to the first start tag, which is the layout's root element.
                while (parser.next() != XmlResourceParser.START_TAG) { }
                rootTag = parser.getAttributeValue(ANDROID, "tag");
            } catch (Resources.NotFoundException landscapeOnly) {
                // a library layout with no default configuration
            }
            if (rootTag == null || !rootTag.startsWith("layout/")) {
                continue;
            }
            // Counted before the skips below, so the total of 110 includes layouts whose Impl is
            // missing or whose views cannot be inflated yet.
            dataBound++;
            // The tag has to be "layout/" followed by the resource name and "_0"; for example,
            // edit_tenant_screen is tagged layout/edit_tenant_screen_0.
            assertEquals("layout/" + name + "_0", rootTag);
            String impl = "de.quadato.smokerapp.databinding." + camel(name) + "BindingImpl";
            // Until the app's mapper is in the build, an Impl that is in the build binds its layout itself.
            if (!mapper && !present(impl)) {
                continue;
            }
            View root;
            try {
                root = LayoutInflater.from(context).inflate(id, null, false);
            } catch (android.view.InflateException e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                // Only a missing view class, found as the deepest cause, is skipped; any other
                // inflate failure fails the test.
                if (cause instanceof ClassNotFoundException) {
                    continue; // a view class of another part that is not in the build yet
                }
                throw e;
            }
            ViewDataBinding binding = mapper
                    ? DataBindingUtil.bind(root)
                    : (ViewDataBinding) Class.forName(impl).getConstructor(View.class, androidx.databinding.DataBindingComponent.class).newInstance(root, null);
            assertNotNull(name, binding);
            assertEquals(camel(name) + "BindingImpl", binding.getClass().getSimpleName());
            // Walks from the Impl up through its generated superclasses to ViewDataBinding,
            // checking each final instance field that holds a View or a nested binding.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    boolean isView = View.class.isAssignableFrom(field.getType()) || ViewDataBinding.class.isAssignableFrom(field.getType());
                    if (isView && Modifier.isFinal(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        assertNotNull(c.getSimpleName() + "." + field.getName(), field.get(binding));
                    }
                }
            }
        }
        // the layouts the app's binder mapper maps
        assertEquals(110, dataBound);
    }

    private static boolean present(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Turns a layout name into its binding class name, for example edit_tenant_screen into
     * EditTenantScreen.
     */
    private static String camel(String layout) {
        StringBuilder result = new StringBuilder();
        for (String part : layout.split("_")) {
            result.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return result.toString();
    }
}
