/*
 * Fails as soon as an attribute is added to, removed from or moved within the AddressView
 * styleable, since the view's index-based reads would then pick the wrong value.
 */
package de.quadato.smokerapp;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** AddressView reads its attributes by index 0..4, so R.styleable.AddressView must hold them in that order. */
public class AddressStyleableTest {
    @Test
    public void addressViewAttributesKeepTheirIndexes() {
        assertArrayEquals(new int[] { R.attr.autoCompleteEnabled, R.attr.initiallyShowCountry, R.attr.reverseLayout,
                R.attr.showSearch, R.attr.showZipCode }, R.styleable.AddressView);
    }
}
