/*
 * Source-only int annotation for the main-axis orientation: HORIZONTAL 0, VERTICAL 1.
 */
package de.quadato.views.flowlayout;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef
@Retention(RetentionPolicy.SOURCE)
public @interface LayoutDirection {
    int HORIZONTAL = 0;
    int VERTICAL = 1;
}
