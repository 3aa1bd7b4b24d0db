/*
 * Result of reading a resource's automations, deserialized as
 * GetAutomationsByResourceResponseImplementation and exposing them as a read-only collection.
 */
package de.quadato.iotapi.automation;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = GetAutomationsByResourceResponseImplementation.class)
public interface GetAutomationsByResourceResponse extends Response {
	@NonNull
	ReadOnlyCollection<Automation> getAutomations();
}
