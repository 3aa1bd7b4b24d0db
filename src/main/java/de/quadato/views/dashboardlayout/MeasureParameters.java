/*
 * Takes a snapshot when constructed: the two measure specs as given, the view's padding read at
 * that moment and, for margin layout params, its margins. All fields are final and nothing here
 * refreshes them, so each new measure needs a new instance.
 */
package de.quadato.views.dashboardlayout;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * What a child was last measured with (its measure specs, padding and margins), so that the
 * dashboard measures it again only when one of them changed.
 */
public final class MeasureParameters {
    public final int widthMeasureSpec;
    public final int heightMeasureSpec;
    public final Rect padding;
    public final Rect margins = new Rect();

    public MeasureParameters(View view, int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        this.padding = new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        // Other layout param types carry no margins, so margins stay all zero for such views.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            this.margins.set(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        }
    }
}
