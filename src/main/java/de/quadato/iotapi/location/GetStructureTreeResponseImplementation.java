/*
 * Concrete Jackson target for the tree reply; StructureTreeImplementation supplies all of its
 * content.
 */
package de.quadato.iotapi.location;

class GetStructureTreeResponseImplementation extends StructureTreeImplementation implements GetStructureTreeResponse
{
	public GetStructureTreeResponseImplementation()
	{
	}
}
