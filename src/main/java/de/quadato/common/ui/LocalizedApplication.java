/*
 * Declares one method that hands out an Android Resources instance.
 */
package de.quadato.common.ui;

import android.content.res.Resources;

public interface LocalizedApplication {

    Resources getLocalizedResources();

}
