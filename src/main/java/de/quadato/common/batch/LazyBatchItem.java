/*
 * The public item type the factory returns: an action slot plus a response callback.
 */
package de.quadato.common.batch;

import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.Response;

public interface LazyBatchItem<I, R extends Response> extends BatchItem, LazyAction<I>, Callback<R> {
}
