/*
 * Implements the androidx Predicate in two modes, chosen by selector. With 0, test compares its
 * input with the stored target through PredicateUtils.objectsEqual. With any other value, target
 * must itself be a Predicate, and test hands it and the input to PredicateUtils.testNegate. For
 * every selector, and, negate and or build combined predicates through PredicateUtils, with this
 * instance as the first operand.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class DelegatingPredicate implements Predicate {
    public final Object target;
    /**
     * Only 0 selects the equality test; every other value, including negatives, selects
     * delegation.
     */
    public final int selector;

    public DelegatingPredicate(final Object target, final int n) {
        this.selector = n;
        this.target = target;
    }

    @Override
    public final Predicate and(final Predicate predicate) {
        switch (this.selector) {
            default: {
                return PredicateUtils.and(this, predicate);
            }
            case 0: {
                return PredicateUtils.and(this, predicate);
            }
        }
    }

    @Override
    public final Predicate negate() {
        switch (this.selector) {
            default: {
                return PredicateUtils.negated(this);
            }
            case 0: {
                return PredicateUtils.negated(this);
            }
        }
    }

    @Override
    public final Predicate or(final Predicate predicate) {
        switch (this.selector) {
            default: {
                return PredicateUtils.or(this, predicate);
            }
            case 0: {
                return PredicateUtils.or(this, predicate);
            }
        }
    }

    @Override
    public final boolean test(final Object o) {
        final int selector = this.selector;
        final Object target = this.target;
        switch (selector) {
            case 0: {
                return PredicateUtils.objectsEqual(target, o);
            }
            default: {
                // The cast happens here, not in the constructor, so a non-Predicate target fails
                // with ClassCastException only when test is first called.
                return PredicateUtils.testNegate((Predicate)target, o);
            }
        }
    }
}
