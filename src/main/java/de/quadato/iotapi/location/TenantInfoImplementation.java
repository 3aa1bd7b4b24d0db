/*
 * Jackson-backed tenant record that meets TenantInfo's non-null contract with defaults. Missing
 * strings become the empty string and a missing move-in date becomes the current time, each stored
 * back into its field on first read. Optional values pass through as read, except the email, which
 * is reported as null when it has no text. Identity rests on the uuid alone for both equals and
 * hashCode.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.Date;
import java.util.Objects;

@JsonClassDescription("TenantInfoDto")
@KeepConstructor
class TenantInfoImplementation implements TenantInfo {

  @JsonProperty("accepted")
  private boolean accepted;

  @JsonProperty("cleared")
  private boolean cleared;

  @JsonProperty("company")
  private String company;

  @JsonProperty("email")
  private String email;

  @JsonProperty("firstName")
  private String firstName;

  /**
   * The invitation date is parsed as a calendar date only, while the move dates carry a time of
   * day.
   */
  @JsonFormat(pattern = "yyyy-MM-dd")
  @JsonProperty("invited")
  private Date invitedDate;

  @JsonProperty("lastName")
  private String lastName;

  @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
  @JsonProperty("moveInDate")
  private Date moveInDate;

  @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
  @JsonProperty("moveOutDate")
  private Date moveOutDate;

  @JsonProperty("nodeUuid")
  private String nodeUuid;

  @JsonProperty("phone")
  private String phone;

  @JsonProperty("uuid")
  private String uuid;

  public TenantInfoImplementation() {}

  /**
   * Matches itself, or any TenantInfo whose getUuid equals the raw uuid field.
   */
  @Override
  public boolean equals(Object object) {
    if (this != object) {
      if (object instanceof TenantInfo) {
        return Objects.equals(uuid, ((TenantInfo) object).getUuid());
      } else {
        return false;
      }
    }

    return true;
  }

  @Override
  public @NonNull String getCompany() {
    if (company == null) {
      company = "";
    }

    return company;
  }

  @Override
  public @Nullable String getEmail() {
    // Any value that StringUtil.hasText rejects comes back as null instead of as stored.
    if (StringUtil.hasText(email)) {
      return email;
    }

    return null;
  }

  @Override
  public @NonNull String getFirstName() {
    if (firstName == null) {
      firstName = "";
    }

    return firstName;
  }

  @Override
  public @Nullable Date getInvitationDate() {
    return invitedDate;
  }

  @Override
  public @NonNull String getLastName() {
    if (lastName == null) {
      lastName = "";
    }

    return lastName;
  }

  @Override
  public @NonNull Date getMoveInDate() {
    // A missing move-in date becomes the moment of the first call and is kept, so repeated calls
    // return the same instant.
    if (moveInDate == null) {
      moveInDate = new Date();
    }

    return moveInDate;
  }

  @Override
  public @Nullable Date getMoveOutDate() {
    return moveOutDate;
  }

  @Override
  public @NonNull String getNodeUuid() {
    if (nodeUuid == null) {
      nodeUuid = "";
    }

    return nodeUuid;
  }

  @Override
  public @NonNull String getPhone() {
    if (phone == null) {
      phone = "";
    }

    return phone;
  }

  @Override
  public @NonNull String getUuid() {
    if (uuid == null) {
      uuid = "";
    }

    return uuid;
  }

  @Override
  public int hashCode() {
    // Hashes through getUuid, so an unset uuid hashes like the empty string.
    return Objects.hash(getUuid());
  }

  @Override
  public boolean isAccepted() {
    return accepted;
  }

  @Override
  public boolean isCleared() {
    return cleared;
  }
}
