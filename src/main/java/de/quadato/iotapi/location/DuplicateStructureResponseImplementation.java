/*
 * Concrete Structure subclass that Jackson builds for the duplicated-node reply.
 */
package de.quadato.iotapi.location;

class DuplicateStructureResponseImplementation extends Structure implements DuplicateStructureResponse
{
    public DuplicateStructureResponseImplementation()
    {
        super();
    }
}
