/*
 * Concrete type that inherits all mapping and the uuid default from
 * SetArmedResponseImplementation.
 */
package de.quadato.iotapi.location;

class SetStructureArmedResponseImplementation extends SetArmedResponseImplementation
        implements SetStructureArmedResponse {
    public SetStructureArmedResponseImplementation() {}
}
