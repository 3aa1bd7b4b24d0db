package de.quadato.smokerapp.core.model.converter;

/**
 * Resource array without values
 */
public final class IndexedResource extends ResourcesArray {
    /**
     * Initializes a new instance of the {@code IndexedResource}.
     */
    protected IndexedResource() {
        // Index 0 and no values array; it carries only an index.
        super(0, null);
    }
}
