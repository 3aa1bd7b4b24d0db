/*
 * A combo box rule that fails when the input equals its comparator and then returns an error text
 * taken from a string resource.
 */
package de.quadato.views.combobox;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.globalization.Strings;
import de.quadato.common.ui.validation.ValidationTriggers;

import java.util.Objects;

class EqualityValidationRule extends ComboBoxValidationRule {
    private final int errorStringResId;
    private final Object comparator;
    private final String error = null;
    public EqualityValidationRule(final Enum<?> comparator, @StringRes final int errorStringResId, @Nullable final ValidationTriggers.Trigger... triggers) {
        super();
        this.errorStringResId = errorStringResId;
        this.comparator = comparator;
        getTriggers().retainOnly(triggers);
    }

    @Override
    @Nullable
    public final String validate(final Object input) {
        // Objects.equals counts two nulls as equal, so a null comparator fails on null input; any
        // mismatch passes and yields null.
        if (!Objects.equals(comparator, input)) {
            return null;
        }

        // error is final and null, so the text always comes from the resource lookup or the
        // fallback below.
        String errorText = error;

        if (errorText == null) {
            // When no application context is available, a fixed message is returned instead of
            // looking up the resource.
            if (ApplicationContextProvider.getAppContext() == null) {
                errorText = "Validation failed, but the errorText is unknown.";
            }
            else {
                errorText = Strings.getString(errorStringResId);
            }
        }

        return errorText;
    }
}
