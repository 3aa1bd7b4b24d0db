/*
 * Provider as stored by the server: the IProvider fields plus a uuid, an owning account uuid, and
 * creation and modification metadata. Jackson decodes it as ProviderEntryImplementation.
 */
package de.quadato.iotapi.sia;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;

@JsonDeserialize(as = ProviderEntryImplementation.class)
@JsonClassDescription("ProviderInfoResponse")
public interface ProviderEntry extends IProvider, UuidOwner {

    long getCreatedDate();

    /**
     * This is the only nullable getter here; the implementation returns the stored value with no
     * empty default.
     */
    @Nullable
    String getLastModifiedBy();

    @NonNull
    String getAccountUuid();

    @NonNull
    String getCreatedBy();

    long getLastModifiedDate();

    @NonNull
    @Override
    String getName();

    @NonNull
    @Override
    String getHost();

    @NonNull
    @Override
    String getAccount();

    @IntRange(from = 1, to = 65535)
    @Override
    int getPort();

    @NonNull
    @Override
    String getUuid();

}
