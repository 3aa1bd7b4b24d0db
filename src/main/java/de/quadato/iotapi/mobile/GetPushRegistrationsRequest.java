/*
 * Describes a GET that lists the mobile device registrations of one account. The reply is a JSON
 * list that is parsed into a GetPushRegistrationsResponse.
 */
package de.quadato.iotapi.mobile;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetPushRegistrationsRequest extends BaseRequest {

  private String baseUri;
  private String account;

  @NonNull
  @Override
  public final String getUrl() {
    // The account is appended as the last path segment without encoding, so account a1 gives
    // baseUri/api/v1/account/mobile-device/a1.
    return this.baseUri + "/api/v1/account/mobile-device/" + this.account;
  }

  @NonNull
  @Override
  public final Class<GetPushRegistrationsResponse> getResponseClass() {
    return GetPushRegistrationsResponse.class;
  }

  @NonNull
  @Override
  public final ResponseType getResponseType() {
    // List marks the reply as a JSON array, which matches the array constructor of
    // GetPushRegistrationsResponseImplementation.
    return ResponseType.List;
  }

  @NonNull
  @Override
  public final PayloadType getContentType() {
    return PayloadType.Json;
  }

  @NonNull
  @Override
  public final HttpMethod getMethod() {
    return HttpMethod.Get;
  }

}
