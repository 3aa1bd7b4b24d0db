/*
 * Declares a final generic class that has no fields or methods.
 */
package de.quadato.common.collections;

public final class FifoLinkedList<T>
{
}
