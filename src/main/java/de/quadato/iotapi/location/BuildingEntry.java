/*
 * Declares the read-only view of a building as the server returns it, combining IBuilding with the
 * permission and path owner contracts. Jackson is directed to deserialize this interface as
 * BuildingEntryImplementation. Of the getters declared here, only getDeletedBy and
 * getLastModifiedBy may return null, and the three dates are plain longs rather than nullable
 * objects.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.PathOwner;
import de.quadato.iotapi.PermissionsOwner;

import java.io.Serializable;

@JsonClassDescription("BuildingDto")
@JsonDeserialize(as = BuildingEntryImplementation.class)
public interface BuildingEntry extends IBuilding, PermissionsOwner, PathOwner, Serializable {

  @NonNull
  String getAddressUuid();

  @NonNull
  String getCity();

  @NonNull
  String getCompanyUuid();

  @NonNull
  String getCountry();

  @NonNull
  String getCreatedBy();

  long getCreatedDate();

  @Nullable
  String getDeletedBy();

  long getDeletedDate();

  @NonNull
  String getDescription();

  @Override
  @NonNull
  String getFullPath();

  @Nullable
  String getLastModifiedBy();

  long getLastModifiedDate();

  @NonNull
  String getOwnerUuid();

  @NonNull
  ReadOnlyCollection getPermissions();

  @NonNull
  String getTemplateUuid();

  @Override
  @NonNull
  String getUuid();

  boolean isDeleted();
}
