/*
 * Reuses SharedResourcePermissionImplementation unchanged as the share-creation reply.
 */
package de.quadato.iotapi.aggregator;

class CreatePermissionShareResponseImplementation extends SharedResourcePermissionImplementation implements CreatePermissionShareResponse {
}
