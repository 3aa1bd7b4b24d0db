package de.quadato.smokerapp.core;

/**
 * Throw when no valid place at the well known hierarchy was found.
 */
public final class PlaceNotFoundException extends RuntimeException {

}
