package de.quadato.smokerapp.core.model.converter;

/**
 * Base class for converting integer values to resource ids
 */
public abstract class ResourcesArray {

    /**
     * Resource ids looked up by position; may be null, as in IndexedResource.
     */
    public final int[] values;

    public final int index;

    /**
     * Initializes a new instance of the {@code ResourcesArray}.
     * @param index The initial resource id index
     * @param values The values to get by index
     */
    public ResourcesArray(int index, int... values) {
        this.values = values;
        this.index = index;
    }
}
