/*
 * Declares an empty final class.
 */
package de.quadato.smokerapp.core.model.converter;

public final class FractionRingViewBindingAdapter {
}
