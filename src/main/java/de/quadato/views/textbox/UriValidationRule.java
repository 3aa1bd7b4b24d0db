/*
 * Accepts text that parses as a URI whose scheme belongs to an allowed set copied at construction.
 * A parse failure, an unrecognised scheme and a scheme outside the set all give the same error.
 * Empty text passes only when empty values are allowed.
 */
package de.quadato.views.textbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import de.quadato.common.network.web.Schemes;
import de.quadato.common.network.web.Uri;
import de.quadato.common.ui.validation.ValidationTriggers;

import java.net.MalformedURLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

class UriValidationRule extends TextBoxValidationRule {

    @StringRes
    private final int errorStringResId;
    private final String error;
    private final Set<Schemes> allowed;

    public UriValidationRule(@NonNull Collection<Schemes> allowed, @StringRes int errorStringResId, @Nullable ValidationTriggers.Trigger... triggers) {
        super(false);

        this.error = null;
        this.errorStringResId = errorStringResId;

        // Copied into a HashSet, so later changes to the caller's collection do not affect the
        // rule.
        this.allowed = new HashSet<>(allowed);

        this.getTriggers().retainOnly(triggers);
    }

    @Nullable
    @Override
    public final String validate(@NonNull Object value) {
        final String s = ((String) value);
        final boolean empty = s.isEmpty();
        if (!empty || !this.isEmptyAllowed()) {
            Uri uri;

            try {
                uri = Uri.parse(s);
            } catch (MalformedURLException e) {
                uri = null;
            }

            if (uri != null) {
                // A null result from Schemes.Parse is treated the same as a scheme that is not
                // allowed.
                Schemes scheme = Schemes.Parse(uri.getScheme());
                if (scheme != null && this.allowed.contains(scheme))
                    return null;
            }

            return this.getErrorMessage(this.errorStringResId, this.error);
        }
        return null;
    }
}
