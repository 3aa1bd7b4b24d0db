/*
 * Predicate over a single target object whose meaning depends on a type index: either a
 * ComponentName tested by equality, or a UriMatcher checked against a Uri through
 * UriMatcherCompat. Composition through and, negate and or goes to PredicateUtils with this
 * instance passed first, for either index.
 */
package unnamed;

import android.content.ComponentName;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class ComponentMatchPredicate implements Predicate {
    public final int type;

    /**
     * A ComponentName for type 0 and a UriMatcher for any other type; test casts it on that
     * assumption, so a mismatch throws ClassCastException.
     */
    public final Object target;

    public ComponentMatchPredicate(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object t) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                // ComponentName.equals compares package and class names, so two separately built
                // names for the same component match; a null t gives false.
                return ((ComponentName) obj).equals((ComponentName) t);
            default:
                return UriMatcherCompat.a((UriMatcher) obj, (Uri) t);
        }
    }

    @Override // androidx.core.util.Predicate
    public final Predicate and(Predicate other) {
        switch (this.type) {
            case 0:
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
            default:
                return PredicateUtils.negated(this);
        }
    }

    @Override // androidx.core.util.Predicate
    public final Predicate or(Predicate other) {
        switch (this.type) {
            case 0:
                return PredicateUtils.or(this, other);
            default:
                return PredicateUtils.or(this, other);
        }
    }
}
