package de.quadato.common.ui.validation;

/**
 * A view of a validation that can return either a single summarized
 * status value (e.g. the first error) or a status for each underlying
 * {@link Validation}.
 */

public interface ValidationSummary<T> {
}
