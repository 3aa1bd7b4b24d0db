package de.quadato.common.ui.validation;

/**
 * Defines or owns a validation {@link ValidationRule} collection.
 */

public interface ValidationRuleOwner<T> {
}
