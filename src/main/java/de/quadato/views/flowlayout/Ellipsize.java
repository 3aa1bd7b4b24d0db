/*
 * Source-only int annotation for ellipsize modes: Start -1, None 0, End 1.
 */
package de.quadato.views.flowlayout;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef
@Retention(RetentionPolicy.SOURCE)
public @interface Ellipsize {
    int Start = -1;
    int None = 0;
    int End = 1;
}
