/*
 * Accepts whitespace-trimmed text made only of hexadecimal digits, testing each character against
 * a fixed set of uppercase hex digits. Because ignore is fixed to true, the text is uppercased
 * first, so "1a2F" passes while "0x1F" fails on the x. Empty text passes when empty values are
 * allowed and otherwise fails with the error resource given at construction.
 */
package de.quadato.views.textbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.StringUtil;

import java.util.Locale;

class HexStringValidationRule extends TextBoxValidationRule {

    private final String error;
    @StringRes
    private final int errorStringResId;
    private final boolean ignore;
    /**
     * Holds the 16 characters 0 to 9 and A to F; lowercase input matches only after the uppercase
     * conversion.
     */
    private final ReadOnlyCollection<Character> ValidChars = ReadOnlyCollections.asReadOnlyCollection(CollectionsUtil.toCharacterList("0123456789ABCDEF".toCharArray()));

    public HexStringValidationRule(@StringRes int errorStringResId, @Nullable ValidationTriggers.Trigger... triggers) {
        super(false);

        this.error = null;
        this.errorStringResId = errorStringResId;

        this.ignore = true;

        // Keeps only the given triggers in the rule's trigger set.
        this.getTriggers().retainOnly(triggers);
    }

    @Nullable
    @Override
    public final String validate(@NonNull Object value) {
        final String s = StringUtil.trimWhitespace((String) value);
        final boolean hasContent = s.length() != 0;
        // Empty input passes only when empty values are allowed.
        if (hasContent || !this.isEmptyAllowed()) {
            if (!hasContent) {
                return this.getErrorMessage(this.errorStringResId, this.error);
            }

            // Locale.ROOT makes the uppercasing the same whatever the device locale is.
            String toCheck = this.ignore ? s.toUpperCase(Locale.ROOT) : s;
            char[] tc = toCheck.toCharArray();
            for (char toTest : tc) {
                if (!this.ValidChars.contains(toTest)) {
                    return this.getErrorMessage(this.errorStringResId, this.error);
                }
            }
        }
        return null;
    }
}
