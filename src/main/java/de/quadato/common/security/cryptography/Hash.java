package de.quadato.common.security.cryptography;

/**
 * Represents a cryptographic hash algorithm.
 */
public interface Hash
{
}
