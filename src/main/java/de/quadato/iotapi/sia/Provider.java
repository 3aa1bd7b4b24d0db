/*
 * Mutable provider value with a name, host, account and port, readable and writable by Jackson
 * through the annotated fields. Getters and setters both keep the string fields non-null by
 * turning null into an empty string. equals and hashCode are built on the same four values, so
 * equal providers hash alike.
 */
package de.quadato.iotapi.sia;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Objects;

@JsonClassDescription("CreateProviderRequest")
@KeepConstructor
public class Provider implements IProvider {

    /**
     * Fixed stream version for Java serialization, which IProvider requires by extending
     * Serializable.
     */
    private static final long serialVersionUID = 9872654954441114L;

    @JsonProperty("name")
    private String name;

    @JsonProperty("host")
    private String host;

    @JsonProperty("account")
    private String account;

    @JsonProperty("port")
    private int port;

    @Override
    public boolean equals(final Object obj) {
        boolean result;

        result = this == obj;

        // Accepts any IProvider, not just Provider, and compares through the getters, so null
        // fields on this side are read as their empty default.
        if (!result && obj instanceof IProvider) {
            final IProvider tmp = (IProvider) obj;

            result = StringUtil.equalsNullSafe(getName(), tmp.getName());
            result &= StringUtil.equalsNullSafe(getHost(), tmp.getHost());
            result &= StringUtil.equalsNullSafe(getAccount(), tmp.getAccount());
            result &= getPort() == tmp.getPort();
        }

        return result;
    }

    @NonNull
    @Override
    public String getAccount() {
        // The empty default is stored back into the field, so the getter changes state on first
        // read and later reads skip the check.
        if (account == null) {
            account = "";
        }
        return account;
    }

    @NonNull
    @Override
    public String getHost() {
        if (host == null) {
            host = "";
        }
        return host;
    }

    @NonNull
    @Override
    public String getName() {
        if (name == null) {
            name = "";
        }
        return name;
    }

    @IntRange(from = 1, to = 65535)
    @Override
    public int getPort() {
        return port;
    }

    @Override
    public int hashCode() {
        // Uses the same getters as equals, so two Provider instances that are equal also get the
        // same hash.
        return Objects.hash(getName(), getHost(), getAccount(), getPort());
    }

    public void setAccount(final String value) {
        // reading the field initialises MiscUtil
        ArrayList defaultItems = MiscUtil.defaultItems;
        if(value == null) {
            this.account = "";
        } else {
            this.account = value;
        }
    }

    public void setHost(final String value) {
        // reading the field initialises MiscUtil
        ArrayList defaultItems = MiscUtil.defaultItems;
        if(value == null) {
            this.host = "";
        } else {
            this.host = value;
        }
    }

    public void setName(final String value) {
        // reading the field initialises MiscUtil
        ArrayList defaultItems = MiscUtil.defaultItems;
        if(value == null) {
            this.name = "";
        } else {
            this.name = value;
        }
    }

    public void setPort(@IntRange(from = 1, to = 65535) final int port) {
        // Stored as given; the range annotation is checked only by tooling, not at run time.
        this.port = port;
    }

}
