/*
 * Implements androidx Predicate as a single class whose fixed type index picks one of twelve
 * one-argument checks. Indices 0 to 10 forward the tested value to static IntentSanitizer.Builder
 * helpers, first casting it to the type each helper takes, and any other index goes to
 * PredicateUtils.isNull. The and, negate and or methods build composite predicates through
 * PredicateUtils, passing this instance first.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SanitizerPredicate implements Predicate {
    /**
     * Selects the check in test; and, negate and or make the same call for every index, so only
     * test depends on it.
     */
    public final int type;

    public SanitizerPredicate(int i) {
        this.type = i;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object t) {
        // Indices 0 and 1 pass the raw Object without a cast and accept any type. The others cast
        // first: String for 2, 4, 5 and 6, Uri for 3 and 8, ComponentName for 7 and 10, and
        // ClipData for 9. A wrong type throws ClassCastException, though null passes every cast.
        switch (this.type) {
            case 0:
                return IntentSanitizer.Builder.f(t);
            case 1:
                return IntentSanitizer.Builder.l(t);
            case 2:
                return IntentSanitizer.Builder.e((String) t);
            case 3:
                return IntentSanitizer.Builder.i((Uri) t);
            case 4:
                return IntentSanitizer.Builder.a((String) t);
            case 5:
                return IntentSanitizer.Builder.j((String) t);
            case 6:
                return IntentSanitizer.Builder.h((String) t);
            case 7:
                return IntentSanitizer.Builder.o((ComponentName) t);
            case 8:
                return IntentSanitizer.Builder.b((Uri) t);
            case 9:
                return IntentSanitizer.Builder.q((ClipData) t);
            case 10:
                return IntentSanitizer.Builder.d((ComponentName) t);
            // Reached for 11 and for any index outside 0 to 10, including negatives.
            default:
                return PredicateUtils.isNull(t);
        }
    }

    @Override // androidx.core.util.Predicate
    public final Predicate and(Predicate other) {
        // All branches make the same call, so composition behaves identically for every index;
        // only this predicate's own test varies.
        switch (this.type) {
            case 0:
                return PredicateUtils.and(this, other);
            case 1:
                return PredicateUtils.and(this, other);
            case 2:
                return PredicateUtils.and(this, other);
            case 3:
                return PredicateUtils.and(this, other);
            case 4:
                return PredicateUtils.and(this, other);
            case 5:
                return PredicateUtils.and(this, other);
            case 6:
                return PredicateUtils.and(this, other);
            case 7:
                return PredicateUtils.and(this, other);
            case 8:
                return PredicateUtils.and(this, other);
            case 9:
                return PredicateUtils.and(this, other);
            case 10:
                return PredicateUtils.and(this, other);
            default:
                return PredicateUtils.and(this, other);
        }
    }

    @Override // androidx.core.util.Predicate
    public final Predicate negate() {
        // Every index makes the same negated call with this instance.
        switch (this.type) {
            case 0:
                return PredicateUtils.negated(this);
            case 1:
                return PredicateUtils.negated(this);
            case 2:
                return PredicateUtils.negated(this);
            case 3:
                return PredicateUtils.negated(this);
            case 4:
                return PredicateUtils.negated(this);
            case 5:
                return PredicateUtils.negated(this);
            case 6:
                return PredicateUtils.negated(this);
            case 7:
                return PredicateUtils.negated(this);
            case 8:
                return PredicateUtils.negated(this);
            case 9:
                return PredicateUtils.negated(this);
            case 10:
                return PredicateUtils.negated(this);
            default:
                return PredicateUtils.negated(this);
        }
    }

    @Override // androidx.core.util.Predicate
    public final Predicate or(Predicate other) {
        // As with and, the call here does not vary with the index.
        switch (this.type) {
            case 0:
                return PredicateUtils.or(this, other);
            case 1:
                return PredicateUtils.or(this, other);
            case 2:
                return PredicateUtils.or(this, other);
            case 3:
                return PredicateUtils.or(this, other);
            case 4:
                return PredicateUtils.or(this, other);
            case 5:
                return PredicateUtils.or(this, other);
            case 6:
                return PredicateUtils.or(this, other);
            case 7:
                return PredicateUtils.or(this, other);
            case 8:
                return PredicateUtils.or(this, other);
            case 9:
                return PredicateUtils.or(this, other);
            case 10:
                return PredicateUtils.or(this, other);
            default:
                return PredicateUtils.or(this, other);
        }
    }
}
