/*
 * Final class in this package that declares no members.
 */
package de.quadato.common;

public final class BR {
}
