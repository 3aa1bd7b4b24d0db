package de.quadato.common.types.validation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.concurrency.ConcurrentArrayList;
import de.quadato.common.util.DebugFlags;

import java.io.Serializable;
import java.util.ArrayList;

import validation.TriggeredValidationRule;
import validation.ValidationRule;

/**
 * Manages a collection of {@link ValidationRule}'s
 */
public abstract class ValidationRuleCollection<T> implements ValidationRule<T>, Serializable {
	private static final long serialVersionUID = -6589351633437191L;
	
	/**
	 * An internal list of rules to validate
	 */
	private final ConcurrentArrayList<ValidationRule<T>> rules = new ConcurrentArrayList<>();
	
	/**
	 * Gets the count of rules this {@link ValidationRuleCollection} has
	 *
	 * @return a range from zero to the max range of {@link Integer}
	 */
	public final int size() {
		return this.rules.size();
	}
	
	/**
	 * Adds a rule to this collection
	 *
	 * @param insertAt the index to insert the rule at
	 * @param rule     The {@link ValidationRule} instance
	 * @throws IndexOutOfBoundsException in case that index is negative
	 */
	public void insertRule(int insertAt, ValidationRule<T> rule) {
		// Only negative indexes are checked here; an index larger than size is left to the list.
		if (insertAt < 0)
			throw new IndexOutOfBoundsException("index");
		this.rules.add(insertAt, rule);
	}
	
	/**
	 * Adds a rule to this collection
	 *
	 * @param rule The {@link ValidationRule} instance
	 */
	public void addRule(ValidationRule<T> rule) {
		this.rules.add(this.rules.size(), rule);
	}
	
	/**
	 * Validates whether the given value is valid.
	 *
	 * @param value   rhe value to validate
	 * @param trigger the trigger
	 * @return NULL if the value is valid; otherwise an error message
	 * @throws ValidationException in case of an error while validating a field
	 */
	@Nullable
	@SuppressWarnings({"rawtypes", "unchecked"})
	public String validate(T value, @Nullable ValidationTriggers.Trigger trigger) throws ValidationException {
		// With no rules every value is valid, so null is returned.
		if (this.rules.size() > 0) {
			ValidationTriggers.Trigger t = trigger;
			Boolean debugEnabled = DebugFlags.enabled;
			// A null trigger counts as an explicit validation.
			if (t == null)
				t = ValidationTriggers.Trigger.Explicit;
			// The size is read once, so rules added during validation are not checked in this
			// pass.
			final int sz = this.rules.size();
			String result = null;
			for (int i = 0; i < sz; i++) {
				ValidationRule<T> rule = this.rules.get(i);
				if (rule instanceof TriggeredValidationRule) {
					TriggeredValidationRule ruleSet = (TriggeredValidationRule) rule;
					if (ruleSet.triggers.includes(t)) {
						try {
							// A disabled rule or an exception in a triggered rule counts as
							// passed; the exception is only printed. result is still null here,
							// because any earlier non-null result has already returned.
							result = ruleSet.enabled ? ruleSet.validate(value) : null;
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				} else {
					try {
						result = rule.validate(value);
					} catch (Exception ex) {
						// Failures from plain rules are passed on, unlike triggered rules.
						throw new ValidationException(ex);
					}
				}
				// Stops at the first failing rule, so rule order decides which message is shown.
				if (result != null) return result;
			}
		}
		return null;
	}
	
	/**
	 * Validates whether the given value is valid and returns all errors
	 * To be valid, the field valueType have to be valid as well.
	 *
	 * @param value   rhe value to validate
	 * @param trigger the trigger
	 * @return An array which holds all error rules.
	 */
	@NonNull
	@SuppressWarnings({"rawtypes", "unchecked"})
	public final String[] validateAll(T value, @Nullable ValidationTriggers.Trigger trigger) {
		// Unlike validate, this checks every rule and collects all messages in rule order.
		String result = null;
		ArrayList<String> ret = new ArrayList<>();
		if (this.rules.size() > 0) {
			ValidationTriggers.Trigger t = trigger;
			Boolean debugEnabled = DebugFlags.enabled;
			if (t == null)
				t = ValidationTriggers.Trigger.Explicit;
			final int sz = this.rules.size();
			for (int i = 0; i < sz; i++) {
				result = null;
				ValidationRule<T> rule = this.rules.get(i);
				if (rule instanceof TriggeredValidationRule) {
					TriggeredValidationRule ruleSet = (TriggeredValidationRule) rule;
					if (ruleSet.triggers.includes(t)) {
						try {
							result = ruleSet.enabled ? ruleSet.validate(value) : null;
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				} else {
					try {
						result = rule.validate(value);
					} catch (ValidationException ex) {
						result = ex.getMessage();
					}
				}
				if (result != null)
					ret.add(result);
			}
		}
		return ret.toArray(new String[0]);
	}
	
	/**
	 * Validates whether the given value is valid for the explicit trigger.
	 *
	 * @param value rhe value to validate
	 * @return NULL if the value is valid; otherwise an error message
	 * @throws ValidationException //see {@link #validate(T, ValidationTriggers.Trigger)}
	 */
	@Nullable
	@Override
	public final String validate(T value) throws ValidationException {
		return validate(value, ValidationTriggers.Trigger.Explicit);
	}
}
