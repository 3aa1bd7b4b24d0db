/*
 * Accepts text that is an IPv4 address or matches the shared domain name pattern, and returns a
 * fixed error string resource otherwise. Both allow flags are fixed to true in the constructor, so
 * validate always takes the combined branch; the other branches check one kind alone. The text is
 * not trimmed, so surrounding whitespace reaches both checks unchanged. Empty text passes only
 * when empty values are allowed.
 */
package de.quadato.views.textbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.StringUtil;

class HostOrIpValidationRule extends TextBoxValidationRule {

    private final String error;
    @StringRes
    private final int errorStringResId;
    private final boolean allowIp;
    private final boolean allowHostname;

    public HostOrIpValidationRule(@Nullable ValidationTriggers.Trigger... triggers) {
        super(false);

        this.error = null;
        this.errorStringResId = de.quadato.cloud.R.string.manage_registrations_page3_txbHost_validation_error;

        this.allowIp = true;
        this.allowHostname = true;

        this.getTriggers().retainOnly(triggers);
    }

    @Nullable
    @Override
    public final String validate(@NonNull Object value) {
        final String s = ((String) value);

        if (!s.isEmpty() || !this.isEmptyAllowed()) {
            if (this.allowIp) {
                if (this.allowHostname) {
                    // find() rather than matches(), so a pattern hit anywhere in the text is
                    // enough. The empty check makes empty text fail here when empty values are not
                    // allowed.
                    if (!StringUtil.isIpv4Address(s) && !(!StringUtil.isNullOrEmpty(s) && StringUtil.DOMAIN_NAME_PATTERN.matcher(s).find())) {
                        return this.getErrorMessage(this.errorStringResId, this.error);
                    }
                } else {
                    if (!StringUtil.isIpv4Address(s)) {
                        return this.getErrorMessage(this.errorStringResId, this.error);
                    }
                }
            } else {
                if (!(!StringUtil.isNullOrEmpty(s) && StringUtil.DOMAIN_NAME_PATTERN.matcher(s).find())) {
                    return this.getErrorMessage(this.errorStringResId, this.error);
                }
            }
        }

        return null;
    }
}
