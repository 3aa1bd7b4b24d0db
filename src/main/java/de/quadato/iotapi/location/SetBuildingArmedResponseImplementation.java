/*
 * Concrete type that inherits all mapping and the uuid default from
 * SetArmedResponseImplementation.
 */
package de.quadato.iotapi.location;

class SetBuildingArmedResponseImplementation extends SetArmedResponseImplementation
        implements SetBuildingArmedResponse {
    public SetBuildingArmedResponseImplementation() {}
}
