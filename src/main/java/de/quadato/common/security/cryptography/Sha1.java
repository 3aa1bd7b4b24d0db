package de.quadato.common.security.cryptography;

/**
 * Represents the SHA1 hash algorithm.
 */
public final class Sha1 implements Hash
{
}
