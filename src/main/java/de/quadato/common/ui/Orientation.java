package de.quadato.common.ui;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Custom Annotation used to accept only certain Orientation integer values.
 */
@IntDef({Orientation.HORIZONTAL, Orientation.VERTICAL})
@Retention(RetentionPolicy.SOURCE)
public @interface Orientation
{
    /** Indicates the view should be displayed in a horizontal orientation. */
    int HORIZONTAL = 0;

    /** Indicates the view should be displayed in a vertical orientation. */
    int VERTICAL = 1;
}
