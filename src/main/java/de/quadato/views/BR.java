/*
 * Declares an empty final class with no members.
 */
package de.quadato.views;

public final class BR {
}
