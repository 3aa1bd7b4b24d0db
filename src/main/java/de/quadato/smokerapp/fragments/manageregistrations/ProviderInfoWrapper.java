/*
 * Shows a provider on the page as editable values layered over a ProviderInfo. Each getter returns
 * the local override when one is set and the provider's value otherwise; new entries and the
 * placeholder have no provider and fall back to empty text or zero. differsFromProvider tells
 * whether overrides differ from the provider, and the copy constructor uses it to carry over only
 * edited values. Equality and hashing use only getUuid, so copies of one provider are equal.
 */
package de.quadato.smokerapp.fragments.manageregistrations;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.sia.ProviderInfo;
import de.quadato.smokerapp.R;

import java.util.Objects;
import java.util.UUID;

public final class ProviderInfoWrapper extends BaseObservable implements UuidOwner, Cloneable {

    public final ProviderInfo providerInfo;
    /**
     * getUuid reads this only for new entries and the placeholder; wrapped providers take their
     * uuid from the ProviderInfo, which is why the wrapping constructor stores null.
     */
    public final String uuid;
    public String name;

    public final boolean isNew;
    public final boolean useProviderDetail;
    public final boolean isPlaceholder;
    public String account;
    public String host;
    public Integer port;

    /**
     * A new entry gets a random uuid, with empty texts and port 8000 set as overrides.
     */
    public ProviderInfoWrapper() {
        this.providerInfo = null;
        this.isNew = true;
        this.isPlaceholder = false;
        this.uuid = UUID.randomUUID().toString();
        this.name = "";
        this.useProviderDetail = true;
        this.account = "";
        this.host = "";
        this.port = 8000;
    }

    /**
     * The overrides stay null, so every getter reads through to providerInfo until a value is
     * assigned.
     */
    public ProviderInfoWrapper(final ProviderInfo providerInfo, final boolean useProviderDetail) {
        this.providerInfo = providerInfo;
        this.useProviderDetail = useProviderDetail;
        this.isNew = false;
        this.isPlaceholder = false;
        this.uuid = null;
    }

    /**
     * Copies only the values that differ from the provider. Matching values stay null, so they
     * keep following the copied provider. A null src.providerInfo stays null.
     */
    public ProviderInfoWrapper(@NonNull final ProviderInfoWrapper src) {
        this.providerInfo = src.providerInfo != null ? src.providerInfo.clone() : null;
        this.useProviderDetail = src.useProviderDetail;
        this.isPlaceholder = src.isPlaceholder;
        this.isNew = src.isNew;
        this.uuid = src.getUuid();
        // When the source has no differences, every override stays null and the copy reads through
        // to its provider.
        if(src.differsFromProvider()) {
            final String name = MiscUtil.defaultIfNull(src.getName(), "");
            // This compares against the copy's own getter, which already yields the provider's
            // value, so an equal value is not stored. For example, if only the host was edited,
            // name stays null.
            if (!StringUtil.equalsNullSafe(name, this.getName())) {
                this.name = name;
                notifyPropertyChanged(233);
            }
            final String account = MiscUtil.defaultIfNull(src.getAccount(), "");
            if (!StringUtil.equalsNullSafe(account, this.getAccount())) {
                this.account = account;
                notifyPropertyChanged(1);
                notifyPropertyChanged(364);
            }
            setHost(src.getHost());
            final int port = src.getPort();
            if (port != this.getPort()) {
                this.port = port;
                notifyPropertyChanged(272);
                notifyPropertyChanged(364);
            }
        }
    }

    /**
     * Builds the placeholder used as EMPTY, with the fixed uuid "NONE" and a localized name; the
     * int argument is never read.
     */
    public ProviderInfoWrapper(int unused) {
        this.providerInfo = null;
        this.isNew = false;
        this.isPlaceholder = true;
        this.uuid = "NONE";
        this.name
                = Strings.getString(R.string.manage_permissions_wrapper_deactivated);
        this.useProviderDetail = true;
        this.account = "";
        this.host = "";
        this.port = 8000;
    }

    @Override
    @Bindable
    @NonNull
    public String getUuid() {
        // providerInfo is read only for wrapped entries, and new entries and the placeholder
        // return the stored uuid.
        return !isNew && !isPlaceholder ? providerInfo.getUuid() : uuid;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The placeholder returns itself; ProvidersState likewise shares placeholders instead of
        // copying them.
        return this.isPlaceholder ? this : new ProviderInfoWrapper(this);
    }

    @NonNull
    @Bindable
    public String getName() {
        return MiscUtil.defaultIfNull(name, !this.isNew && !isPlaceholder ? providerInfo.getName() : "");
    }

    @NonNull
    @Bindable
    public String getAccount() {
        return MiscUtil.defaultIfNull(account, !this.isNew && !isPlaceholder ? providerInfo.getAccount() : "");
    }

    @NonNull
    @Bindable
    public String getHost() {
        return MiscUtil.defaultIfNull(host, !this.isNew && !isPlaceholder ? providerInfo.getHost() : "");
    }

    public void setHost(final String host) {
        final String value = MiscUtil.defaultIfNull(host, "");
        if (!StringUtil.equalsNullSafe(value, this.getHost())) {
            this.host = value;
            notifyPropertyChanged(157);
            notifyPropertyChanged(364);
        }
    }

    @Bindable
    public int getPort() {
        return MiscUtil.defaultIfNull(port, !this.isNew && !isPlaceholder ? providerInfo.getPort() : 0);
    }

    @NonNull
    @Bindable
    public String getUserDetail() {
        // Builds the detail from the effective values, e.g. "acct@host:8000". The provider's own
        // detail is used only when useProviderDetail is off and a provider is present.
        if (this.useProviderDetail || this.providerInfo == null) {
            return this.getAccount() + "@" + this.getHost() + ":" + this.getPort();
        } else {
            return this.providerInfo.getUserDetail();
        }
    }

    @Override
    @NonNull
    public String toString() {
        // An entry without a name shows as host and port, such as "host:8000".
        return StringUtil.isNullOrEmpty(this.getName()) ? this.getHost() + ":" + this.getPort() : this.getName();
    }

    public boolean differsFromProvider() {
        // With useProviderDetail off, a wrapped entry never counts as changed, whatever overrides
        // it holds.
        if (!this.useProviderDetail && !isPlaceholder) {
            return false;
        } else if (this.isNew || isPlaceholder) {
            return true;
        } else {
            // A null override still follows the provider; the entry differs only when a set value
            // does not match.
            return !(
                    (null == this.name || StringUtil.equalsNullSafe(this.name, this.providerInfo.getName()))
                            && (null == this.account || StringUtil.equalsNullSafe(this.account, this.providerInfo.getAccount()))
                            && (null == this.host || StringUtil.equalsNullSafe(this.host, this.providerInfo.getHost()))
                            && (null == this.port || this.port == this.providerInfo.getPort())
            );
        }
    }

    @Override
    public boolean equals(final Object o) {
        boolean result = this == o;

        if (!result) {
            if (o instanceof ProviderInfoWrapper) {
                // Only the uuid counts, so edited and unedited copies of one provider are equal,
                // and hashCode uses the same uuid to stay consistent.
                result = StringUtil.equalsNullSafe(getUuid(), ((ProviderInfoWrapper) o).getUuid());
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUuid());
    }
}
