/*
 * Empty concrete type that Jackson instantiates for that response.
 */
package de.quadato.iotapi.permissions;

class DeleteResourceUserRightsResponseImplementation implements DeleteResourceUserRightsResponse {

    public DeleteResourceUserRightsResponseImplementation() {
        super();
    }
}
