/*
 * Adapts a plain Validation into a ValidationRule so it gains the enabled flag and trigger
 * filtering; a null validation always passes, and a thrown ValidationException becomes its
 * message.
 */
package de.quadato.common.ui.validation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomValidationRule<T> extends ValidationRule<T> {

    protected final Validation<T> validation;

    public CustomValidationRule(final Validation<T> validation, @Nullable final ValidationTriggers.Trigger... triggers) {
        this.validation = validation;
        // A null array keeps every default trigger.
        if (triggers != null) {
            this.getTriggers().retainOnly(triggers);
        }
    }

    @Override
    @Nullable
    public final String validate(@NonNull T value) {
        if (this.validation != null) {
            try {
                return this.validation.validate(value);
            } catch (final ValidationException e) {
                return e.getMessage();
            }
        }

        return null;
    }
}
