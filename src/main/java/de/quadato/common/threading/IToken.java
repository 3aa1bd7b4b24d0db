/*
 * Marker interface with no methods for token types.
 */
package de.quadato.common.threading;

public interface IToken
{
}
