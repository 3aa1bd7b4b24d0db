/*
 * Renders map marker icons as bitmaps: it inflates a cluster-icon layout, styles it from an
 * IconStyle, measures it at its natural size and draws it onto an ARGB_8888 canvas. The
 * constructor draws a "?" icon once. Its bitmap gives the size reported for every item, and it
 * becomes the fallback descriptor used when the Context has been collected or dispose has run.
 * Cluster icons are cached per size bucket in a SparseArray, and the item icon is built once on
 * first request and then reused.
 */
package de.quadato.views.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import de.quadato.common.types.DisposableClass;
import de.quadato.common.types.Size;
import de.quadato.views.R;

import java.lang.ref.WeakReference;

final class DefaultIconGenerator<T extends ClusterItem> extends DisposableClass implements IconGenerator<T> {
    /**
     * Ascending bucket bounds. A cluster larger than the first value is labelled with the largest
     * bound not above its size, followed by "+".
     */
    public static final int mCluster_Sizes[] = { 10, 20, 50, 100, 500, 1000, 5000, 10000 };

    /**
     * Held weakly so the generator does not keep the Context alive; dispose clears it and sets it
     * to null.
     */
    public WeakReference<Context> mContextRef;

    /**
     * Keyed by bucket. Sizes up to 10 use their exact count and larger ones use a bound value, so
     * there are at most 18 entries (0 to 10 plus 20 through 10000).
     */
    public final SparseArray<BitmapDescriptor> mIconCache = new SparseArray<>();
    public BitmapDescriptor mDefaultIcon;
    public Size mBitmapSize;
    public Bitmap mBitmap;

    public IconStyle mStyle;
    public final BitmapDescriptor mFallbackIcon;

    public DefaultIconGenerator(@NonNull Context context) {
        mContextRef = new WeakReference<>(context);
        IconStyle.Builder builder = new IconStyle.Builder(context);

        mStyle = new IconStyle(builder);

        LayoutInflater inflater = LayoutInflater.from(context);
        SquareTextView view = (SquareTextView) inflater.inflate(R.layout.mapview_map_cluster_icon, null);
        Drawable background = ContextCompat.getDrawable(context, mStyle.drawableIds[0]);
        view.setBackground(background);
        view.setTextColor(mStyle.textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStyle.textSize);
        view.setText("?");

        int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measureSpecWidth, measureSpecHeight);

        // Lays the view out at its measured size so that draw paints it; without measure and
        // layout the width and height would be zero and createBitmap would throw.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        mBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        mBitmapSize = new Size(mBitmap.getWidth(), mBitmap.getHeight());

        Canvas canvas = new Canvas(mBitmap);
        view.draw(canvas);

        // Built from the "?" bitmap and handed out whenever no Context is available; the cluster
        // path never puts it into the cache.
        mFallbackIcon = BitmapDescriptorFactory.fromBitmap(mBitmap);
    }

    @NonNull
    @Override
    public BitmapDescriptor getClusterIcon(@NonNull Cluster<T> cluster){
        // Actual cluster size (Number of markers)
        int size = cluster.items.size();
        // Bucketed cluster size used to look up cached bitmap icon.
        int mBucket = size;

        // Sizes of 10 or fewer keep their exact value. Larger sizes start at the top bound, and
        // the loop picks the lower end of the first interval that holds them. For 37, the test 37
        // < 20 fails and 37 < 50 holds, so the bucket is 20 and the label is "20+". For 12000 no
        // test passes, so it stays at 10000.
        if (size > mCluster_Sizes[0]) {
            mBucket = mCluster_Sizes[mCluster_Sizes.length-1];
            for (int i = 0; i < mCluster_Sizes.length - 1; i++) {
                if (size < mCluster_Sizes[i + 1]) {
                    mBucket = mCluster_Sizes[i];
                    break;
                }
            }
        }


        BitmapDescriptor descriptor = mIconCache.get(mBucket);
        if (descriptor == null) {
            // A missing Context yields the fallback without caching it, so the bucket is rendered
            // later only if a Context is reachable then; after dispose mContextRef is null, so it
            // never is.
            Context context = mContextRef != null ? mContextRef.get() : null;
            if (context != null) {
                descriptor = BitmapDescriptorFactory.fromBitmap(
                            renderIcon(context, mStyle.drawableIds[0], mBucket));
                mIconCache.put(mBucket, descriptor);
            }
            else{
                descriptor = mFallbackIcon;
            }
        }
        return descriptor;
    }

    @NonNull
    @Override
    public BitmapDescriptor getItemIcon(@NonNull T item) {
        // Unlike cluster icons, the fallback is stored here, so an item icon first requested
        // without a Context stays the "?" icon for good.
        if(mDefaultIcon == null) {
            Context context = mContextRef != null ? mContextRef.get() : null;
            if (context != null){
                // Passing count 0 keeps the text below the first bound, so no "+" is appended.
                mDefaultIcon = BitmapDescriptorFactory.fromBitmap(renderIcon(context,
                        mStyle.drawableIdsReversed[0], 0));
            }
            else{
                mDefaultIcon = mFallbackIcon;
            }
        }

        return mDefaultIcon;
    }

    @NonNull
    @Override
    public Size getItemSize(@NonNull T item) {
        // Always the size of the "?" bitmap drawn in the constructor, whatever the item and
        // whatever getItemIcon renders.
        return mBitmapSize;
    }

    @Override
    public void dispose(){
        // Only drops the Context. Cached descriptors and mBitmap stay, so buckets already cached
        // keep being served.
        if(mContextRef != null) {
            mContextRef.clear();
            mContextRef = null;
        }
    }

    @SuppressLint("InflateParams")
    public Bitmap renderIcon(@NonNull Context context, @DrawableRes int drawableRes, int count) {
        LayoutInflater inflater = LayoutInflater.from(context);
        SquareTextView view = (SquareTextView) inflater.inflate(R.layout.mapview_map_cluster_icon, null);
        Drawable background = ContextCompat.getDrawable(context, drawableRes);
        view.setBackground(background);
        view.setTextColor(mStyle.textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStyle.textSize);
        view.setText((count < mCluster_Sizes[0]) ? String.valueOf(count) : count + "+");

        int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measureSpecWidth, measureSpecHeight);

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
