/*
 * Declares an empty abstract generic subclass of DisposableClass.
 */
package de.quadato.common.types;

public abstract class WeakReferenceProvider<T> extends DisposableClass {

}
