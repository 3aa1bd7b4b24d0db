/*
 * Matches objects for index searches over ring fractions. Kinds 0, 1 and 2 treat target as an
 * EditableFractionObject and compare its id with the candidate's id. Any other kind, such as 3,
 * compares the candidate's tag with target. Each kind casts the candidate to the type that kind
 * expects.
 */
package de.quadato.views.fractionring;

import de.quadato.common.types.Predicate;

import java.util.Objects;

public final class FractionPredicate implements Predicate {

    public final int kind;
    public final Object target;

    public FractionPredicate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Object expected) {
        switch (kind) {
            case 0: {
                final var t = ((EditableFractionObject) target);
                final var a = ((UniqueObject) expected);
                return UniqueObjectUtil.sameId(t, a);
            }
            case 1: {
                final var t = ((EditableFractionObject) target);
                final var a = ((UniqueObject) expected);
                return UniqueObjectUtil.sameId(t, a);
            }
            case 2: {
                final var t = ((EditableFractionObject) target);
                final var a = ((UniqueObject) expected);
                return UniqueObjectUtil.sameId(t, a);
            }
        }
        // Reached for kinds other than 0 to 2; Objects.equals makes a null tag match a null
        // target.
        return Objects.equals(((EditableColoredFraction) expected).getTag(), this.target);
    }
}
