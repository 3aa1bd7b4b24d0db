/*
 * Declares an empty interface that Dimension implements.
 */
package de.quadato.common.ui;

public interface DimensionConverter
{
}
