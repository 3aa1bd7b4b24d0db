/*
 * Looks each checked-in id up in the resource table Robolectric loads and compares entry names, so
 * a stale id fails here instead of loading a wrong resource.
 */
package de.quadato.smokerapp;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ids written in the checked-in R classes name the same resources in the table that aapt builds. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void checkedInIdsNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("PopupDialogStyle", res.getResourceEntryName(de.quadato.views.R.style.PopupDialogStyle));
        assertEquals("text_default", res.getResourceEntryName(de.quadato.views.R.color.text_default));
        // Both modules' app_name ids must lead to the same string.
        assertEquals(res.getString(R.string.app_name), res.getString(de.quadato.common.controller.R.string.app_name));
        // An id written as a number must still resolve to the entry alarm_sound.
        assertEquals("alarm_sound", res.getResourceEntryName(2131755009));
    }
}
