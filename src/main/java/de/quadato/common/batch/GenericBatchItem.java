/*
 * Joins execution, input, response callback and input and output types into one item that the
 * batch state can chain and type-check.
 */
package de.quadato.common.batch;

import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.Response;

interface GenericBatchItem<I, O, R extends Response> extends BatchItemExecution<I, O>,
        PeekBatchItemInput<I>, Callback<R>, BatchItem {
    Class<O> getOutputType();
    Class<I> getInputType();
    O getOutput();
}
