/*
 * A Predicate that pairs one fixed String with a type index and tests a value against that string.
 * Types 1, 2, 4 and 5 compare the value with the string for exact equality. Types 0, 3, 6, 7 and
 * the default hand the string and the value, cast to Uri or ComponentName, to static
 * IntentSanitizer.Builder helpers. Composition through and, negate and or goes to PredicateUtils
 * with this instance passed first, whatever the index.
 */
package unnamed;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriStringPredicate implements Predicate {
    public final int type;

    /**
     * For the equality types (1, 2, 4 and 5) this must be non-null, because test invokes equals on
     * it.
     */
    public final String value;

    public UriStringPredicate(String str, int i) {
        this.type = i;
        this.value = str;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object t) {
        int i = this.type;
        String str = this.value;
        // Equality is case-sensitive and a null value simply yields false, so with value "view" a
        // test of "view" gives true and a test of "VIEW" gives false. A non-String argument to
        // those types throws ClassCastException at the cast.
        switch (i) {
            case 0:
                // Types 0, 3, 7 and the default need a Uri and type 6 a ComponentName; other
                // argument types throw ClassCastException.
                return IntentSanitizer.Builder.g(str, (Uri) t);
            case 1:
                return str.equals((String) t);
            case 2:
                return str.equals((String) t);
            case 3:
                return IntentSanitizer.Builder.n(str, (Uri) t);
            case 4:
                return str.equals((String) t);
            case 5:
                return str.equals((String) t);
            case 6:
                return IntentSanitizer.Builder.m(str, (ComponentName) t);
            case 7:
                return IntentSanitizer.Builder.k(str, (Uri) t);
            // Reached for 8 and for any index outside 0 to 7.
            default:
                return IntentSanitizer.Builder.c(str, (Uri) t);
        }
    }

    @Override // androidx.core.util.Predicate
    public final Predicate and(Predicate other) {
        // Every branch makes the same call, so the composite does not depend on the index; the
        // same holds for negate and or.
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
            default:
                return PredicateUtils.or(this, other);
        }
    }
}
