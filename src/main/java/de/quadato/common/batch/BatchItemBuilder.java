/*
 * Lets an item queue templates that run after it.
 */
package de.quadato.common.batch;

interface BatchItemBuilder {
    void addTemplate(BatchItemFactory.BatchItemTemplate item);
}
