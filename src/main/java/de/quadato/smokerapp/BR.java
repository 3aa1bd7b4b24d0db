/*
 * Empty final class with no fields, methods or constructors.
 */
package de.quadato.smokerapp;

public final class BR {
}
