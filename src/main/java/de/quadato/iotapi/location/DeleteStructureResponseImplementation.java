/*
 * Empty reply type that carries no fields, only the Response type.
 */
package de.quadato.iotapi.location;

class DeleteStructureResponseImplementation implements DeleteStructureResponse {

	public DeleteStructureResponseImplementation() { }
}
