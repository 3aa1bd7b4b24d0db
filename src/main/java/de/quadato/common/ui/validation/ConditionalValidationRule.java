/*
 * Combines several Validation conditions into one rule. The constructor snapshots the given list
 * into the conditions array. The static or factory checks its input and wraps it in an
 * OrValidationRule, whose validate walks the array in order. The value is valid as soon as any
 * condition returns null; otherwise the first failure message is returned.
 */
package de.quadato.common.ui.validation;

import androidx.annotation.Nullable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.concurrency.ConcurrentArrayList;
import de.quadato.common.exceptions.ArgumentNullException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public abstract class ConditionalValidationRule<T> implements Validation<T>, Serializable {
    private static final long serialVersionUID = -890557006011686473L;

    protected final Validation<T>[] conditions;

    @SuppressWarnings("unchecked")
    public ConditionalValidationRule(ArrayList<Validation> ruleSet) {
        Collection<Validation> copy = CollectionsUtil.copyUnmodifiableList(ruleSet);
        this.conditions = new Validation[copy.size()];
        copy.toArray(this.conditions);
    }

    public static Validation or(ConcurrentArrayList<Validation> validationRules) {
        if (validationRules == null) {
            throw new ArgumentNullException("validationRules");
        }

        // One copy is taken so the emptiness check and the new rule use the same items.
        ArrayList<Validation> conditions = new ArrayList<>(validationRules);

        if (conditions.isEmpty()) {
            throw new IllegalArgumentException("validationRules has only " + conditions.size() + " items.");
        }

        return new OrValidationRule<>(conditions);
    }

    public static class OrValidationRule<V> extends ConditionalValidationRule<V> {

        @Override
        @Nullable
        public final String validate(V value) {
            String error = null;

            // Only the first failure is kept; once error is set, later conditions are only checked
            // for a pass. Example: A fails with "too short", B fails and C passes, giving null; if
            // C also fails, the result is "too short". An empty array returns null.
            for (Validation<V> rule : this.conditions) {
                try {
                    if (error == null) {
                        if ((error = rule.validate(value)) == null) {
                            break;
                        }
                    } else if (rule.validate(value) == null) {
                        return null;
                    }
                } catch (ValidationException e) {
                    // a throwing condition counts as a failure; keep its message and try the next one
                    if (error == null) {
                        // A thrown message is kept only when there is no earlier failure; toString
                        // stands in for a null message.
                        error = e.getMessage() != null ? e.getMessage() : e.toString();
                    }
                }
            }

            // Null here means a condition passed.
            return error;
        }

        protected OrValidationRule(ArrayList<Validation> conditions) {
            super(conditions);
        }

        @SuppressWarnings("unchecked")
        protected OrValidationRule() {
            super(null);
        }
    }
}
