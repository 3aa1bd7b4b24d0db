/*
 * Holds the text and drawable settings used to draw cluster icons. The Builder reads them from app
 * resources, and the IconStyle constructor copies them field by field.
 */
package de.quadato.views.maps;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import de.quadato.views.R;

public final class IconStyle {
    public final int textColor;
    /**
     * A pixel size from getDimensionPixelSize, so it must be applied with a pixel unit such as
     * TypedValue.COMPLEX_UNIT_PX.
     */
    public final int textSize;
    public final int[] drawableIds;
    public final int[] drawableIdsReversed;
    public final int strokeColor;

    /**
     * Instantiates a new IconStyle
     *
     * @see Builder
     */
    public IconStyle(IconStyle.Builder builder){
        this.textColor = builder.textColor;
        this.textSize = builder.textSize;
        // The array references are shared with the Builder, not copied.
        this.drawableIds = builder.drawableIds;
        this.drawableIdsReversed = builder.drawableIdsReversed;
        this.strokeColor = builder.strokeColor;
    }

    /**
     * Builder to construct an IconStyle
     */
    public static final class Builder {
        public final int textColor;
        public final int textSize;
        public final int[] drawableIds;
        public final int[] drawableIdsReversed;
        public final int strokeColor;

        /**
         * Instantiates a new Icon style builder.
         * Sets all parameters with default values.
         */
        public Builder(@NonNull Context context) {
            // The Context is checked before any resource lookup.
            Preconditions.checkNotNull(context);

            this.textColor = ContextCompat.getColor(context, R.color.mapview_cluster_text);
            this.textSize = context.getResources().getDimensionPixelSize(R.dimen.mapview_cluster_text_size);
            int[] drawableIds = new int[3];
            drawableIds[0] = R.drawable.mapview_cluster_green;
            drawableIds[1] = R.drawable.mapview_cluster_orange;
            drawableIds[2] = R.drawable.mapview_cluster_red;
            this.drawableIds = drawableIds;
            // A second array is allocated, so drawableIdsReversed is a separate object; it is
            // filled with the same three drawables in the same order as drawableIds.
            drawableIds = new int[3];
            drawableIds[0] = R.drawable.mapview_cluster_green;
            drawableIds[1] = R.drawable.mapview_cluster_orange;
            drawableIds[2] = R.drawable.mapview_cluster_red;
            this.drawableIdsReversed = drawableIds;
            this.strokeColor = ContextCompat.getColor(context, R.color.mapview_cluster_stroke);
        }
    }
}
