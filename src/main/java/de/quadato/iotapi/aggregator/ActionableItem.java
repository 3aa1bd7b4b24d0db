/*
 * Combines UuidOwner and Serializable into one type and declares no members of its own.
 */
package de.quadato.iotapi.aggregator;

import de.quadato.iotapi.UuidOwner;

import java.io.Serializable;

public interface ActionableItem extends UuidOwner, Serializable {}
