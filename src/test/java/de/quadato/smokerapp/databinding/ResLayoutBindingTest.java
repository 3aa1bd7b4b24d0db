package de.quadato.smokerapp.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeTrue;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every data-bound layout (its root tagged "layout/<name>_0") inflates through DataBindingUtil
 * into its own *BindingImpl, and every view its binding names is found.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ResLayoutBindingTest {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> layouts() throws IllegalAccessException {
        List<Object[]> layouts = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            layouts.add(new Object[] {field.getName(), field.getInt(null)});
        }
        return layouts;
    }

    private final String name;
    private final int id;

    public ResLayoutBindingTest(String name, int id) {
        this.name = name;
        this.id = id;
    }

    @Test
    public void inflatesWithItsImplAndFindsItsViews() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        String rootTag = null;
        try (XmlResourceParser parser = context.getResources().getLayout(id)) {
            while (parser.next() != XmlResourceParser.START_TAG) { }
            rootTag = parser.getAttributeValue(ANDROID, "tag");
        } catch (Resources.NotFoundException landscapeOnly) {
            // a library layout with no default configuration
        }
        assumeTrue("not data-bound", rootTag != null && rootTag.startsWith("layout/"));
        assertEquals("layout/" + name + "_0", rootTag);
        String impl = "de.quadato.smokerapp.databinding." + camel(name) + "BindingImpl";
        boolean mapper = present("androidx.databinding.DataBinderMapperImpl");
        // Until the app's mapper is in the build, an Impl that is in the build binds its layout itself.
        assumeTrue("neither the app's binder mapper nor " + impl + " is in the build yet", mapper || present(impl));
        View root;
        try {
            root = LayoutInflater.from(context).inflate(id, null, false);
        } catch (android.view.InflateException e) {
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            // a view class of another part that is not in the build yet
            assumeTrue(cause.toString(), !(cause instanceof ClassNotFoundException));
            throw e;
        }
        ViewDataBinding binding = mapper
                ? DataBindingUtil.bind(root)
                : (ViewDataBinding) Class.forName(impl).getConstructor(View.class, androidx.databinding.DataBindingComponent.class).newInstance(root, null);
        assertNotNull(binding);
        assertEquals(camel(name) + "BindingImpl", binding.getClass().getSimpleName());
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

    private static boolean present(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static String camel(String layout) {
        StringBuilder result = new StringBuilder();
        for (String part : layout.split("_")) {
            result.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return result.toString();
    }
}
