/*
 * Describes a POST that uploads an Excel file for one building and expects a building tree back.
 * The base request framework reads the getters: the URL comes from baseUri and the building id,
 * the File goes out as form data through getRequestObject, and the reply is parsed as a single
 * UploadExcelResponse object.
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

class UploadExcelRequest extends BaseRequest {

  private final String baseUri;
  private final String id;
  private final File excel;

  public UploadExcelRequest(@NonNull File excel, @NonNull String baseUri, @NonNull String id) {
    this.id = id;
    this.excel = excel;
    this.baseUri = baseUri;
  }


  @NonNull
  @Override
  public final String getUrl() {
    // The building id sits between the buildings prefix and the /fromExcel suffix, so base B with
    // id 7 gives B/api/v1/location/buildings/7/fromExcel.
    return CoreUtils.appendTwoAndGet(new StringBuilder().append(this.baseUri).append("/api/v1/location/buildings/"), this.id, "/fromExcel");
  }

  @NonNull
  @Override
  public final Class<UploadExcelResponse> getResponseClass() {
    return UploadExcelResponse.class;
  }

  @NonNull
  @Override
  public final ResponseType getResponseType() {
    return ResponseType.Object;
  }

  @Nullable
  @Override
  public final String getBody() {
    // The xlsx media type is handed over as the body value, while the file itself is supplied by
    // getRequestObject.
    return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
  }

  @NonNull
  @Override
  public final PayloadType getContentType() {
    return PayloadType.FormData;
  }

  @NonNull
  @Override
  public final HttpMethod getMethod() {
    return HttpMethod.Post;
  }

  @Nullable
  @Override
  public final Object getRequestObject() {
    // Passes the File object itself to the framework as the form-data payload.
    return this.excel;
  }

}
