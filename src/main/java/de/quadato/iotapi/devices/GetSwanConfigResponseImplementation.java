/*
 * Adds nothing of its own; it ties inherited SWAN configuration data to GetSwanConfigResponse.
 */
package de.quadato.iotapi.devices;

class GetSwanConfigResponseImplementation extends SwanConfigImplementation implements GetSwanConfigResponse {
    public GetSwanConfigResponseImplementation() {}
}
