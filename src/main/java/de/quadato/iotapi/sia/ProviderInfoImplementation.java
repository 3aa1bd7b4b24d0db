/*
 * Provider record as listed in Registrations: name, host, account and port, plus uuid, account
 * uuid, creator and user detail, filled by Jackson through the annotated fields. Every string
 * getter replaces a null field with an empty string and stores it. Equality and hashing rest on
 * the uuid alone, and clone builds a separate copy by field assignment.
 */
package de.quadato.iotapi.sia;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;

import java.util.Objects;

@JsonClassDescription("ProviderInfo")
@KeepConstructor
public class ProviderInfoImplementation implements ProviderInfo {

    private static final long serialVersionUID = 98993766665343L;

    @JsonProperty("name")
    private String name;

    @JsonProperty("uuid")
    private String uuid;

    @JsonProperty("accountUuid")
    private String accountUuid;

    @JsonProperty("host")
    private String host;

    @JsonProperty("account")
    private String account;

    @JsonProperty("port")
    private int port;

    @JsonProperty("creator")
    private String creator;

    @JsonProperty("userDetail")
    private String userDetail;

    @Override
    public boolean equals(final Object obj) {
        boolean result;

        result = this == obj;

        // Requires both IProvider and UuidOwner, so a ProviderEntryImplementation with the same
        // uuid also compares equal, while a plain Provider never does.
        if (!result && obj instanceof IProvider && obj instanceof UuidOwner) {
            final UuidOwner tmp = (UuidOwner) obj;

            result = StringUtil.equalsNullSafe(getUuid(), tmp.getUuid());
        }

        return result;
    }

    @NonNull
    @Override
    public String getAccount() {
        if (account == null) {
            account = "";
        }
        return account;
    }

    @Override
    @NonNull
    public String getAccountUuid() {
        if (accountUuid == null) {
            accountUuid = "";
        }
        return accountUuid;
    }

    @NonNull
    @Override
    public String getCreator() {
        if (creator == null) {
            creator = "";
        }
        return creator;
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

    @NonNull
    @Override
    public String getUserDetail() {
        if (userDetail == null) {
            userDetail = "";
        }
        return userDetail;
    }

    @NonNull
    @Override
    public String getUuid() {
        if (uuid == null) {
            uuid = "";
        }
        return uuid;
    }

    @Override
    public int hashCode() {
        // Hashes the uuid only, in line with equals.
        return Objects.hash(getUuid());
    }

    @NonNull
    @Override
    public ProviderInfo clone() {
        // Builds a new instance instead of calling Object.clone, so no CloneNotSupportedException
        // can arise.
        ProviderInfoImplementation result;

        result = new ProviderInfoImplementation();
        // Copies the raw fields rather than going through the getters, so a field still null here
        // stays null in the copy until its getter runs. Strings are immutable, so sharing them is
        // enough.
        result.uuid = uuid;
        result.accountUuid = accountUuid;

        result.name = name;
        result.host = host;
        result.account = account;
        // port is copied as is, including 0 when the JSON gave none.
        result.port = port;

        // userDetail is copied along with the creator.
        result.creator = creator;
        result.userDetail = userDetail;
        return result;
    }

}
