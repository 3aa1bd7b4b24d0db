/*
 * Declares an empty final class with no fields or methods.
 */
package de.quadato.smokerapp.core.model.converter;

public final class NotZeroToVisibilityConverter {
}
