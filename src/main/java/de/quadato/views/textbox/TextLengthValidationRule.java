/*
 * Checks the untrimmed text length against an optional minimum and maximum. One constructor takes
 * a literal error text and only a minimum; the other takes a string resource and both bounds.
 * validate passes both the resource and the text to getErrorMessage, whichever of them was set.
 * Empty text skips the checks when empty values are allowed.
 */
package de.quadato.views.textbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import de.quadato.common.ui.validation.ValidationTriggers;

class TextLengthValidationRule extends TextBoxValidationRule {

    private final Integer min, max;
    private final String error;
    @StringRes
    private final int errorStringResId;

    public TextLengthValidationRule(Integer min, @NonNull String error, @Nullable ValidationTriggers.Trigger... triggers) {
        super(false);

        this.error = error;
        this.errorStringResId = 0;

        this.min = min;
        this.max = null;

        this.getTriggers().retainOnly(triggers);
    }

    public TextLengthValidationRule(Integer min, Integer max, @StringRes int errorStringResId, @Nullable ValidationTriggers.Trigger... triggers) {
        super(false);

        this.error = null;
        this.errorStringResId = errorStringResId;

        this.min = min;
        this.max = max;

        this.getTriggers().retainOnly(triggers);
    }

    @Nullable
    @Override
    public final String validate(@NonNull Object value) {
        final String s = (String) value;
        final boolean hasContent = !s.isEmpty();
        if (hasContent || !this.isEmptyAllowed()) {
            // Each bound that is set is checked, so both bounds apply when both are given.
            if (this.min != null) {
                // With min 3 and max 5, "ab" fails, "abc" and "abcde" pass, and "abcdef" fails. A
                // null bound skips its check.
                if (s.length() < this.min) {
                    return this.getErrorMessage(this.errorStringResId, this.error);
                }
            }
            if (this.max != null) {
                if (s.length() > this.max) {
                    return this.getErrorMessage(this.errorStringResId, this.error);
                }
            }
        }
        return null;
    }
}
