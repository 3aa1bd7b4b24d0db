/*
 * Common contract of tree entries: a uuid, an optional parent link and a NodeType that is never
 * null.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.iotapi.UuidOwner;

import java.io.Serializable;

public interface NodeItem extends UuidOwner, Serializable
{
    @Nullable NodeParent getParent();
    @NonNull NodeType getType();
}
