/*
 * Gives AddStructureResponse a concrete class by reusing BuildingStructureImplementation's state
 * unchanged.
 */
package de.quadato.iotapi.location;

class AddStructureResponseImplementation extends BuildingStructureImplementation implements AddStructureResponse
{
	public AddStructureResponseImplementation()
	{
		super();
	}
}
