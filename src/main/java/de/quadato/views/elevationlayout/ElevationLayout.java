/*
 * A FrameLayout that draws a blurred, tinted copy of its own children behind them as a shadow. The
 * constructor reads the shadow attributes and widens the padding by the shadow radius on every
 * side, so the blur has room to spread. When the dirty flag is set, dispatchDraw renders the
 * children into an offscreen bitmap and turns it into a shadow, either with a BlurMaskFilter on
 * the shared paint or with BlurManager on API 33. It caches the result and then draws the children
 * on top. Size changes, requestLayout, color changes and detaching set dirty, so the next draw
 * rebuilds the cached shadow.
 */
package de.quadato.views.elevationlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import de.quadato.common.types.blur.BlurManager;
import de.quadato.views.R;

public class ElevationLayout extends FrameLayout {

    // On API level 33 the shadow is blurred through BlurManager instead of a BlurMaskFilter.
    public static boolean useBlurManager;
    static {
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.TIRAMISU) {
            useBlurManager = true;
        }
        else {
            useBlurManager = false;
        }
    }

    /**
     * Cached shadow image, reused across draws until dirty is set again.
     */
    public Bitmap shadowBitmap;
    @ColorInt public int shadowColor;
    /**
     * Taken from the alpha of shadowColor in setShadowColor.
     */
    public int shadowAlpha;
    public int shadowRadius;
    /**
     * The caller's own padding, without the shadow radius added.
     */
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    public boolean shadowed;
    public final Paint paint;
    public final Canvas shadowCanvas = new Canvas();
    public final Rect bounds = new Rect();
    public boolean dirty = true;

    public ElevationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElevationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipToPadding(false);
        setClipChildren(false);

        // Used to draw alpha masks to the canvas.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        setLayerType(LAYER_TYPE_HARDWARE, paint);

        setClipChildren(false);
        setWillNotDraw(false);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ElevationLayout);
        try {
            // setShadowColor applies padding while shadowRadius is still 0; the setShadowRadius
            // call that follows re-applies it with the real radius.
            setShadowed(a.getBoolean(R.styleable.ElevationLayout_shadowed, true));
            setShadowColor(a.getColor(R.styleable.ElevationLayout_shadow_color, Color.DKGRAY));
            setShadowRadius(a.getDimensionPixelSize(R.styleable.ElevationLayout_shadow_radius, 30));
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        finally {
            a.recycle();
        }
    }

    public final int getAlphaColor(boolean force) {
        // For example, shadowColor 0x80404040 gives shadowAlpha 128, so force false yields
        // 0x80404040 and force true yields 0xFF404040.
        int a = force ? 255 : shadowAlpha;
        return Color.argb(
                a,
                Color.red(shadowColor),
                Color.green(shadowColor),
                Color.blue(shadowColor));
    }

    private void setShadowRadius(@IntRange(from = 1) int radius) {
        if (radius != shadowRadius) {
            // Clamps to at least 1, so a radius of 0 or below becomes 1.
            shadowRadius = Math.max(1, radius);

            // In the layout editor the mask filter and the extra padding are both skipped.
            if (isInEditMode()) {
                return;
            }

            if (!useBlurManager) {
                paint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
            }

            // With the default radius of 30 and a left padding of 8, the applied left padding is
            // 38.
            super.setPadding(
                    paddingLeft + shadowRadius,
                    paddingTop + shadowRadius,
                    paddingRight + shadowRadius,
                    paddingBottom + shadowRadius);
        }
    }

    @Override
    public final void dispatchDraw(@NonNull Canvas canvas) {
        if (shadowed) {
            if (dirty) {
                final Rect bounds = this.bounds;
                // With zero width or height no shadow is rendered, and dirty stays true, so the
                // next draw tries again.
                if (bounds.width() == 0 || bounds.height() == 0) {
                    shadowBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                }
                else{
                    shadowBitmap = android.graphics.Bitmap.createBitmap(
                            bounds.width(),
                            bounds.height(),
                            android.graphics.Bitmap.Config.ARGB_8888);

                    shadowCanvas.setBitmap(shadowBitmap);
                    // Cleared before the children are drawn, so only a later size change or layout
                    // request triggers a rebuild.
                    dirty = false;

                    super.dispatchDraw(shadowCanvas);

                    Bitmap shadowBmp;
                    if(useBlurManager) {
                        // SRC_ATOP paints the shadow color only where the children left pixels,
                        // keeping their alpha as the shape that is then blurred.
                        shadowCanvas.drawColor(getAlphaColor(false), PorterDuff.Mode.SRC_ATOP);
                        shadowBmp = BlurManager.blur(shadowBitmap, shadowRadius);
                    }
                    else {
                        // The alpha-only bitmap takes its color from the paint, and the paint's
                        // BlurMaskFilter blurs it when it is drawn.
                        shadowBmp = shadowBitmap.extractAlpha();
                    }

                    // Wipes the rendered children from the cache, so the bitmap holds only the
                    // shadow drawn next.
                    shadowCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    paint.setColor(getAlphaColor(false));
                    // The shadow is offset by the caller's padding only, not by the radius.
                    shadowCanvas.drawBitmap(shadowBmp, paddingLeft, paddingTop, paint);
                    shadowBmp.recycle();
                }
            }
            paint.setColor(getAlphaColor(true));
            if (shadowCanvas != null && shadowBitmap != null && !shadowBitmap.isRecycled()) {
                canvas.drawBitmap(shadowBitmap, 0, 0, paint);
            }
        }

        // The children are drawn last, on top of the shadow.
        super.dispatchDraw(canvas);
    }

    public int getShadowColor() {
        return shadowColor;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Setting dirty makes a later draw after reattaching rebuild the shadow instead of using
        // the recycled bitmap.
        if (shadowBitmap != null) {
            shadowBitmap.recycle();
            shadowBitmap = null;
            dirty = true;
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        bounds.set(0, 0, w, h);
        // Bounds are updated on every call, but the shadow is marked for rebuilding only when the
        // size actually changes.
        if (w != oldw || h != oldh) {
            dirty = true;
        }
    }

    @Override
    public final void requestLayout() {
        dirty = true;
        super.requestLayout();
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;

        // The applied padding is the caller's padding plus shadowRadius on each side.
        super.setPadding(
                paddingLeft + shadowRadius,
                paddingTop + shadowRadius,
                paddingRight + shadowRadius,
                paddingBottom + shadowRadius);
    }

    /**
     * Sets the shadow color of this Layout
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        shadowAlpha = Color.alpha(shadowColor);

        super.setPadding(
                paddingLeft + shadowRadius,
                paddingTop + shadowRadius,
                paddingRight + shadowRadius,
                paddingBottom + shadowRadius);

        // requestLayout also sets dirty, so the shadow is rebuilt with the new color.
        requestLayout();
    }

    /**
     * Determine whether this Layout is shadowed by elevation
     */
    public void setShadowed(boolean shadowed) {
        this.shadowed = shadowed;
        // Only redraws; the cached shadow is reused, because dirty is not set here.
        postInvalidate();
    }
}
