/*
 * Shows a drawable as a bitmap scaled so that its width equals the square root of the screen's
 * pixel area. The unscaled drawable is kept so the bitmap can be rebuilt later. Both setters store
 * the source in originalDrawable and try applyScaledDrawable. When scaling fails or yields
 * nothing, they show the source itself, and scaled records which of the two is on screen.
 * applyScaledDrawable builds the bitmap through createScaledDrawable and passes it straight to the
 * superclass setter. A configuration change rebuilds the bitmap from originalDrawable while a
 * scaled copy is shown.
 */
package de.quadato.views.autosizeimageview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import de.quadato.common.globalization.localizable.LocalizationLayoutInflater;

import unnamed.LocalizedViewProcessor;

public class AutoSizeImageView extends AppCompatImageView {
    public static final int INITIAL_STATE = 0;

    static {
        // Registers a processor for this view type with the localization inflater once, when the
        // class is loaded.
        LocalizationLayoutInflater.registerProcessor(AutoSizeImageView.class, new LocalizedViewProcessor(12));
    }

    /**
     * True while the displayed drawable is a scaled copy rather than originalDrawable itself;
     * onConfigurationChanged only rescales in that case.
     */
    public boolean scaled = false;
    /**
     * Unscaled source kept so the bitmap can be rebuilt; null after the view is cleared.
     */
    public Drawable originalDrawable;

    public AutoSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Renders the drawable into a bitmap whose width matches the square root of the screen area.
     */
    @Nullable
    public final BitmapDrawable createScaledDrawable(Drawable originalDrawable) {
        Bitmap result = null;

        Resources res = getResources();
        if (res != null) {
            DisplayMetrics metrics = res.getDisplayMetrics();
            // Side of a square with the screen's pixel area, e.g. 1080 x 1920 = 2073600 pixels
            // gives 1440.
            double screenSize = Math.ceil(Math.sqrt(metrics.widthPixels * metrics.heightPixels));

            if (originalDrawable != null) {
                // A 720-pixel-wide drawable on that screen gives 2.0, so the bitmap becomes 1440
                // wide and twice as tall; filtering is used only when enlarging.
                double scale = (float) (screenSize / originalDrawable.getIntrinsicWidth());
                boolean filter = scale > 1.0;

                if (scale != 0.0) {
                    Bitmap original = originalDrawable instanceof BitmapDrawable
                            ? ((BitmapDrawable) originalDrawable).getBitmap()
                            : null;

                    if (original != null) {
                        // At exactly the target width the existing bitmap is reused and no copy is
                        // made.
                        if (scale == 1.0) {
                            return new BitmapDrawable(res, original);
                        }
                        result = Bitmap.createScaledBitmap(
                                original,
                                (int) (originalDrawable.getIntrinsicWidth() * scale),
                                (int) (originalDrawable.getIntrinsicHeight() * scale),
                                filter);
                    }

                    // Drawables without a bitmap get a blank ARGB_8888 bitmap at their intrinsic
                    // size, which is then scaled; drawables without a positive intrinsic size
                    // yield null.
                    if (result == null) {
                        if (originalDrawable.getIntrinsicWidth() <= 0 || originalDrawable.getIntrinsicHeight() <= 0) {
                            return null;
                        }
                        result = Bitmap.createBitmap(originalDrawable.getIntrinsicWidth(), originalDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

                        if (scale != 1.0) {
                            result = Bitmap.createScaledBitmap(
                                    result,
                                    (int) (originalDrawable.getIntrinsicWidth() * scale),
                                    (int) (originalDrawable.getIntrinsicHeight() * scale),
                                    filter);
                        }
                    }

                    // The drawable is drawn over the whole result at its final size, which leaves
                    // the passed drawable's bounds set to that size.
                    Canvas canvas = new Canvas(result);
                    originalDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    originalDrawable.draw(canvas);
                }
            }
        }
        return result == null ? null : new BitmapDrawable(res, result);
    }

    public final boolean applyScaledDrawable(Drawable originalDrawable) {
        try {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            BitmapDrawable scaledDrawable = createScaledDrawable(originalDrawable);
            if (scaledDrawable != null) {
                // The superclass setter is used so the override below neither replaces
                // originalDrawable with the scaled copy nor recurses.
                super.setImageDrawable(scaledDrawable);
                return true;
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            System.gc();

            try {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                BitmapDrawable scaledDrawable = createScaledDrawable(originalDrawable);
                if (scaledDrawable != null) {
                    super.setImageDrawable(scaledDrawable);
                    return true;
                }
            } catch (OutOfMemoryError exx) {
                try {
                    BitmapDrawable scaledDrawable = createScaledDrawable(originalDrawable);
                    if (scaledDrawable != null) {
                        super.setImageDrawable(scaledDrawable);
                        return true;
                    }
                } catch (OutOfMemoryError exxx) {
                    System.gc();
                    System.gc();
                }
            }
        }
        return false;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rescales from the source after a configuration change; if that fails, the unscaled
        // drawable is shown.
        if (scaled && !applyScaledDrawable(originalDrawable)) {
            super.setImageDrawable(originalDrawable);
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        if (drawable == null) {
            scaled = false;
            originalDrawable = null;
            super.setImageDrawable(null);
        } else {
            // mutate() keeps state changes on this drawable from reaching other drawables that
            // share its constant state.
            originalDrawable = drawable.mutate();

            try {
                scaled = applyScaledDrawable(originalDrawable);
                if (!scaled) {
                    super.setImageDrawable(originalDrawable);
                }
            } catch (Throwable ignored) {
                scaled = false;
                super.setImageDrawable(originalDrawable);
            }
        }
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        // Resource id 0 clears the image; unlike in setImageDrawable, the loaded drawable is not
        // mutated.
        originalDrawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);

        try {
            if (originalDrawable != null) {
                scaled = applyScaledDrawable(originalDrawable);
                if (!scaled) {
                    super.setImageDrawable(originalDrawable);
                }
            } else {
                scaled = false;
                super.setImageDrawable(null);
            }
        } catch (Throwable ignored) {
            scaled = false;
            super.setImageDrawable(originalDrawable);
        }
    }
}
