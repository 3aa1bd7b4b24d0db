/*
 * Read-only view of one device registration as the server reports it: account, device token,
 * device type and uuid, all declared non-null. Jackson builds it as
 * MobileDeviceRegistrationImplementation.
 */
package de.quadato.iotapi.mobile;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;

@JsonClassDescription("AccountMobileDeviceDto")
@JsonDeserialize(as = MobileDeviceRegistrationImplementation.class)
public interface MobileDeviceRegistration extends UuidOwner {

  @NonNull
  String getAccount();

  @NonNull
  String getDeviceToken();

  @NonNull
  MobileDeviceType getDeviceType();

  @Override
  @NonNull
  String getUuid();

}
