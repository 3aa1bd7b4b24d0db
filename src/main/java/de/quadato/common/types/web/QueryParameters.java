/*
 * A serializable, iterable set of query parameters that reports its size and emptiness.
 */
package de.quadato.common.types.web;

import java.io.Serializable;

import contracts.QueryParameter;

public interface QueryParameters extends Iterable<QueryParameter>, Serializable {
  int size();

  boolean isEmpty();
}
