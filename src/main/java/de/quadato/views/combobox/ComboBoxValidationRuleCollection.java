/*
 * A validation rule collection for combo box values whose first-error lookup turns a thrown
 * validation exception into an error string.
 */
package de.quadato.views.combobox;

import androidx.annotation.Nullable;

import de.quadato.common.ui.validation.Validation;
import de.quadato.common.ui.validation.ValidationException;
import de.quadato.common.ui.validation.ValidationRuleCollection;
import de.quadato.common.ui.validation.ValidationTriggers;

public class ComboBoxValidationRuleCollection extends ValidationRuleCollection<Object> {
    @Override
    public final void insert(final int index, final Validation<Object> item) {
        super.insert(index, item);
    }

    @Override
    public final void add(final Validation<Object> item) {
        super.add(item);
    }

    @Override
    public final String firstError(final Object val, @Nullable final ValidationTriggers.Trigger trigger) {
        // Any ValidationException from the rules is caught and its message returned as the error,
        // so callers get a string instead of an exception; that message may itself be null.
        try {
          return super.firstError(val, trigger);
        } catch (ValidationException e) {
            return e.getMessage();
        }
    }
}
