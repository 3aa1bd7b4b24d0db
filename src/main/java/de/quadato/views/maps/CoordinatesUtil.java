/*
 * Declares a public final class that has no members.
 */
package de.quadato.views.maps;

public final class CoordinatesUtil
{
}
