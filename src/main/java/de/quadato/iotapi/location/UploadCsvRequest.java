/*
 * Describes a multipart POST that sends a local CSV file to one building's fromCsv endpoint and
 * reads the result as UploadCsvResponse. The File itself is the request object under the FormData
 * content type. getBody supplies a fixed media-type string.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import java.io.File;

import unnamed.CoreUtils;

/**
 * Multipart POST of a CSV file to buildings/{id}/fromCsv.
 */
class UploadCsvRequest extends BaseRequest {

  private String baseUri, id;

  private File csv;

  public UploadCsvRequest(@NonNull String baseUri, @NonNull String id, @NonNull File csv) {
    this.baseUri = baseUri;
    this.id = id;
    this.csv = csv;
  }

  @Override
  public final @NonNull String getUrl() {
    // For baseUri "B" and id "7" the parts are "B/api/v1/location/buildings/", "7" and "/fromCsv".
    return CoreUtils.appendTwoAndGet(
        new StringBuilder().append(baseUri).append("/api/v1/location/buildings/"), id, "/fromCsv");
  }

  @Override
  public final @NonNull Class<UploadCsvResponse> getResponseClass() {
    return UploadCsvResponse.class;
  }

  @Override
  public final @NonNull ResponseType getResponseType() {
    return ResponseType.Object;
  }

  @Override
  public final @Nullable String getBody() {
    return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
  }

  @Override
  public final @NonNull PayloadType getContentType() {
    return PayloadType.FormData;
  }

  @Override
  public final @NonNull HttpMethod getMethod() {
    return HttpMethod.Post;
  }

  @Override
  public final @Nullable Object getRequestObject() {
    // The file is passed on as given; it is not opened or checked here.
    return csv;
  }
}
