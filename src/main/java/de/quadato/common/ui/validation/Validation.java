package de.quadato.common.ui.validation;

import androidx.annotation.Nullable;

/**
 * Basic contract shared by single rules, combined rules and rule collections.
 */
public interface Validation<T> {
    /**
     * Validates the given value.
     *
     * @return Null for a valid condition. Or a warning message for invalid values; will be
     *         shown to the user.
     */
    @Nullable
    String validate(T value) throws ValidationException;
}
