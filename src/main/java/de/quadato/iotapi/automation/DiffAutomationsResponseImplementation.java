/*
 * Empty diff response with a public no-argument constructor for deserialization.
 */
package de.quadato.iotapi.automation;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class DiffAutomationsResponseImplementation implements DiffAutomationsResponse{
	public DiffAutomationsResponseImplementation(){}
}
