package de.quadato.iotapi.sia;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

/**
 * A provider entry that also acts as a framework Response; Jackson builds it as
 * UpdateProviderResponseImplementation.
 */
@JsonDeserialize(as = UpdateProviderResponseImplementation.class)
public interface UpdateProviderResponse extends ProviderEntry, Response {
}
