/*
 * Validation rule that reports an error for an empty string and null for any other text. The
 * message comes from a string resource while an application context is available, otherwise from a
 * fixed fallback text.
 */
package de.quadato.smokerapp.datasetviews.editablelist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.globalization.Strings;
import de.quadato.common.ui.validation.ValidationRule;
import de.quadato.common.ui.validation.ValidationTriggers;

public class NotEmptyValidationRule extends ValidationRule {

    /**
     * Always null, so each failure resolves the text from errorStringResId.
     */
    private final String error = null;
    private final int errorStringResId;

    public NotEmptyValidationRule(ValidationTriggers.Trigger... triggers) {
        errorStringResId = de.quadato.smokerapp.R.string.report_automations_error_nonEmpty_validation;

        this.getTriggers().retainOnly(triggers);
    }

    @Nullable
    @Override
    public String validate(@NonNull Object object) {
        String input = (String) object;
        String errorDescription = null;
        // A non-String or null argument throws inside the try; the exception is printed and null,
        // meaning no error, is returned.
        try {
            if (input.isEmpty()) {
                String errorText = this.error;

                if (errorText == null) {
                    if (ApplicationContextProvider.getAppContext() == null) {
                        errorText = "Validation failed, but the errorText is unknown.";
                    } else {
                        errorText = Strings.getString(this.errorStringResId);
                    }
                }
                errorDescription = errorText;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return errorDescription;
    }
}
