/*
 * Jackson target for TestAccountResponse; the response field is parsed through SiaResponse.Parse.
 */
package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
@JsonClassDescription( value = "ProviderTestResponse" )
class TestAccountResponseImplementation implements TestAccountResponse {

  @JsonProperty( value = "response" )
  private SiaResponse response;

  public TestAccountResponseImplementation() {}

  @Override
  public @NonNull SiaResponse getResponse() {
    // A body with no response, or a null one, reads as Unknown; the value is stored, so later
    // calls skip this check.
    if( null == response ) {
      response = SiaResponse.Unknown;
    }
    return response;
  }
}
