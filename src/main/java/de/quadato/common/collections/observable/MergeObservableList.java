package de.quadato.common.collections.observable;

/**
 * binding-collection-adapter's MergeObservableList: single items and lists shown as one list.
 */
public class MergeObservableList<T> extends me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<T> {
}
