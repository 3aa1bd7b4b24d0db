/*
 * Named, uuid-bearing, serializable structure whose getName never returns null.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.iotapi.UuidOwner;

import java.io.Serializable;

public interface IStructure extends UuidOwner, Serializable
{
    @NonNull
    String getName();
}
