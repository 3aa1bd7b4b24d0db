package de.quadato.common.security.cryptography;

/**
 * Represents the SHA256 hash algorithm.
 */
public final class Sha256 implements Hash
{
}
