/*
 * Jackson target for one registration. Fields are filled from the JSON keys uuid, deviceToken,
 * deviceType and accountUuid, and notificationEndpointArn is skipped. Each getter replaces a
 * missing value with a default on the first read and stores that default, so every later read
 * returns the same non-null object.
 */
package de.quadato.iotapi.mobile;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
@JsonIgnoreProperties("notificationEndpointArn")
class MobileDeviceRegistrationImplementation implements MobileDeviceRegistration {

  @JsonProperty("uuid")
  private String uuid;
  @JsonProperty("deviceToken")
  private String deviceToken;
  @JsonProperty("deviceType")
  private MobileDeviceType type;
  /**
   * The accountUuid key is the one exposed through getAccount.
   */
  @JsonProperty("accountUuid")
  private String accountUuid;

  public MobileDeviceRegistrationImplementation() {
  }

  @NonNull
  @Override
  public String getAccount() {
    if (this.accountUuid == null) {
      // The assignment stores the empty string and also yields it as the return value, so a null
      // account is defaulted once.
      return this.accountUuid = "";
    }
    return this.accountUuid;
  }

  @NonNull
  @Override
  public String getDeviceToken() {
    if (this.deviceToken == null) {
      this.deviceToken = "";
    }
    return deviceToken;
  }

  @NonNull
  @Override
  public MobileDeviceType getDeviceType() {
    if (this.type == null) {
      // A missing or unparsed deviceType falls back to Unknown instead of staying null.
      this.type = MobileDeviceType.Unknown;
    }
    return this.type;
  }

  @NonNull
  @Override
  public String getUuid() {
    if (this.uuid == null) {
      this.uuid = "";
    }
    return uuid;
  }

}
