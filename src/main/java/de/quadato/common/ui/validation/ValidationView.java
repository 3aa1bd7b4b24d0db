package de.quadato.common.ui.validation;

import androidx.annotation.Nullable;

/**
 * A view that can be validated and show validation errors to the user.
 */

public interface ValidationView<T> extends ValidationRuleOwner<T> {
    /**
     * Validates the field using the specified or default {@link ValidationRule}.
     *
     * @return null that indicates a valid field; otherwise a string with an error message or a status code.
     */
    @Nullable
    String validate();

    /**
     * Sets the error text.
     *
     * @param error Error text to be shown, or null
     */
    void setError(@Nullable String error);

    /**
     * Resets a previously set error message.
     */
    void clearError();
}
