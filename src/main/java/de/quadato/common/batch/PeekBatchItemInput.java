/*
 * Gives an item's input; Builder.then type-checks only the items where it is null.
 */
package de.quadato.common.batch;

interface PeekBatchItemInput<T> {
    T getInput();
}
