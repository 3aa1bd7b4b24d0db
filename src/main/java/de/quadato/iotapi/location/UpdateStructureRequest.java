/*
 * Updates the name of a building-structure node with a PUT to updateNode, sending the node's uuid
 * and new name as JSON. The updated structure is read back as UpdateStructureResponse. Unlike the
 * building update, the identifier travels in the body rather than in the URL.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class UpdateStructureRequest extends BaseRequest {

  private final String baseUri;
  private final Payload payload;

  public UpdateStructureRequest(@NonNull String baseUri, @NonNull String uuid,
      @NonNull String name) {
    this.baseUri = baseUri;
    // Payload takes uuid before name, the same order as this constructor's arguments.
    this.payload = new Payload(uuid, name);
  }

  @Override
  public final @NonNull String getUrl() {
    // The URL is fixed apart from baseUri; nothing specific to the node is appended.
    return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri,
        "/api/v1/location/building_structure/updateNode");
  }

  @Override
  public final @NonNull Class<UpdateStructureResponse> getResponseClass() {
    return UpdateStructureResponse.class;
  }

  @Override
  public final @NonNull ResponseType getResponseType() {
    return ResponseType.Object;
  }

  @Override
  public final @NonNull PayloadType getContentType() {
    return PayloadType.Json;
  }

  @Override
  public final @NonNull HttpMethod getMethod() {
    return HttpMethod.Put;
  }

  @Override
  public final @Nullable Object getRequestObject() {
    return payload;
  }

  /** {@link BaseRequest} helper to serialize request-payload */
  public static final class Payload {

    @JsonProperty("name")
    private final String name;

    @JsonProperty("uuid")
    private final String uuid;

    /**
     * Serialized with the keys "name" and "uuid".
     */
    public Payload(String uuid, String name) {
      this.name = name;
      this.uuid = uuid;
    }
  }
}
