/*
 * Source-retained annotation limiting an int to the listed android.view.Gravity flags, which
 * LayoutConfiguration.gravity carries. Lint is told not to flag the hardcoded LEFT and RIGHT
 * flags.
 */
package de.quadato.views.flowlayout;

import android.annotation.SuppressLint;
import android.view.Gravity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@SuppressLint("RtlHardcoded")
@IntDef({Gravity.NO_GRAVITY, Gravity.TOP, Gravity.BOTTOM, Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_VERTICAL,
        Gravity.FILL_VERTICAL, Gravity.CENTER_HORIZONTAL, Gravity.FILL_HORIZONTAL, Gravity.CENTER,
        Gravity.FILL, Gravity.CLIP_VERTICAL, Gravity.CLIP_HORIZONTAL, Gravity.START, Gravity.END})
public @interface GravityFlags {
}
