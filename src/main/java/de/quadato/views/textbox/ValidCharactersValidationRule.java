/*
 * Accepts text whose characters all belong to a given list, and otherwise returns a fixed string
 * resource as the error.
 */
package de.quadato.views.textbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

class ValidCharactersValidationRule extends TextBoxValidationRule {

    private final String error;
    @StringRes
    private final int errorStringResId;
    private final List<Character> valid;

    public ValidCharactersValidationRule(@NonNull List validCharacters, ValidationTriggers.Trigger... triggers) {
        super(false);

        this.error = null;
        this.errorStringResId = de.quadato.cloud.R.string.userdata_txbConfirmationCode_chars_validation;

        // The list is copied, reduced to distinct characters and wrapped as unmodifiable, so later
        // changes to the caller's list do not reach the rule.
        this.valid = CollectionsUtil.asUnmodifiable(CollectionsUtil.distinct(new ArrayList<>(validCharacters)));

        this.getTriggers().retainOnly(triggers);
    }

    @Nullable
    @Override
    public final String validate(@NonNull Object value) {
        final String s = (String) value;

        // Empty text returns null at once when empty values are allowed; otherwise empty text goes
        // to containsOnlyChars like any other text.
        if ((s.isEmpty() && isEmptyAllowed()) || StringUtil.containsOnlyChars(s, valid)) {
            return null;
        }

        return getErrorMessage(this.errorStringResId, this.error);
    }
}
