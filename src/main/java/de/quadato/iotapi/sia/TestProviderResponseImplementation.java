/*
 * Jackson target for TestProviderResponse; the response field is parsed through SiaResponse.Parse.
 */
package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
@JsonClassDescription( value = "ProviderTestResponse" )
class TestProviderResponseImplementation implements TestProviderResponse {

  @JsonProperty( value = "response" )
  private SiaResponse response;

  public TestProviderResponseImplementation() {}

  @Override
  public @NonNull SiaResponse getResponse() {
    // A missing or null response reads as Unknown; the value is stored, so later calls return it
    // directly.
    if( null == response ) {
      response = SiaResponse.Unknown;
    }
    return response;
  }
}
