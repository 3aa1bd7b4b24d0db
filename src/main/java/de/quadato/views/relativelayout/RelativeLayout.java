/*
 * Extends the platform RelativeLayout so its measured size can be capped by a maximum width, a
 * maximum height and an aspect ratio held in a ViewAspect. The caps come from XML attributes in
 * initAttributes, or from setMaxWidth and setMaxHeight. onMeasure measures normally and shrinks
 * the result to the caps. If anything shrank, it measures again with the smaller sizes. The caps
 * only ever shrink the size, and a value of 0 means no limit.
 */
package de.quadato.views.relativelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentOutOfRangeException;
import de.quadato.views.R;

public class RelativeLayout extends android.widget.RelativeLayout {
    public int maxWidth=0;
    public int maxHeight=0;
    public final ViewAspect maxAspect=new ViewAspect(this);

    /**
     * Reads no attributes, so there are no size caps and the aspect stays disabled.
     */
    public RelativeLayout(Context context){
        super(context);
    }

    public RelativeLayout(Context context, AttributeSet attrs){
        super(context,attrs);
        initAttributes(context,attrs);
    }

    public RelativeLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initAttributes(context,attrs);
    }

    /**
     * Without a maxAspectEnabled attribute, the aspect is enabled exactly when an orientation or
     * ratio attribute is present. A ratio of zero or below throws, and the catch only prints it,
     * so the enabled flag is then not applied. The TypedArray is recycled in every case.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.RelativeLayout);
        try{
            setMaxWidth(a.getDimensionPixelOffset(R.styleable.RelativeLayout_android_maxWidth,0));
            setMaxHeight(a.getDimensionPixelOffset(R.styleable.RelativeLayout_android_maxHeight,0));
            boolean hasValues=false;
            if(a.hasValue(R.styleable.RelativeLayout_maxAspectOrientation)){
                int orientation=a.getInt(R.styleable.RelativeLayout_maxAspectOrientation,0);
                if(orientation!=maxAspect.aspectOrientation) {
                    maxAspect.aspectOrientation=orientation;
                    if(maxAspect.enabled)maxAspect.view.requestLayout();
                }
                hasValues=true;
            }
            if(a.hasValue(R.styleable.RelativeLayout_maxAspectRatio)){
                float ratio=a.getFloat(R.styleable.RelativeLayout_maxAspectRatio,1.0f);
                if(ratio<=0)throw new ArgumentOutOfRangeException("factor");
                if(ratio!=maxAspect.aspectRatio) {
                    maxAspect.aspectRatio=ratio;
                    if(maxAspect.enabled)maxAspect.view.requestLayout();
                }
                hasValues=true;
            }
            boolean enabled=a.getBoolean(R.styleable.RelativeLayout_maxAspectEnabled,hasValues);
            if(enabled!=maxAspect.enabled) {
                maxAspect.enabled=enabled;
                maxAspect.view.requestLayout();
            }
        }catch(Throwable ex){
            ex.printStackTrace();
        }finally{
            a.recycle();
        }
    }

    @NonNull
    public ViewAspect getMaxAspect() {
        return maxAspect;
    }

    @IntRange(from=0)
    public int getMaxHeight() {
        return maxHeight;
    }

    @IntRange(from=0)
    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        boolean isChanged = false;

        if(maxWidth>0||maxHeight>0) {
            if (maxWidth > 0 && maxWidth < width) {
                width = maxWidth;
                isChanged = true;
            }
            if (maxHeight > 0 && maxHeight < height) {
                height = maxHeight;
                isChanged = true;
            }
        }

        // Example with orientation 1 and ratio 0.5: width 400 and height 300 give newheight 200,
        // so the height drops to 200. With any other orientation and the same ratio, height 300
        // gives newwidth 150, so width 400 drops to 150. The sizes used here already carry the
        // maxWidth and maxHeight caps.
        if(maxAspect.enabled){
            // orientation 1 limits the height by the width, any other value the width by the height
            if(maxAspect.aspectOrientation==1){
                int newheight=Math.round(width*maxAspect.aspectRatio);
                if(height>newheight){
                    height=newheight;
                    isChanged = true;
                }
            }else{
                int newwidth=Math.round(height*maxAspect.aspectRatio);
                if(width>newwidth){
                    width=newwidth;
                    isChanged = true;
                }
            }
        }

        if (isChanged) {
            // The parent's spec modes are kept, except that an unspecified mode becomes AT_MOST so
            // the capped size applies; the sizes change.
            final int widthSpec = View.MeasureSpec.makeMeasureSpec(width, cappedMode(widthMeasureSpec));
            final int heightSpec  = View.MeasureSpec.makeMeasureSpec(height, cappedMode(heightMeasureSpec));
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    /**
     * An EXACTLY parent still gets an EXACTLY spec, now carrying the capped size.
     */
    private static int cappedMode(int measureSpec) {
        final int mode = View.MeasureSpec.getMode(measureSpec);
        return mode == View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.AT_MOST : mode;
    }

    /**
     * Negative values are clamped to 0, which removes the cap. An unchanged value does nothing. A
     * layout pass is requested only when none is running or already pending.
     */
    public void setMaxHeight(@IntRange(from=0) int maxHeight) {
        if(maxHeight<0)maxHeight=0;
        if (this.maxHeight != maxHeight) {
            this.maxHeight = maxHeight;
            if (!isInLayout() && !isLayoutRequested()) {
                requestLayout();
            }
        }
    }

    /**
     * Follows the same rules as setMaxHeight, applied to the width.
     */
    public void setMaxWidth(@IntRange(from=0) int maxWidth) {
        if(maxWidth<0)maxWidth=0;
        if (this.maxWidth != maxWidth) {
            this.maxWidth = maxWidth;
            if (!isInLayout() && !isLayoutRequested()) {
                requestLayout();
            }
        }
    }
}
