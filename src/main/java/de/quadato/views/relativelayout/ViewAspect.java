/*
 * Plain holder of aspect-cap settings for one view, defaulting to orientation 1, ratio 1.0 and
 * disabled.
 */
package de.quadato.views.relativelayout;

import android.view.View;

public final class ViewAspect {
    public final View view;
    public ViewAspect(View view){
        this.view=view;
    }

    public int aspectOrientation =1;
    public float aspectRatio =1.0f;
    public boolean enabled=false;
}
