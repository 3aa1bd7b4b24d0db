/*
 * Static helpers that combine and build androidx.core Predicate objects. The test methods evaluate
 * combinations directly, while and, or, negated and isEqual wrap their arguments in predicate
 * objects that hold their own test logic.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.core.util.Predicate;

import java.util.Objects;

public final class PredicateUtils {
   public static boolean testAnd(Predicate first, Predicate second, Object value) {
      // && short-circuits, so second is not consulted once first rejects the value; testOr
      // likewise skips second once first accepts.
      return first.test(value) && second.test(value);
   }

   @SuppressLint("MissingNullability")
   public static Predicate and(Predicate first, @SuppressLint("MissingNullability") Predicate second) {
      // Only second is null-checked here; a null first is accepted, and the same holds in or.
      Objects.requireNonNull(second);

      return new CombinedPredicate(first, second, 1);
   }

   public static boolean testNegate(Predicate predicate, Object value) {
      return !predicate.test(value);
   }

   @SuppressLint("MissingNullability")
   public static Predicate negated(Predicate predicate) {
      return new DelegatingPredicate(predicate, 1);
   }

   public static boolean testOr(Predicate first, Predicate second, Object value) {
      return first.test(value) || second.test(value);
   }

   @SuppressLint("MissingNullability")
   public static Predicate or(Predicate first, @SuppressLint("MissingNullability") Predicate second) {
      Objects.requireNonNull(second);

      return new CombinedPredicate(first, second, 0);
   }

   @SuppressLint("MissingNullability")
   public static <T> Predicate<T> isEqual(@SuppressLint("MissingNullability") Object targetRef) {
      // A null target yields a SanitizerPredicate built with code 11 instead of a predicate
      // wrapping the target.
      return targetRef == null ? new SanitizerPredicate(11) : new DelegatingPredicate(targetRef, 0);
   }

   public static boolean isNull(Object value) {
      return value == null;
   }

   public static boolean objectsEqual(Object first, Object second) {
      // Throws NullPointerException when first is null; second may be null.
      return first.equals(second);
   }

   @SuppressLint("MissingNullability")
   public static <T> Predicate<T> negate(
           @SuppressLint("MissingNullability") Predicate<? super T> predicate) {
      Objects.requireNonNull(predicate);

      return (Predicate<T>) predicate.negate();
   }
}
