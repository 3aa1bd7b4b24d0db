/*
 * Sends a PUT with a JSON body that overwrites one tenant record, identified by the id in the URL,
 * and reads the stored record back as UpdateTenantResponse. The constructor packs the contact
 * details and move dates into a Payload right away. An email without text is turned into null
 * before serialization.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;
import de.quadato.common.util.StringUtil;

import java.util.Date;

class UpdateTenantRequest extends BaseRequest {

  private final String baseUri, id;

  private final Payload payload;

  public UpdateTenantRequest(@NonNull String baseUri, @NonNull String id, @NonNull String company,
      @NonNull String first, @NonNull String last, @NonNull String phone,
      @Nullable String email, @NonNull Date inDate, @Nullable Date outDate) {

    this.baseUri = baseUri;
    this.id = id;

    payload = new Payload(company, first, last, phone, email, inDate, outDate);
  }

  @Override
  public final @NonNull String getUrl() {
    // For baseUri "B" and id "7" the URL is "B/api/v1/tenant-info/7".
    return baseUri + "/api/v1/tenant-info/" + id;
  }

  @Override
  public final @NonNull Class<UpdateTenantResponse> getResponseClass() {
    return UpdateTenantResponse.class;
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

  @JsonClassDescription("TenantInfoRequest")
  public static final class Payload {

    @JsonProperty("company")
    private final String company;

    @JsonProperty("firstName")
    private final String first;

    @JsonProperty("lastName")
    private final String last;

    @JsonProperty("phone")
    private final String phone;

    /**
     * The email is sent under the key "email" even though the field is named mail.
     */
    @JsonProperty("email")
    private final String mail;

    /**
     * Both move dates are written as "yyyy-MM-dd HH:mm:ss", the same pattern
     * TenantInfoImplementation uses to read them.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonProperty("moveInDate")
    private final Date inDate;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonProperty("moveOutDate")
    private final Date outDate;

    /**
     * Every argument is stored as given except the email. The move-out date may be null.
     */
    public Payload(String company, String first, String last, String phone, String email,
        Date inDate, @Nullable Date outDate) {
      this.company = company;
      this.first = first;
      this.last = last;
      this.phone = phone;
      // An email that StringUtil.hasText rejects is sent as null instead of as given, matching
      // TenantInfoImplementation.getEmail.
      mail = !StringUtil.hasText(email) ? null : email;
      this.inDate = inDate;
      this.outDate = outDate;
    }
  }
}
