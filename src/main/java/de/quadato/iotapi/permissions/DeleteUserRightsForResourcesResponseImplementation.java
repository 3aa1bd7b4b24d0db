/*
 * Empty concrete type that Jackson instantiates for the multi-resource delete response.
 */
package de.quadato.iotapi.permissions;

class DeleteUserRightsForResourcesResponseImplementation implements DeleteUserRightsForResourcesResponse {

    public DeleteUserRightsForResourcesResponseImplementation() {
        super();
    }
}
