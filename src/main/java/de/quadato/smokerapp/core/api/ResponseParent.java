package de.quadato.smokerapp.core.api;

/**
 * Common parent interface for response classes.
 */
public interface ResponseParent {
}
