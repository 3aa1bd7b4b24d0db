/*
 * Implements BuildingEntry as the Jackson target for building data: each field maps to a JSON
 * property, and the constructor supplies empty-string defaults so that absent properties still
 * satisfy the non-null getters. The full path and the read-only permissions view are transient,
 * ignored by Jackson, built on first request and then cached. Identity rests on the uuid alone:
 * equals accepts any IBuilding with the same uuid, and hashCode hashes just that uuid.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.BuildingPathBuilder;
import unnamed.CoreUtils;

@JsonClassDescription(value = "BuildingDto")
@KeepConstructor
class BuildingEntryImplementation implements BuildingEntry {
  private final static long serialVersionUID = 4387756160546748602L;

  @JsonProperty(value = "addressUuid")
  private String addressUuid;

  @JsonProperty(value = "city")
  private String city;

  @JsonProperty(value = "companyUuid")
  private String companyUuid;

  @JsonProperty(value = "country")
  private String country;

  @JsonProperty(value = "createdBy")
  private String createdBy;

  @JsonProperty(value = "createdDate")
  private long createdDate;

  @JsonProperty(value = "deletedBy")
  private String deletedBy;

  @JsonProperty(value = "deletedDate")
  private long deletedDate;

  @JsonProperty(value = "description")
  private String description;

  /**
   * Cache for getFullPath; because it is transient and ignored by Jackson, it is rebuilt after
   * either kind of deserialization.
   */
  @JsonIgnore
  private transient String fullPath;

  @JsonProperty(value = "lastModifiedBy")
  private String lastModifiedBy;

  @JsonProperty(value = "lastModifiedDate")
  private long lastModifiedDate;

  /**
   * Read by isDeleted; the JSON name differs from the getter name.
   */
  @JsonProperty(value = "logicallyDeleted")
  private boolean logicallyDeleted;

  @JsonProperty(value = "name")
  private String name;

  @JsonProperty(value = "ownerUuid")
  private String ownerUuid;

  @JsonProperty(value = "permissions")
  private List<String> permissions;

  /**
   * Cached read-only view over permissions, filled by getPermissions.
   */
  @JsonIgnore
  private transient ReadOnlyCollection<String> permissionsCollection;

  @JsonProperty(value = "templateUuid")
  private String templateUuid;

  @JsonProperty(value = "uuid")
  private String uuid;

  public BuildingEntryImplementation() {
    // Defaults for values missing in the JSON
    uuid = "";
    name = "";
    description = "";
    companyUuid = "";
    templateUuid = "";
    addressUuid = "";
    ownerUuid = "";
    city = "";
    country = "";
    createdBy = "";
    lastModifiedBy = null;
    deletedBy = null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof IBuilding)) {
      return false;
    }
    // Only the uuid is compared, so this entry equals a BuildingInfo or BuildingStatistics with
    // the same uuid: with uuid "b-1" on both, they are equal whatever their names.
    return StringUtil.equalsNullSafe(((IBuilding) obj).getUuid(), this.getUuid());
  }

  @Override
  @NonNull
  public String getAddressUuid() {
    return this.addressUuid;
  }

  @Override
  @NonNull
  public String getCity() {
    return this.city;
  }

  @Override
  @NonNull
  public String getCompanyUuid() {
    return this.companyUuid;
  }

  @Override
  @NonNull
  public String getCountry() {
    return this.country;
  }

  @Override
  @NonNull
  public String getCreatedBy() {
    return this.createdBy;
  }

  @Override
  public long getCreatedDate() {
    return this.createdDate;
  }

  @Override
  @Nullable
  public String getDeletedBy() {
    return this.deletedBy;
  }

  @Override
  public long getDeletedDate() {
    return this.deletedDate;
  }

  @Override
  @NonNull
  public String getDescription() {
    return this.description;
  }

  @Override
  @NonNull
  public String getFullPath() {
    // Built once by BuildingPathBuilder from this entry on the first call and returned unchanged
    // on later calls.
    if (this.fullPath == null) {
      this.fullPath = BuildingPathBuilder.buildPath(this);
    }
    return this.fullPath;
  }

  @Override
  @Nullable
  public String getLastModifiedBy() {
    return this.lastModifiedBy;
  }

  @Override
  public long getLastModifiedDate() {
    return this.lastModifiedDate;
  }

  @Override
  @NonNull
  public String getName() {
    return this.name;
  }

  @Override
  @NonNull
  public String getOwnerUuid() {
    return this.ownerUuid;
  }

  @Override
  @NonNull
  public ReadOnlyCollection<String> getPermissions() {
    // A null permissions list, as when the JSON omits it, is replaced by an empty ArrayList before
    // the view is created; the view is then cached for later calls.
    if (this.permissionsCollection == null) {
      if (this.permissions == null) {
        this.permissions = new ArrayList<>();
      }
      this.permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(this.permissions);
    }
    return this.permissionsCollection;
  }

  @Override
  @NonNull
  public String getTemplateUuid() {
    return this.templateUuid;
  }

  @Override
  @NonNull
  public String getUuid() {
    return this.uuid;
  }

  @Override
  public int hashCode() {
    // Hashes only the uuid, in line with equals.
    return Objects.hashCode(this.uuid);
  }

  @Override
  public boolean isDeleted() {
    return this.logicallyDeleted;
  }

  @NonNull
  @Override
  public String toString() {
    // Builds the prefix "ClassName: name {" and passes it, with the uuid and a closing brace, to
    // CoreUtils.appendTwoAndGet for the final string.
    return CoreUtils.appendTwoAndGet(
            new StringBuilder().append(this.getClass().getSimpleName()).append(": ").append(this.getName()).append(" {"),
            this.getUuid(),
            "}"
    );
  }
}
