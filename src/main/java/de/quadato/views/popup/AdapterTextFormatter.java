/*
 * Options defaults it to SimpleAdapterTextFormatter; ListBuilder.setTextFormatter replaces it.
 */
package de.quadato.views.popup;

/**
 * Gives the text a popup row shows for an item.
 */
public interface AdapterTextFormatter<T> {
    CharSequence format(T item);
}
