package de.quadato.views.flowlayout;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * No values are listed; LayoutConfiguration stores only 0 or 1 here.
 */
@IntDef
@Retention(RetentionPolicy.SOURCE)
public @interface ResolvedLayoutDir {
}
