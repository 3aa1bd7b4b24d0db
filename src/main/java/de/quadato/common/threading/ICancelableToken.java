/*
 * Combines cancel from ICancelable with the IToken marker type.
 */
package de.quadato.common.threading;

public interface ICancelableToken extends ICancelable, IToken {
}
