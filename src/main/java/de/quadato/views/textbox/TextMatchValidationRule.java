/*
 * Passes only when the text equals a comparator string fixed at construction. Failing text gets
 * the error resource given to the constructor, and empty text passes when empty values are
 * allowed.
 */
package de.quadato.views.textbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.StringUtil;

class TextMatchValidationRule extends TextBoxValidationRule {
    private int errorStringResId;
    private String error;
    private String comparator;

    protected TextMatchValidationRule(@Nullable String comparator, @StringRes int errorStringResId, @Nullable ValidationTriggers.Trigger... triggers) {
        super(false);
        this.comparator = comparator;
        this.errorStringResId = errorStringResId;
        this.getTriggers().retainOnly(triggers);
    }

    @Nullable
    @Override
    public final String validate(@NonNull Object value) {
        final String s = ((String) value);
        final boolean hasContent = !s.isEmpty();
        if (hasContent || !this.isEmptyAllowed()) {
            try {
                // Equality is compared with equalsNullSafe against the stored comparator. If the
                // comparison throws, the exception is printed and the text passes.
                if (!StringUtil.equalsNullSafe(s, comparator)) {
                    return this.getErrorMessage(this.errorStringResId, this.error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
