/*
 * Checks by reflection that every field of R.attr and R.styleable in this package holds the same
 * value as the field of the same name in the app's de.quadato.smokerapp.R, then pins two values
 * directly.
 */
package de.quadato.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

/** The attrs and styleables of the checked-in de.quadato.views.R are those that aapt builds from views_attrs.xml. */
public class ViewsResourcesTest {
    @Test
    public void checkedInAttrsAndStyleablesMatchTheBuiltTable() throws Exception {
        for (Class<?> type : new Class<?>[]{R.attr.class, R.styleable.class}) {
            // The nested class is found by its binary name, so R.attr is matched with
            // de.quadato.smokerapp.R$attr and R.styleable with de.quadato.smokerapp.R$styleable.
            final Class<?> built = Class.forName("de.quadato.smokerapp.R$" + type.getSimpleName());
            for (Field field : type.getFields()) {
                final Object expected = field.get(null);
                // getField throws NoSuchFieldException when the app's R lacks a field, which fails
                // the test as surely as a differing value.
                final Object actual = built.getField(field.getName()).get(null);
                // Styleable arrays are compared element by element, since equals on two int arrays
                // compares only identity.
                if (expected instanceof int[]) {
                    assertArrayEquals(field.getName(), (int[]) expected, (int[]) actual);
                } else {
                    assertEquals(field.getName(), expected, actual);
                }
            }
        }
        assertEquals(0x7f0402ab, de.quadato.smokerapp.R.attr.itemSpacing);
        // FlowLayout_lineSpacing indexes the FlowLayout array, so this checks that the styleable
        // entry is the same id the app's R gives to lineSpacing.
        assertEquals(R.styleable.FlowLayout[R.styleable.FlowLayout_lineSpacing], de.quadato.smokerapp.R.attr.lineSpacing);
    }
}
