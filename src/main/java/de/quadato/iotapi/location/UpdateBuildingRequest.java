/*
 * Sends a PUT with a JSON body that replaces the editable fields of one building, and expects the
 * updated building entry back. The id goes only into the URL. The body is a Payload built from the
 * given Building in the constructor.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class UpdateBuildingRequest extends BaseRequest {

  private final String baseUri, id;

  private final Payload payload;

  public UpdateBuildingRequest(@NonNull String baseUri, @NonNull String id, @NonNull Building building) {
    this.id = id;
    this.baseUri = baseUri;
    // The building's getters are called here, once, so values they would return later are not
    // sent.
    payload = new Payload(building);
  }

  @Override
  public final @NonNull String getUrl() {
    // Plain concatenation: baseUri "B" and id "7" give "B/api/v1/location/buildings/7".
    return baseUri + "/api/v1/location/buildings/" + id;
  }

  @Override
  public final @NonNull Class<UpdateBuildingResponse> getResponseClass() {
    return UpdateBuildingResponse.class;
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

  /**
   * JSON body with address, companyUuid, description, name and templateUuid; the building id is
   * not part of it.
   */
  @JsonClassDescription("UpdateBuildingRequest")
  public static class Payload {

    @JsonProperty("address")
    private final Address address;

    @JsonProperty("companyUuid")
    private final String companyUuid;

    @JsonProperty("description")
    private final String description;

    @JsonProperty("name")
    private final String name;

    @JsonProperty("templateUuid")
    private final String templateUuid;

    /**
     * Copies the five fields from the building's getters.
     */
    public Payload(Building building) {
      address = building.getAddress();
      companyUuid = building.getCompanyUuid();
      description = building.getDescription();
      name = building.getName();
      templateUuid = building.getTemplateUuid();
    }
  }
}
