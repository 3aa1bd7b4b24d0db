/*
 * Enumerates four authentication kinds: Unknown, None, Basic and Digest.
 */
package de.quadato.common.types.web;

public enum AuthMethod {
  Unknown,
  None,
  Basic,
  Digest
}
