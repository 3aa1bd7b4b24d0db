/*
 * Describes a GET that fetches several accounts at once, sending each account uuid as a repeated
 * uuid query parameter. The reply is read as GetAccountsResponse, a list of Account.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;
import de.quadato.common.util.StringUtil;

class GetAccountsRequest extends BaseRequest {

  private String baseUri;
  private String[] accounts;


  @NonNull
  @Override
  public final String getUrl() {
    // The separator repeats the uuid key, so if join puts it between the ids, ids a and b give
    // account?uuid=a&uuid=b.
    final String lSeparator = "&uuid=";
    return this.baseUri + "/api/v1/private/account?uuid=" + StringUtil.join(lSeparator, this.accounts);
  }

  @NonNull
  @Override
  public final Class<GetAccountsResponse> getResponseClass() {
    return GetAccountsResponse.class;
  }

  @NonNull
  @Override
  public final ResponseType getResponseType() {
    return ResponseType.Object;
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
