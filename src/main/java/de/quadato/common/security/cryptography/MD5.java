package de.quadato.common.security.cryptography;

/**
 * Represents the MD5 Message Digest algorithm.
 */
public final class MD5 implements Hash
{
}
