package de.quadato.smokerapp.core.model.converter;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.databinding.BindingAdapter;

/**
 * Contains binding adapters for {@link ProgressBar}.
 */
public final class ProgressBarViewBindingAdapter {
    /**
     * Sets the {@code IndeterminateTintList} for a {@link ProgressBar}; below API 23 this calls
     * {@code indeterminateDrawable.setColorFilter(tint, SRC_IN)} instead.
     * @param progressBar The progress bar to adjust
     * @param tint The new color
     */
    @BindingAdapter("tintIndeterminate")
    public static void setIndeterminateTint(ProgressBar progressBar, @ColorInt int tint) {
        if (progressBar != null) {
            // Below API 23 the indeterminate drawable is tinted through a colour filter; from API
            // 23 on, a tint list is used. The drawable is not checked for null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
                indeterminateDrawable.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
            } else {
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(tint));
            }
        }
    }
}
