/*
 * Shared instance of the common batch item factory for this package.
 */
package de.quadato.smokerapp.fragments.newlocation;

final class BatchItemFactory extends de.quadato.common.batch.BatchItemFactory {

    public static final BatchItemFactory instance = new BatchItemFactory();

    public BatchItemFactory() {
        super();
    }
}
