/*
 * Adds nothing of its own; it lets Jackson build inherited extra data as a GetExtraDataResponse.
 */
package de.quadato.iotapi.devices;

class GetExtraDataResponseImplementation extends ExtraDataImplementation implements GetExtraDataResponse {
    public GetExtraDataResponseImplementation() {}
}
