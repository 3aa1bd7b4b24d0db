/*
 * Draws and caches map marker bitmaps for stateful cluster items. Clusters and single items are
 * both drawn by inflating a square text view, giving it a state-specific vector background and the
 * text style from IconStyle, and rasterising it. State indexes three-slot arrays, so it must be 0,
 * 1 or 2. Per-state SparseArray caches keyed by the shown count avoid drawing again. Item icons
 * also get a ring shadow overlay, which is made once and shared. While the weakly held context is
 * gone, descriptors prerendered in the constructor are returned instead. dispose recycles the
 * shadow and clears the context reference.
 */
package de.quadato.views.maps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import de.quadato.common.collections.concurrency.ConcurrentArrayList;
import de.quadato.common.types.DisposableClass;
import de.quadato.common.types.Size;
import de.quadato.common.types.blur.BlurManager;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.views.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

final class StatefulIconGenerator<T extends StatefulClusterItem> extends DisposableClass implements IconGenerator {
    /**
     * Bucket bounds for cluster totals. A total above 10 is rounded down to the largest bound not
     * above it, so cluster icons are only drawn for these values or for exact totals up to 10.
     */
    public static final int[] CLUSTER_THRESHOLDS = new int[] {
            10, 20, 50, 100, 500, 1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000
    };
    public static final float SQRT_TWO = (float) Math.sqrt(2.0);
    /**
     * True only on exactly API 33, where createShadowBitmap blurs through BlurManager instead of a
     * BlurMaskFilter.
     */
    public static final boolean IS_SDK_33 = Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU;
    /**
     * One cache per state for cluster icons, keyed by the bucketed total.
     */
    public final SparseArray<BitmapDescriptor>[] clusterIconCache;
    /**
     * One cache per state for single-item icons, keyed by the item's raw count.
     */
    public final SparseArray<BitmapDescriptor>[] countIconCache;
    /**
     * Per-state fallback descriptors drawn with a null label, used when no context is available.
     */
    public final BitmapDescriptor[] plainDescriptors, shadowDescriptors;
    public final Bitmap[] plainBitmaps, shadowBitmaps;
    @NonNull
    public final WeakReference<Context> contextRef;
    @NonNull
    public final Paint paint;
    public IconStyle style;
    public final Bitmap placeholderBitmap;
    /**
     * Size of the placeholder bitmap, reported for every item.
     */
    public final Size iconSize;
    public final BitmapDescriptor placeholderDescriptor;
    /**
     * Shared shadow overlay, created lazily. Its size is fixed by the first label drawn with a
     * shadow, which is the state-0 shadow descriptor drawn in the constructor.
     */
    public Bitmap shadowBitmap;

    public StatefulIconGenerator(@NonNull Context context) {
        super();
        plainDescriptors = new BitmapDescriptor[3];
        shadowDescriptors = new BitmapDescriptor[3];
        plainBitmaps = new Bitmap[3];
        shadowBitmaps = new Bitmap[3];
        //noinspection rawtypes, unchecked
        clusterIconCache = new SparseArray[3];
        //noinspection rawtypes, unchecked
        countIconCache = new SparseArray[3];

        // The context is checked before it is stored and used for all the prerendering below.
        Preconditions.checkNotNull(context);
        contextRef = new WeakReference<>(context);
        paint = new Paint();
        //noinspection ColorHashColor
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);

        // Every state slot gets an empty cache, so later lookups never see a null array.
        for (int i = 0; i < 3; i++) {
            clusterIconCache[i] = new SparseArray<>();
            countIconCache[i] = new SparseArray<>();
        }

        final IconStyle.Builder styleBuilder = new IconStyle.Builder(context);
        style = new IconStyle(styleBuilder);

        plainDescriptors[0] = createIconDescriptor(context, 0, false);
        plainDescriptors[1] = createIconDescriptor(context, 1, false);
        plainDescriptors[2] = createIconDescriptor(context, 2, false);

        // The first of these calls also creates shadowBitmap, at the size of the state-0 label.
        shadowDescriptors[0] = createIconDescriptor(context, 0, true);
        shadowDescriptors[1] = createIconDescriptor(context, 1, true);
        shadowDescriptors[2] = createIconDescriptor(context, 2, true);

        Bitmap bitmap = createLabelBitmap(context, 0, "", false);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The placeholder is an empty label with the shadow overlay, and it sets iconSize.
        placeholderBitmap = createLabelBitmap(context, 0, "", true);
        width = placeholderBitmap.getWidth();
        height = placeholderBitmap.getHeight();
        iconSize = new Size(width, height);
        placeholderDescriptor = BitmapDescriptorFactory.fromBitmap(placeholderBitmap);
    }

    @NonNull
    @Override
    public final BitmapDescriptor getClusterIcon(@NonNull Cluster cluster) {
        // The icon state is the highest state among the items, starting from 0.
        int state = 0;
        //noinspection unchecked
        final ConcurrentArrayList<StatefulClusterItem> items = (ConcurrentArrayList<StatefulClusterItem>) cluster.items;
        // Only positive counts are summed, so placeholder counts of -1 and zero counts add
        // nothing.
        int clusterItemCount = 0;
        for (StatefulClusterItem item : items) {
            final int count = item.getCount();
            if (count > 0) {
                clusterItemCount += count;
            }
        }

        // Bucketing trace: a total of 75 fails 75<20 and 75<50, then passes 75<100, so it becomes
        // 50. A total of 15 becomes 10. A total of 10 or less stays exact.
        if (clusterItemCount > CLUSTER_THRESHOLDS[0]) {
            int i;
            for (i = 0; i < (CLUSTER_THRESHOLDS.length - 1); i++) {
                if (clusterItemCount < CLUSTER_THRESHOLDS[i + 1]) {
                    clusterItemCount = CLUSTER_THRESHOLDS[i];
                    break;
                }
            }
            // If the loop finished without a break, the total is 9000 or more and takes the last
            // bound. For example, 9500 becomes 9000.
            if (i == (CLUSTER_THRESHOLDS.length - 1)) {
                clusterItemCount = CLUSTER_THRESHOLDS[i];
            }
        }

        for (StatefulClusterItem item : items) {
            int itemState = item.getState();
            if (itemState > state) {
                state = itemState;
            }
        }

        // A state outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
        final SparseArray<BitmapDescriptor> iconCache = clusterIconCache[state];

        BitmapDescriptor icon = iconCache.get(clusterItemCount);
        if (icon != null) {
            return icon;
        }

        // Once the context has been collected or dispose has cleared it, the code takes the
        // fallback branch.
        final Context context = (contextRef != null) ? contextRef.get() : null;
        if (context != null) {
            SquareTextView clusterIconView = (SquareTextView) LayoutInflater.from(context)
                    .inflate(R.layout.mapview_map_cluster_icon, null);
            clusterIconView.setBackground(createStateBackground(context, state));
            clusterIconView.setTextColor(style.textColor);
            clusterIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);
            clusterIconView.setTypeface(null, Typeface.BOLD);
            // Totals of 10 and up get a plus sign: 10 shows "10+", 75 shows "50+", 7 shows "7".
            clusterIconView.setText(String.valueOf(clusterItemCount) +
                    ((clusterItemCount < CLUSTER_THRESHOLDS[0]) ? "" : "+"));
            // Unspecified measure specs let the view take its natural size, which then sets the
            // bitmap size.
            clusterIconView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = clusterIconView.getMeasuredWidth();
            int height = clusterIconView.getMeasuredHeight();
            clusterIconView.layout(0, 0, width, height);
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            clusterIconView.draw(canvas);
            icon = BitmapDescriptorFactory.fromBitmap(bitmap);
            // Only drawn icons are cached. The fallback is not stored.
            iconCache.put(clusterItemCount, icon);
        }
        else {
            icon = plainDescriptors[state];
        }
        return icon;
    }

    @NonNull
    @Override
    public final BitmapDescriptor getItemIcon(@NonNull ClusterItem clusterItem) {
        final StatefulClusterItem item = (StatefulClusterItem) clusterItem;
        final int state = item.getState();
        final int displayCount = item.getCount();

        // Placeholder items, with a count of -1, get the shared placeholder before state is used
        // as an index, so their state is never range-checked.
        if (displayCount == -1) {
            return placeholderDescriptor;
        }

        // Item icons use the raw count as the key, without bucketing. Each distinct count is drawn
        // once per state.
        final SparseArray<BitmapDescriptor> iconCache = countIconCache[state];
        BitmapDescriptor icon = iconCache.get(displayCount);

        if (icon != null) {
            return icon;
        }

        final Context context = (contextRef != null) ? contextRef.get() : null;

        if (context != null) {
            final SquareTextView clusterIconView = (SquareTextView) LayoutInflater.from(context)
                    .inflate(R.layout.mapview_map_cluster_icon, null);

            clusterIconView.setBackground(createStateBackground(context, state));
            clusterIconView.setTextColor(style.textColor);
            clusterIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);
            clusterIconView.setTypeface(null, Typeface.BOLD);
            clusterIconView.setText(String.valueOf(displayCount));
            clusterIconView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            final int width = clusterIconView.getMeasuredWidth();
            final int height = clusterIconView.getMeasuredHeight();
            clusterIconView.layout(0, 0, width, height);
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            clusterIconView.draw(canvas);
            if (shadowBitmap == null) {
                shadowBitmap = createShadowBitmap(context, width, height);
            }
            // After dispose the shadow is recycled and is skipped, because drawing a recycled
            // bitmap throws.
            if (!shadowBitmap.isRecycled()) {
                canvas.drawBitmap(shadowBitmap, 0.f, 0.f, paint);
            }
            icon = BitmapDescriptorFactory.fromBitmap(bitmap);
            iconCache.put(displayCount, icon);
        }
        else {
            // The fallback is the shadowed variant, to match the overlay that drawn item icons
            // get.
            icon = shadowDescriptors[state];
        }
        return icon;
    }

    @Override
    public final Bitmap getBitmap() {
        return placeholderBitmap;
    }

    @NonNull
    @Override
    public final Size getItemSize(@NonNull ClusterItem clusterItem) {
        // Every item reports the placeholder's size, whatever its count or state.
        return iconSize;
    }

    @Override
    public final void dispose() {
        // Recycling the shared shadow makes later item drawing skip the overlay. Clearing the
        // reference sends later icon requests to the fallback descriptors.
        if ((shadowBitmap != null) && !shadowBitmap.isRecycled()) {
            shadowBitmap.recycle();
        }
        if (contextRef != null) {
            contextRef.clear();
        }
    }

    @NonNull
    public final Drawable createStateBackground(@NonNull Context context, int state) {
        final Resources res = context.getResources();
        // style.drawableIds is indexed by state. If the vector drawable cannot be created,
        // requireNonNull throws NullPointerException.
        final Drawable backgroundIcon = VectorDrawableCompat.create(res, style.drawableIds[state], null);
        return Objects.requireNonNull(backgroundIcon);
    }

    @NonNull
    public final BitmapDescriptor createIconDescriptor(@NonNull Context context, int state, boolean shadow) {
        // Bitmaps are cached per state in the plain or shadow array, but a new descriptor is made
        // on each call.
        Bitmap[] bitmaps = shadow ? shadowBitmaps : plainBitmaps;
        if (bitmaps[state] == null) {
            bitmaps[state] = createLabelBitmap(context, state, null, shadow);
        }
        return BitmapDescriptorFactory.fromBitmap(bitmaps[state]);
    }

    @NonNull
    public final Bitmap createShadowBitmap(@NonNull Context context, int width, int height) {
        ViewUtil.dpToPx(context, SQRT_TWO);
        // The ring stroke is √2 dp wide.
        final float strokeWidth = ViewUtil.dpToPx(context, SQRT_TWO * 1.f);
        // The ring radius scales with the icon width, minus half the stroke so the stroke's outer
        // edge stays inside. For example, width 90 with a 3 px stroke gives 21 - 1.5 = 19.5 px,
        // centred in the bitmap.
        final float radius = 2.1f * width / 9.f - strokeWidth * 0.5f;
        final float left = width * 0.5f;
        final float top = height * 0.5f;
        final float shadowRadius = ViewUtil.dpToPx(context, 2.f);
        final int strokeColor = style.strokeColor;
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        final Canvas c = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        bitmap.setHasMipMap(false);
        c.setBitmap(bitmap);
        // The new bitmap is cleared to fully transparent, so only the rings drawn below show when
        // it is overlaid.
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The API 33 path draws the ring, blurs the whole bitmap, and then draws a sharp ring over
        // the blurred copy.
        if (IS_SDK_33) {
            c.drawCircle(left, top, radius, paint);
            final Bitmap shadow = BlurManager.blur(bitmap, shadowRadius);
            // The unblurred bitmap is recycled and the canvas moves to the blurred copy, which
            // becomes the return value.
            bitmap.recycle();
            c.setBitmap(shadow);
            paint.setColor(Color.TRANSPARENT);
            paint.setStrokeWidth(shadowRadius);
            c.drawCircle(left, top, shadowRadius + radius, paint);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            c.drawCircle(left, top, radius, paint);
            bitmap = shadow;
        }
        else {
            // The other path blurs through a mask filter on the paint. The filter is removed
            // before the sharp ring is drawn on top.
            paint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
            c.drawCircle(left, top, radius, paint);
            paint.setMaskFilter(null);
            paint.setColor(Color.TRANSPARENT);
            paint.setStrokeWidth(shadowRadius);
            c.drawCircle(left, top, radius + strokeWidth, paint);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            c.drawCircle(left, top, radius, paint);
        }
        return bitmap;
    }

    public final Bitmap createLabelBitmap(Context context, int state, String label, boolean createShadow) {
        final SquareTextView clusterIconView = (SquareTextView) LayoutInflater.from(context)
                .inflate(R.layout.mapview_map_cluster_icon, null);
        clusterIconView.setBackground(createStateBackground(context, state));
        clusterIconView.setTextColor(style.textColor);
        clusterIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);
        clusterIconView.setTypeface(null, Typeface.BOLD);
        // A null label is replaced through defaultIfNull before it is drawn.
        clusterIconView.setText(MiscUtil.defaultIfNull(label, "?"));
        clusterIconView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int width = clusterIconView.getMeasuredWidth();
        final int height = clusterIconView.getMeasuredHeight();
        clusterIconView.layout(0, 0, width, height);
        // The bitmap takes the measured size, so its size follows the label text and style.
        final Bitmap bitmap = Bitmap.createBitmap(clusterIconView.getMeasuredWidth(),
                clusterIconView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        clusterIconView.draw(canvas);
        // The shadow is drawn at the origin at the size it was first made with, even when this
        // label measures differently.
        if (createShadow) {
            if (shadowBitmap == null) {
                shadowBitmap = createShadowBitmap(context, width, height);
            }
            if (!shadowBitmap.isRecycled()) {
                canvas.drawBitmap(shadowBitmap, 0.f, 0.f, paint);
            }
        }
        return bitmap;
    }
}
