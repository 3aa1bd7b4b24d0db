/*
 * Read-only view of a tenant record, which Jackson deserializes as TenantInfoImplementation. The
 * annotations mark the email, the invitation date and the move-out date as optional, and declare
 * every other value non-null.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;

import java.util.Date;

@JsonClassDescription("TenantInfoDto")
@JsonDeserialize(as = TenantInfoImplementation.class)
public interface TenantInfo extends UuidOwner {

  @NonNull String getCompany();

  @Nullable String getEmail();

  @NonNull String getFirstName();

  @Nullable Date getInvitationDate();

  @NonNull String getLastName();

  @NonNull Date getMoveInDate();

  @Nullable Date getMoveOutDate();

  @NonNull String getNodeUuid();

  @NonNull String getPhone();

  @Override
  @NonNull String getUuid();

  boolean isAccepted();

  boolean isCleared();
}
