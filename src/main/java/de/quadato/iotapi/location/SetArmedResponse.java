/*
 * Common result of the building and structure arm calls: a Response that also carries a uuid.
 */
package de.quadato.iotapi.location;

import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.UuidOwner;

public interface SetArmedResponse extends Response, UuidOwner {
}
