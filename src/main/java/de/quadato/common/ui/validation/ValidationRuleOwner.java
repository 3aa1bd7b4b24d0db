package de.quadato.common.ui.validation;

import androidx.annotation.NonNull;

/**
 * Defines or owns a validation {@link ValidationRule} collection.
 */

public interface ValidationRuleOwner<T> {
    @NonNull
    ValidationRuleCollection<T> getValidationRules();
}
