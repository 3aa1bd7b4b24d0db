/*
 * Base type for combo box validation rules, with a builder that appends equality rules to a
 * concurrent list. Each builder method creates a rule that reports an error when the value equals
 * its comparator. Each rule gets the explicit and value-changed triggers.
 */
package de.quadato.views.combobox;

import androidx.annotation.Nullable;

import de.quadato.common.collections.concurrency.ConcurrentArrayList;
import de.quadato.common.ui.validation.ValidationRule;
import de.quadato.common.ui.validation.ValidationTriggers;

/**
 * A validation rule for combo box values; the {@link Builder} collects such rules.
 */
public abstract class ComboBoxValidationRule extends ValidationRule<Object> {

    public final static class Builder {
        public final ConcurrentArrayList<ValidationRule<Object>> rules = new ConcurrentArrayList<>();

        public final void addEqualityRule(@Nullable final Enum<?> comparator) {
            // Inserting at index size() appends, so the rules keep the order in which the builder
            // methods were called.
            rules.add(rules.size(), new EqualityValidationRule(comparator, de.quadato.cloud.R.string.invalid_input,
                    ValidationTriggers.Trigger.Explicit, ValidationTriggers.Trigger.ValueChanged));
        }

        public final void addCountryRule() {
            // The comparator is null, and Objects.equals treats two nulls as equal, so the country
            // error is reported exactly when the value is null.
            rules.add(rules.size(), new EqualityValidationRule(null,
                    de.quadato.cloud.R.string.addressView_cmbCountry_validation_error,
                    ValidationTriggers.Trigger.Explicit, ValidationTriggers.Trigger.ValueChanged));
        }
    }
}
