/*
 * Posts a JSON body to the setTriggerAlarm endpoint that lists, as two string arrays, which sirens
 * to switch on and which to switch off. It overrides the URL, response class, content type, method
 * and request object, and leaves the response type to BaseRequest.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class UpdateSirensRequest extends BaseRequest {

  private final String baseUri;

  private final Payload payload;

  public UpdateSirensRequest(@NonNull String baseUri, @NonNull String[] on, @NonNull String[] off) {
    this.baseUri = baseUri;
    payload = new Payload(on, off);
  }

  @Override
  public final @NonNull String getUrl() {
    return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri,
        "/api/v1/location/building_structure/setTriggerAlarm");
  }

  @Override
  public final @NonNull Class<UpdateSirensResponse> getResponseClass() {
    return UpdateSirensResponse.class;
  }

  @Override
  public final @NonNull PayloadType getContentType() {
    return PayloadType.Json;
  }

  @Override
  public final @NonNull HttpMethod getMethod() {
    return HttpMethod.Post;
  }

  @Override
  public final @Nullable Object getRequestObject() {
    return payload;
  }

  /**
   * Serializes as two arrays under "on" and "off". For example, on ["a"] and off ["b"] give
   * {"on":["a"],"off":["b"]}.
   */
  @JsonClassDescription("SetTriggerAlarmRequest")
  public static class Payload {

    @JsonProperty("on")
    private final String[] on;

    @JsonProperty("off")
    private final String[] off;

    /**
     * The payload keeps the caller's arrays rather than copies, so changes made to them before
     * sending appear in the body.
     */
    public Payload(String[] on, String[] off) {
      this.on = on;
      this.off = off;
    }
  }
}
