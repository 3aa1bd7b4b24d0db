package de.quadato.common.batch;

/**
 * Identifies an object that can be used to create a batch.
 */
public interface BatchItem {
}
