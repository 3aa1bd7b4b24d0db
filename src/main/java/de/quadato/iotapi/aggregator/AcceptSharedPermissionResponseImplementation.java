/*
 * Concrete class that Jackson instantiates for the permission-accept reply; every field comes from
 * SharedResourcePermissionImplementation.
 */
package de.quadato.iotapi.aggregator;

class AcceptSharedPermissionResponseImplementation extends SharedResourcePermissionImplementation
        implements AcceptSharedPermissionResponse {
    public AcceptSharedPermissionResponseImplementation() {}
}
