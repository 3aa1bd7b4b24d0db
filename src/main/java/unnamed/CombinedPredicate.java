/*
 * Binds a Predicate to a second operand and a type index, and test dispatches on the index.
 * Indices 0 and 1 pass both predicates and the value to PredicateUtils.testOr and testAnd. The
 * Class-taking constructor fixes the index at 2, whose branch passes the class, the predicate and
 * the value to a static IntentSanitizer.Builder helper.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {
    public final int type;

    public final Predicate first;
    /**
     * Holds a Predicate or a Class depending on which constructor ran, so test must cast it to
     * match the index.
     */
    public final Object second;

    /**
     * Only 0 and 1 fit here: any other index reaches the default branch of test, which casts the
     * second Predicate to Class and throws ClassCastException.
     */
    public CombinedPredicate(Predicate predicate, Predicate predicate2, int i) {
        this.type = i;
        this.first = predicate;
        this.second = predicate2;
    }

    /**
     * Fixes the index at 2 so test takes its Class-casting default branch; the class goes into
     * second and the predicate into first.
     */
    public CombinedPredicate(Class cls, Predicate predicate) {
        this.type = 2;
        this.second = cls;
        this.first = predicate;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object t) {
        int i = this.type;
        Object obj = this.second;
        Predicate predicate = this.first;
        switch (i) {
            case 0:
                return PredicateUtils.testOr(predicate, (Predicate) obj, t);
            case 1:
                return PredicateUtils.testAnd(predicate, (Predicate) obj, t);
            default:
                return IntentSanitizer.Builder.p((Class) obj, predicate, t);
        }
    }

    @Override // androidx.core.util.Predicate
    public final Predicate and(Predicate other) {
        // The index does not affect composition: each branch passes this instance and other to the
        // same PredicateUtils call, as negate and or below also do.
        switch (this.type) {
            case 0:
                return PredicateUtils.and(this, other);
            case 1:
                return PredicateUtils.and(this, other);
            default:
                return PredicateUtils.and(this, other);
        }
    }

    @Override // androidx.core.util.Predicate
    public final Predicate negate() {
        switch (this.type) {
            case 0:
                return PredicateUtils.negated(this);
            case 1:
                return PredicateUtils.negated(this);
            default:
                return PredicateUtils.negated(this);
        }
    }

    @Override // androidx.core.util.Predicate
    public final Predicate or(Predicate other) {
        switch (this.type) {
            case 0:
                return PredicateUtils.or(this, other);
            case 1:
                return PredicateUtils.or(this, other);
            default:
                return PredicateUtils.or(this, other);
        }
    }
}
