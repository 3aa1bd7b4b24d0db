/*
 * Concrete class Jackson creates for that reply; all its fields come from the shared-items
 * superclass.
 */
package de.quadato.iotapi.aggregator;

class GetActionableSharedPermissionsResponseImplementation extends ActionableSharedItemsImplementation
																implements GetActionableSharedPermissionsResponse {

	public GetActionableSharedPermissionsResponseImplementation() {
		super();
	}

}
