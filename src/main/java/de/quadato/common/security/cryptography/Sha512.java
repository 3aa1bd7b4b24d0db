package de.quadato.common.security.cryptography;

/**
 * Represents the SHA512 hash algorithm.
 */
public final class Sha512 implements Hash
{
}
