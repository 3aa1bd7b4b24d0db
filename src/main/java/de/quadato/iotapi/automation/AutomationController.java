/*
 * Sends the automation requests for one resource. Each method checks its arguments, builds a
 * request on the base URL taken from the app settings under "Automation", and hands it with the
 * caller's callback to the inherited execute, returning the token for that call. Reading a
 * resource's automations and sending them as a diff share one URL path and differ by HTTP method.
 */
package de.quadato.iotapi.automation;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.iotapi.IoTController;
import de.quadato.iotapi.permissions.ResourceType;

public final class AutomationController extends IoTController {
	public AutomationController() {
		super(AppSettings.getUrl("Automation"));
	}
	
	@NonNull
	@Override
	public final String getControllerName() {
		return "AutomationController";
	}
	
	/**
	 * Throws IllegalArgumentException for a null type, UUID or collection before any request
	 * exists; an empty collection passes and is sent as an empty set.
	 */
	public final RequestToken requestDiffAutomations(ResourceType resourceType, String resourceUuid, ReadOnlyCollection<Automation> automations, @NonNull Callback<DiffAutomationsResponse> callback) {
		// verify the required parameter 'resourceType' is set
		if (resourceType == null) {
			throw new IllegalArgumentException("Missing the required parameter 'resourceType'.");
		}

		// verify the required parameter 'resourceUuid' is set
		if (resourceUuid == null) {
			throw new IllegalArgumentException("Missing the required parameter 'resourceUuid'.");
		}

		// verify the required parameter 'automations' is set
		if (automations == null) {
			throw new IllegalArgumentException("Missing the required parameter 'automations'.");
		}

		DiffAutomationsRequest request = new DiffAutomationsRequest(this.baseUrl, resourceType, resourceUuid, automations);

		return execute(request, callback);
	}

	public final RequestToken requestAutomationsByResource(ResourceType resourceType, String resourceUuid, @NonNull Callback<GetAutomationsByResourceResponse> callback) {
		// verify the required parameter 'resourceType' is set
		if (resourceType == null) {
			throw new IllegalArgumentException("Missing the required parameter 'resourceType'.");
		}

		// verify the required parameter 'resourceUuid' is set
		if (resourceUuid == null) {
			throw new IllegalArgumentException("Missing the required parameter 'resourceUuid'.");
		}

		// The request constructor takes the UUID before the type, the reverse of this method's
		// order.
		GetAutomationsByResourceRequest request = new GetAutomationsByResourceRequest(this.baseUrl, resourceUuid, resourceType);

		return execute(request, callback);
	}
}
