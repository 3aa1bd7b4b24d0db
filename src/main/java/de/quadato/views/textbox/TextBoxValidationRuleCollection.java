/*
 * Runs a TextBox's collected string validations for one trigger and returns the result of
 * firstError for that text.
 */
package de.quadato.views.textbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.ui.validation.Validation;
import de.quadato.common.ui.validation.ValidationException;
import de.quadato.common.ui.validation.ValidationRuleCollection;
import de.quadato.common.ui.validation.ValidationTriggers;

public class TextBoxValidationRuleCollection extends ValidationRuleCollection<String> implements TextBox.OnTextBoxValidating {

    @Nullable
    @Override
    public final String validateText(@NonNull String text, ValidationTriggers.Trigger trigger) {
        try {
            return this.firstError(text, trigger);
        } catch (ValidationException ex) {
            return ex.getMessage();
        }
    }

    @Override
    public final void add(Validation<String> validation) {
        super.add(validation);
    }
}
