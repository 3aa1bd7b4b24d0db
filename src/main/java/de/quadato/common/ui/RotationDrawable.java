/*
 * Wraps one Drawable in a single-layer LayerDrawable and draws it rotated about its bounds'
 * center, by an angle proportional to its level. setBounds passes the bounds to the wrapped
 * drawable, so the pivot used in draw matches where it is drawn.
 */
package de.quadato.common.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.annotation.NonNull;

import lombok.val;

public final class RotationDrawable extends LayerDrawable {
    public final Drawable drawable;
    public final float rotationPerLevel;

    public RotationDrawable(@NonNull final Drawable drawable) {
        super(new Drawable[] { drawable });
        // Level 5000 gives -90 degrees and level 10000 gives -180, turning counterclockwise.
        rotationPerLevel = -0.018f;
        this.drawable = drawable;
    }

    @Override public void draw(final Canvas canvas) {
        // Save and restore keep the rotation from affecting later drawing on the same canvas.
        canvas.save();
        val drawable = this.drawable;
        float degrees = drawable.getLevel() * rotationPerLevel;
        canvas.rotate(degrees, drawable.getBounds().exactCenterX(), drawable.getBounds().exactCenterY());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override public void setBounds(@NonNull final Rect bounds) {
        super.setBounds(bounds);
        val drawable = this.drawable;
        drawable.setBounds(bounds);
    }
}
