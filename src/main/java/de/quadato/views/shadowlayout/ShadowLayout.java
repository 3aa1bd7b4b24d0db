/*
 * Draws a soft shadow of its children behind them. Each setter stores a value and calls
 * updateShadow, which derives the offsets and padding and marks the cached shadow dirty. Layout,
 * visibility and shadowed changes also mark it dirty. On the next dispatchDraw, a dirty cache is
 * rebuilt: the children are drawn into an offscreen bitmap of the measured size, reduced to a
 * blurred silhouette and drawn back offset. That bitmap is then painted under the real children,
 * and it is recycled on detach.
 */
package de.quadato.views.shadowlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import de.quadato.common.types.blur.BlurManager;
import de.quadato.views.R;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * True only on API 33 exactly, where BlurManager does the blur instead of a BlurMaskFilter on
     * shadowPaint.
     */
    public static final boolean isAndroid13 = Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU;
    public float shadowRadius;
    public float shadowDistance;
    public @ColorInt int shadowColor;
    public int shadowAlpha;
    public float shadowAngle;
    public float shadowDx;
    public float shadowDy;
    public boolean shadowed;
    public ShadowMode shadowMode = ShadowMode.Directional;
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Canvas shadowCanvas = new Canvas();
    public Bitmap shadowBitmap;
    public final Rect bounds = new Rect();
    public boolean shadowDirty = true;

    /**
     * The hardware layer, disabled clipping and willNotDraw(false) let dispatchDraw paint the
     * shadow into the padding around the children. Each attribute goes through its setter, so
     * clamping and updateShadow apply. An error while reading is printed, and the remaining
     * attributes keep their field values.
     */
    public ShadowLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowPaint.setDither(false);
        shadowPaint.setFilterBitmap(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, shadowPaint);
        setClipChildren(false);
        setClipToPadding(false);
        setWillNotDraw(false);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        try {
            setShadowed(a.getBoolean(R.styleable.ShadowLayout_shadowed, true));
            setShadowRadius(a.getDimension(R.styleable.ShadowLayout_shadow_radius, 30f));
            setShadowDistance(a.getDimension(R.styleable.ShadowLayout_shadow_distance, 15f));
            setShadowAngle(a.getInteger(R.styleable.ShadowLayout_shadow_angle, 45));
            setShadowColor(a.getColor(R.styleable.ShadowLayout_shadow_color, Color.DKGRAY));
            setShadowMode(ShadowMode.FromInteger(a.getInt(R.styleable.ShadowLayout_shadow_mode, ShadowMode.Directional.getValue())));
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            a.recycle();
        }
    }

    /**
     * Example: shadowColor 0x80404040 gives 0xFF404040 when opaque and 0x80404040 otherwise, since
     * shadowAlpha is 0x80.
     */
    public final int colorWithAlpha(boolean opaque){
        return Color.argb(opaque ? 255 : shadowAlpha, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
    }

    /**
     * The angle is turned from degrees into radians to split shadowDistance into shadowDx and
     * shadowDy; distance 15 at 45 degrees gives about 10.61 for each. The padding is distance plus
     * radius, truncated, so the offset, blurred shadow fits in the view. For example, 15 + 30
     * gives 45 px, or 30 px in Blur mode, where getShadowDistance returns 0.
     */
    public final void updateShadow() {
        shadowDx = (float) (shadowDistance * Math.cos(shadowAngle * 0.017453292519943295));
        shadowDy = (float) (shadowDistance * Math.sin(shadowAngle * 0.017453292519943295));
        if(shadowDx != (float) (shadowDistance * Math.cos(shadowAngle / 180 * Math.PI)))Log.wtf("ShadowLayout", "ME DUMB!");
        int padding = (int) (getShadowDistance() + shadowRadius);
        setPadding(padding, padding, padding, padding);
        shadowDirty = true;
        requestLayout();
        invalidate();
    }

    @Override
    public final void dispatchDraw(@NonNull Canvas canvas) {
        if (shadowed) {
            // The children are drawn into an offscreen bitmap from which the shadow is built.
            if (shadowDirty || shadowBitmap == null || shadowBitmap.isRecycled()) {
                // bounds comes from onMeasure. While it is empty, a 1x1 placeholder is made and
                // another frame is requested, with shadowDirty left set so the rebuild is tried
                // again.
                if(bounds.width()!=0&&bounds.height()!=0) {
                    if (shadowBitmap != null && !shadowBitmap.isRecycled()) shadowBitmap.recycle();
                    shadowBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                    shadowBitmap.setHasAlpha(true);
                    shadowCanvas.setBitmap(shadowBitmap);
                    shadowCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    shadowDirty = false;
                    super.dispatchDraw(shadowCanvas);
                    Bitmap shadow;
                    if(isAndroid13) {
                        // On API 33 the drawn pixels are tinted with the opaque shadow color, so
                        // no child's color stays in them, and then blurred; shadowPaint applies
                        // the alpha below. Elsewhere only the alpha mask is taken, and
                        // shadowPaint's mask filter blurs it when drawn.
                        shadowCanvas.drawColor(colorWithAlpha(true), PorterDuff.Mode.SRC_ATOP);
                        shadow = BlurManager.blur(shadowBitmap, getShadowRadius());
                    }else{
                        shadow = shadowBitmap.extractAlpha();
                    }
                    // The bitmap is cleared again and the shadow is drawn back, shifted by
                    // getShadowDx and getShadowDy. For an alpha-only mask, shadowPaint's color
                    // with shadowAlpha gives the shadow its color. The temporary shadow bitmap is
                    // then recycled.
                    shadowCanvas.drawColor(0x00FFFFFF, PorterDuff.Mode.CLEAR);
                    shadowPaint.setColor(colorWithAlpha(false));
                    shadowCanvas.drawBitmap(shadow, getShadowDx(), getShadowDy(), shadowPaint);
                    shadow.recycle();
                }else{
                    if (shadowBitmap != null && !shadowBitmap.isRecycled()) shadowBitmap.recycle();
                    shadowBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                    postInvalidate();
                }
            }
            // The cached bitmap is drawn at full paint alpha because its translucency is already
            // in its pixels. The real children are then drawn over it.
            shadowPaint.setColor(colorWithAlpha(true));
            if (shadowCanvas != null && shadowBitmap != null && !shadowBitmap.isRecycled())
                canvas.drawBitmap(shadowBitmap, 0, 0, shadowPaint);
        }
        super.dispatchDraw(canvas);
    }

    public float getShadowAngle() {
        return shadowAngle;
    }

    public @ColorInt int getShadowColor() {
        return shadowColor;
    }

    /**
     * Blur mode has no offset, so the distance and both offsets read as 0 and the shadow surrounds
     * the children evenly.
     */
    public @FloatRange(from = 0) float getShadowDistance() {
        return shadowMode == ShadowMode.Blur ? 0 : shadowDistance;
    }

    public @FloatRange(from = 0) float getShadowDx() {
        return shadowMode == ShadowMode.Blur ? 0 : shadowDx;
    }

    public @FloatRange(from = 0) float getShadowDy() {
        return shadowMode == ShadowMode.Blur ? 0 : shadowDy;
    }

    public @NonNull ShadowMode getShadowMode() {
        return shadowMode;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    /**
     * The null left behind forces a rebuild on the first draw after reattaching.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shadowBitmap != null) {
            shadowBitmap.recycle();
            shadowBitmap = null;
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            shadowDirty = true;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        bounds.set(0, 0, width, height);
    }

    /**
     * Requests are dropped while a layout pass runs or one is already pending, so the setters and
     * updateShadow do not queue repeats.
     */
    @Override
    public final void requestLayout() {
        if (!isInLayout() && !isLayoutRequested()) super.requestLayout();
    }

    @SuppressLint("SupportAnnotationUsage")
    @FloatRange
    public void setShadowAngle(@FloatRange(from = 0, to = 360) float shadowAngle) {
        if (this.shadowAngle != shadowAngle) {
            this.shadowAngle = Math.max(0, Math.min(shadowAngle, 360));
            updateShadow();
        }
    }

    public void setShadowColor(@ColorInt int shadowColor) {
        if (shadowColor != this.shadowColor) {
            this.shadowColor = shadowColor;
            shadowAlpha = Color.alpha(shadowColor);
            updateShadow();
        }
    }

    public void setShadowDistance(@FloatRange(from = 0) float shadowDistance) {
        if (this.shadowDistance != shadowDistance) {
            this.shadowDistance = shadowDistance;
            updateShadow();
        }
    }

    public void setShadowMode(ShadowMode shadowMode) {
        this.shadowMode = shadowMode == null ? ShadowMode.Directional : shadowMode;
        updateShadow();
    }

    /**
     * The radius is at least 0.1, so 0 becomes 0.1. Off API 33, a new BlurMaskFilter of this
     * radius goes on shadowPaint. On API 33, the radius is passed to BlurManager at draw time.
     */
    public void setShadowRadius(float shadowRadius) {
        if (shadowRadius != this.shadowRadius) {
            this.shadowRadius = Math.max(0.1f, shadowRadius);
            if(!isAndroid13) shadowPaint.setMaskFilter(new BlurMaskFilter(this.shadowRadius, BlurMaskFilter.Blur.NORMAL));
            updateShadow();
        }
    }

    /**
     * Marks the shadow dirty even when the flag does not change. Layout and redraw are requested
     * only on a change.
     */
    public void setShadowed(boolean shadowed) {
        shadowDirty = true;
        if (this.shadowed != shadowed) {
            this.shadowed = shadowed;
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (shadowed) shadowDirty = true;
        super.setVisibility(visibility);
    }
}
