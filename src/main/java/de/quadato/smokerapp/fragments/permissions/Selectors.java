/*
 * Both methods act the same for every kind: select casts its input to ViewModel and returns its
 * controller manager, and test casts it to Role and returns isCustom.
 */
package de.quadato.smokerapp.fragments.permissions;

import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;
import de.quadato.smokerapp.core.model.ViewModel;

/**
 * Selector and predicate of the permissions screen; kind 0 tests for the custom role, every other
 * kind (10, 11, 12) selects the view model's controller manager.
 */
final class Selectors implements Selector, Predicate {
    public final int kind;

    public Selectors(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object select(Object object) {
        // The input must be a ViewModel, or this throws ClassCastException.
        return ((ViewModel) object).getControllerManager();
    }

    @Override
    public final boolean test(Object object) {
        return ((Role) object).isCustom();
    }
}
