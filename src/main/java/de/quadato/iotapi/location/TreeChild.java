/*
 * Serializable tree node that reports whether it is a leaf.
 */
package de.quadato.iotapi.location;

import java.io.Serializable;

public interface TreeChild extends Serializable {
  boolean isLeaf();
}
