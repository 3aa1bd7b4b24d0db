/*
 * Validates a value by casting it to String and matching the whole string against an optional
 * regular expression. It returns null when the value passes, or a localized error text when it
 * does not.
 */
package de.quadato.smokerapp.datasetviews.editablelist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.globalization.Strings;
import de.quadato.common.ui.validation.ValidationRule;
import de.quadato.common.ui.validation.ValidationTriggers;

import java.util.regex.Pattern;

/**
 * Fails strings that do not match the pattern with a localized message; a null pattern lets every
 * string pass. The triggers are narrowed to the ones passed in.
 */
public class RegexValidationRule extends ValidationRule {

    @Nullable
    private final Pattern pattern;

    public RegexValidationRule(@Nullable Pattern pattern, ValidationTriggers.Trigger... triggers) {
        this.pattern = pattern;
        this.getTriggers().retainOnly(triggers);
    }

    @Nullable
    @Override
    public String validate(@NonNull Object object) {
        // Both checks come before the cast, so with a null pattern any object passes. With a
        // pattern set, a value that is not a String throws ClassCastException. matches() requires
        // the entire string to fit: for example, the pattern \d+ passes "42" but fails "42a".
        if (this.pattern == null || this.pattern.matcher((String) object).matches()) {
            return null;
        }
        return Strings.getString(de.quadato.smokerapp.R.string.report_automations_error_regex_validation);
    }
}
