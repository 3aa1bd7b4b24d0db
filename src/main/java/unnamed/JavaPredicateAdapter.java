/*
 * Wraps a java.util.function.Predicate as an androidx Predicate over ClipData items. test casts
 * its argument and delegates, while and, negate and or pass this adapter to PredicateUtils
 * helpers.
 */
package unnamed;

import android.content.ClipData;

import androidx.core.util.Predicate;

public final class JavaPredicateAdapter implements Predicate {
    public final java.util.function.Predicate predicate;
    public JavaPredicateAdapter(java.util.function.Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public final Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public final Predicate negate() {
        return PredicateUtils.negated(this);
    }

    @Override
    public final Predicate or(Predicate other) {
        return PredicateUtils.or(this, other);
    }

    @Override
    public final boolean test(Object obj) {
        // Any argument that is not a ClipData.Item throws ClassCastException.
        return predicate.test((ClipData.Item) obj);
    }
}
