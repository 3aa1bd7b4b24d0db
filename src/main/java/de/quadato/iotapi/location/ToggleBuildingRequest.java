/*
 * Describes a GET call with no body that toggles one building by id and expects a single building
 * entry back as ToggleBuildingResponse.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class ToggleBuildingRequest extends BaseRequest {

  private final String baseUri, id;

  public ToggleBuildingRequest(@NonNull String baseUri, @NonNull String id) {
    this.id = id;
    this.baseUri = baseUri;
  }

  @Override
  public final @NonNull String getUrl() {
    // Builds the URL from baseUri, the buildings path, the id and "/toggle". For baseUri "B" and
    // id "7" the parts are "B/api/v1/location/buildings/", "7" and "/toggle".
    return CoreUtils.appendTwoAndGet(
        new StringBuilder().append(baseUri).append("/api/v1/location/buildings/"), id, "/toggle");
  }

  @Override
  public final @NonNull Class<ToggleBuildingResponse> getResponseClass() {
    return ToggleBuildingResponse.class;
  }

  @Override
  public final @NonNull ResponseType getResponseType() {
    return ResponseType.Object;
  }

  @Override
  public final @NonNull PayloadType getContentType() {
    return PayloadType.None;
  }

  @Override
  public final @NonNull HttpMethod getMethod() {
    return HttpMethod.Get;
  }
}
