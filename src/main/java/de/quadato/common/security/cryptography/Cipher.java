package de.quadato.common.security.cryptography;

/**
 * Provides the cipher for this library.
 */
public interface Cipher
{
}
