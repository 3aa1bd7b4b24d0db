/*
 * Sets content description or tooltip text on a SupportMenuItem through its _2 setters and returns
 * the resulting MenuItem so calls can be chained; null text is passed on as is.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.internal.view.SupportMenuItem;

public final class MenuItemTextHelpers {
    @NonNull
    public static MenuItem withContentDescription(SupportMenuItem supportMenuItem, @Nullable CharSequence sequence) {
        return supportMenuItem.setContentDescription_2(sequence);
    }

    @NonNull
    public static MenuItem withTooltipText(SupportMenuItem supportMenuItem, @Nullable CharSequence sequence) {
        return supportMenuItem.setTooltipText_2(sequence);
    }
}
