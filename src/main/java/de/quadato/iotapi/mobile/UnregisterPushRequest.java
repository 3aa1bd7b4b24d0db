/*
 * Describes a POST to the unregister endpoint that carries the device token as JSON and types the
 * reply as UnregisterPushResponse. The body has the same shape and class description as in
 * RegisterPushRequest, with deviceType fixed to Android.
 */
package de.quadato.iotapi.mobile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class UnregisterPushRequest extends BaseRequest {

  private String baseUri;
  private String token;

  @NonNull
  @Override
  public final String getUrl() {
    StringBuilder builder = new StringBuilder();
    // Unlike registration, the path ends in /unregister with no trailing slash, and the token
    // still goes in the body.
    return CoreUtils.appendTwoAndGet(builder, this.baseUri, "/api/v1/account/mobile-device/unregister");
  }

  @NonNull
  @Override
  public final Class<UnregisterPushResponse> getResponseClass() {
    return UnregisterPushResponse.class;
  }

  @NonNull
  @Override
  public final PayloadType getContentType() {
    return PayloadType.Json;
  }

  @NonNull
  @Override
  public final HttpMethod getMethod() {
    return HttpMethod.Post;
  }

  @Nullable
  @Override
  public final Object getRequestObject() {
    // The Payload is built from the current token field at call time.
    return new Payload(this.token);
  }

  /**
   * Serializes deviceToken with deviceType ANDROID under the same RegisterDeviceTokenRequest
   * description that registration uses.
   */
  @JsonClassDescription("RegisterDeviceTokenRequest")
  public static class Payload {

    @JsonProperty("deviceToken")
    private final String deviceToken;
    @JsonProperty("deviceType")
    private final MobileDeviceType deviceType;

    public Payload(String deviceToken) {
      this.deviceToken = deviceToken;
      this.deviceType = MobileDeviceType.Android;
    }

  }

}
