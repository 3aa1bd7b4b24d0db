/*
 * Checks that trimmed text is a number within optional bounds. The Long constructor builds an
 * integer rule with a minimum and a maximum; the Double constructor builds a floating-point rule
 * with only a minimum and a fixed error resource. Every failure, including a parse error, returns
 * the same error message, and success returns null. Unlike the sibling rules, this one never
 * consults isEmptyAllowed, so empty text is judged by parsing alone.
 */
package de.quadato.views.textbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.StringUtil;

class NumberValidationRule extends TextBoxValidationRule {

    private final String error;
    @StringRes
    private final int errorStringResId;
    private final boolean allowFloat;
    private final Number min, max;

    public NumberValidationRule(@Nullable Long min, @Nullable Long max, @StringRes int errorStringResId, @Nullable ValidationTriggers.Trigger... triggers) {
        super(false);

        this.error = null;
        this.errorStringResId = errorStringResId;

        this.allowFloat = false;
        this.min = min;
        this.max = max;

        this.getTriggers().retainOnly(triggers);
    }

    public NumberValidationRule(@Nullable Double min, @Nullable ValidationTriggers.Trigger... triggers) {
        super(false);

        this.error = null;
        this.errorStringResId = de.quadato.cloud.R.string.edit_device_txbHcaFactor_floatingPoint_validation;

        this.allowFloat = true;
        this.min = min;
        this.max = null;

        this.getTriggers().retainOnly(triggers);
    }

    @Nullable
    @Override
    public final String validate(@NonNull Object value) {
        final String numberAsString = StringUtil.trimWhitespace((String) value);

        if (this.allowFloat) {
            try {
                // NaN is the fallback passed in, so a NaN result is treated as unparseable text.
                final double d = StringUtil.parseNumber(numberAsString, Double.NaN).doubleValue();
                if (Double.isNaN(d)) {
                    return this.getErrorMessage(this.errorStringResId, this.error);
                }
                // Bounds are inclusive: with a minimum of 0.5, "0.5" passes and "0.4" fails.
                if (min != null && d < min.doubleValue()) {
                    return this.getErrorMessage(this.errorStringResId, this.error);
                }
                if (max != null && d > max.doubleValue()) {
                    return this.getErrorMessage(this.errorStringResId, this.error);
                }
            } catch (NumberFormatException e) {
                return this.getErrorMessage(this.errorStringResId, this.error);
            }
        } else {
            try {
                // Sign characters are trimmed only for the digit-pattern test, so signed text such
                // as "-12" can go on to be parsed.
                final String digits = StringUtil.trimChars(numberAsString, '-', '+');
                if (!StringUtil.DIGITS_PATTERN.matcher(digits).matches()) {
                    return this.getErrorMessage(this.errorStringResId, this.error);
                }
                // Long.MIN_VALUE is the fallback here. The next check tells a failed parse apart
                // from text that really holds that value by looking for its decimal form in the
                // text.
                final long l = StringUtil.parseNumber(numberAsString, Long.MIN_VALUE).longValue();
                if (l == Long.MIN_VALUE && !numberAsString.contains(String.valueOf(Long.MIN_VALUE))) {
                    return this.getErrorMessage(this.errorStringResId, this.error);
                }
                // Bounds are inclusive: with a minimum of 1 and a maximum of 10, "10" passes and
                // "11" fails.
                if (min != null && l < min.longValue()) {
                    return this.getErrorMessage(this.errorStringResId, this.error);
                }
                if (max != null && l > max.longValue()) {
                    return this.getErrorMessage(this.errorStringResId, this.error);
                }
            } catch (NumberFormatException e) {
                return this.getErrorMessage(this.errorStringResId, this.error);
            }
        }
        return null;
    }
}
