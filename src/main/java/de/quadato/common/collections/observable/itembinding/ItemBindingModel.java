/*
 * Items implementing this bind themselves when OnItemBindModel calls bindItem.
 */
package de.quadato.common.collections.observable.itembinding;

public interface ItemBindingModel {
    void bindItem();
}
