/*
 * Declares an empty final class with no fields or methods.
 */
package de.quadato.smokerapp.core.geo;

public final class Geo {
}
