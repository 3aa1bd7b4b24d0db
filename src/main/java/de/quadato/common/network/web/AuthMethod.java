package de.quadato.common.network.web;

/**
 * An enumeration of possible HTTP authentication methods.
 * <p>This enum lists common HTTP authentication mechanisms used for network access control.</p>
 */
public enum AuthMethod
{
    /**
     * Unknown or unspecified authentication mechanism.
     */
    Unknown,
    /**
     * No authentication mechanism.
     */
    None,
    /**
     * Basic HTTP authentication.
     * <p>Transmits credentials encoded in Base64.</p>
     */
    Basic,
    /**
     * Digest HTTP authentication.
     * <p>Uses a challenge-response mechanism to verify credentials.</p>
     */
    Digest
}
