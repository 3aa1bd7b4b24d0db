/*
 * One class serves as Selector, Predicate and EqualityComparator; kind chooses only between the
 * two branches of select, while test and equals work the same for every kind.
 */
package de.quadato.smokerapp.fragments.permissions;

import de.quadato.common.types.EqualityComparator;
import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;
import de.quadato.smokerapp.core.model.ViewModel;

/**
 * Selectors, predicate and equality of the permissions data: kind 1 writes a preset flag as text,
 * kind 17 selects the signed-in user's name, kind 18 tests for the custom role and kind 20 compares
 * two user items by content.
 */
final class PermissionsFunctions implements Selector, Predicate, EqualityComparator {
    public final int kind;

    public PermissionsFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object select(Object object) {
        switch (this.kind) {
            case 17:
                // Kind 17 needs a ViewModel input; any other object throws ClassCastException.
                return ((ViewModel) object).getUsername();
            default:
                // Every other kind, 1 among them, turns its input into text; a null input gives
                // "null".
                return String.valueOf(object);
        }
    }

    @Override
    public final boolean test(Object object) {
        // Expects a Role input whatever the kind is.
        return ((Role) object).isCustom();
    }

    @Override
    public final boolean equals(Object first, Object second) {
        // Both arguments must be UserItem, and the result is whatever UserItem.isSameContent
        // returns.
        return UserItem.isSameContent((UserItem) first, (UserItem) second);
    }
}
