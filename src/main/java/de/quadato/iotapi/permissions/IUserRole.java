package de.quadato.iotapi.permissions;

import de.quadato.iotapi.UuidOwner;

import java.io.Serializable;

/**
 * Joins UuidOwner and Serializable without adding methods of its own.
 */
public interface IUserRole extends UuidOwner, Serializable {
}
