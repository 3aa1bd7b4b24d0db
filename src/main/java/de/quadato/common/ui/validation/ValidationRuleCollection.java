package de.quadato.common.ui.validation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.concurrency.ConcurrentArrayList;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Keeps rules in insertion order and checks them either until the first error or all of them.
 */
public abstract class ValidationRuleCollection<T> implements Validation<T>, ValidationSummary<T>, Serializable {
    private static final long serialVersionUID = -6589351633437191L;
    private final ConcurrentArrayList<Validation<T>> rules = new ConcurrentArrayList<>();

    @NonNull
    public String[] validateAllText(@NonNull String value, ValidationTriggers.Trigger trigger) {
        // Unchecked cast; this only works for collections whose T accepts a String.
        return this.validateAll((T) value, trigger);
    }

    @Nullable
    @Override
    public final String validate(T value) throws ValidationException {
        // A direct call counts as an explicit trigger, so only rules that include Explicit are
        // run.
        return this.firstError(value, ValidationTriggers.Trigger.Explicit);
    }

    public void insert(int index, Validation<T> item) {
        // Only negative indexes are checked here; an index past the end is handled by the list
        // itself.
        if (index < 0) {
            throw new IndexOutOfBoundsException("index");
        }
        this.rules.add(index, item);
    }

    public void add(final Validation<T> item) {
        // Appends the rule at the end, which places it last in validation order.
        this.rules.add(this.rules.size(), item);
    }

    /**
     * Tries to validate the value with this validation and returns the
     * first warning message or status code that is not null. If there were no
     * warnings, the returned status will be null; otherwise, it is the first
     * non null result.
     *
     * @param value   Value to validate.
     * @param trigger Represents the cause that invoked the validation.
     * @return Null for a valid condition. Or a warning message for invalid values; will be
     *         shown to the user.
     */
    @Nullable
    public String firstError(T value, @Nullable ValidationTriggers.Trigger trigger) throws ValidationException {
        String error = null;

        // A null trigger is treated as Explicit.
        ValidationTriggers.Trigger triggered = trigger == null ? ValidationTriggers.Trigger.Explicit : trigger;

        if (!this.rules.isEmpty()) {
            // The size is read once before the loop, so rules added while validating are not
            // checked in this pass.
            final int length = this.rules.size();
            for (int i = 0; i < length; i++) {
                final Validation<T> rule = this.rules.get(i);
                if (rule instanceof ValidationRule) {
                    final ValidationRule<T> validationRule = (ValidationRule) rule;
                    // Rules whose triggers do not include this cause are skipped and leave error
                    // unchanged.
                    if (validationRule.getTriggers().includes(triggered)) {
                        // prevent breaking from validation loop on internal exceptions.
                        try {
                            error = validationRule.validateIfEnabled(value);
                        } catch (Exception e) {
                            // An exception from a ValidationRule is only logged, and the loop
                            // carries on as if that rule passed.
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        error = rule.validate(value);
                    } catch (Exception e) {
                        // Other Validation types stop the whole check; their exception reaches the
                        // caller wrapped in ValidationException.
                        throw new ValidationException(e);
                    }
                }
                if (error != null) {
                    // Stops at the first message, so later rules are not run.
                    break;
                }
            }
        }

        return error;
    }

    /**
     * Tries to validate the value with all rules and returns warning messages
     * or status codes that are not null. If there were no warnings, the returned status will be an empty array;
     * otherwise, the array holds one message per failing rule.
     *
     * @param value   Value to validate.
     * @param trigger Represents the cause that invoked the validation.
     * @return An empty array for a valid value. Or warning messages for invalid values.
     */
    @NonNull
    public final String[] validateAll(T value, @Nullable ValidationTriggers.Trigger trigger) {
        final ArrayList<String> errors = new ArrayList<>();

        String error = null;

        ValidationTriggers.Trigger triggered = trigger == null ? ValidationTriggers.Trigger.Explicit : trigger;

        if (!this.rules.isEmpty()) {
            final int length = this.rules.size();
            for (int i = 0; i < length; i++) {
                // Reset for each rule, so a message from one rule is never counted again for the
                // next rule that was skipped.
                error = null;
                final Validation<T> rule = this.rules.get(i);
                if (rule instanceof ValidationRule) {
                    final ValidationRule<T> validationRule = (ValidationRule) rule;
                    if (validationRule.getTriggers().includes(triggered)) {
                        try {
                            error = validationRule.validateIfEnabled(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        error = rule.validate(value);
                    } catch (ValidationException e) {
                        // Unlike firstError, a ValidationException here becomes one entry in the
                        // result array.
                        error = e.getMessage();
                    }
                }
                if (error != null) {
                    errors.add(error);
                }
            }
        }

        // Returns an empty array, never null, when no rule reported an error.
        return errors.toArray(new String[0]);
    }

    public final int size() {
        return this.rules.size();
    }
}
