package de.quadato.smokerapp.core.model.converter;

import de.quadato.smokerapp.R;

/**
 * Picks the down arrow for true and the up arrow for false, by index 1 and 0.
 */
public final class BooleanResource extends ResourcesArray {
    public BooleanResource(boolean value) {
        super(value ? 1 : 0,
                R.drawable.arrow_up,
                R.drawable.arrow_down);
    }
}
