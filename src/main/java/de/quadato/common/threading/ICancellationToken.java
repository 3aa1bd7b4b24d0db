/*
 * Token contract joining cancellation, disposal and the Awaiter marker.
 */
package de.quadato.common.threading;

import de.quadato.common.types.Disposable;

public interface ICancellationToken extends ICancelableToken, Disposable, Awaiter {
}
