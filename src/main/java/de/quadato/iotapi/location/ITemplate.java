/*
 * Marker that combines a uuid, the IconHolder marker and serializability, and declares no methods.
 */
package de.quadato.iotapi.location;

import de.quadato.iotapi.UuidOwner;

import java.io.Serializable;

public interface ITemplate extends UuidOwner, IconHolder, Serializable
{

}
