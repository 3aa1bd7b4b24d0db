/*
 * Describes a POST that registers a device token for push. MobileController builds it with its
 * base URL and the token. The framework then reads the URL and method, serializes the Payload from
 * getRequestObject as JSON, and types the reply as RegisterPushResponse.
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

class RegisterPushRequest extends BaseRequest {

  private final String baseUri;
  private final String token;

  public RegisterPushRequest(@NonNull String baseUri, @NonNull String token) {
    this.baseUri = baseUri;
    this.token = token;
  }

  @NonNull
  @Override
  public final String getUrl() {
    StringBuilder builder = new StringBuilder();
    // The URL is the base plus a fixed path with a trailing slash; the token travels in the body,
    // not in the URL.
    return CoreUtils.appendTwoAndGet(builder, this.baseUri, "/api/v1/account/mobile-device/");
  }

  @NonNull
  @Override
  public final Class<RegisterPushResponse> getResponseClass() {
    return RegisterPushResponse.class;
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
    // A new Payload is built on each call from the token given to the constructor.
    return new Payload(this.token);
  }

  /**
   * JSON body with deviceToken and deviceType. deviceType is always Android, which serializes as
   * ANDROID through MobileDeviceType.getValue.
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
