/*
 * Declares an empty final class with no fields or methods.
 */
package de.quadato.common.observable;

@SuppressWarnings("OptionalGetWithoutIsPresent")
public final class ObservableArithmetics
{
}
