package de.quadato.common.security.jwt;

/**
 * Represents an Json Web Token.
 */
public interface JwtToken
{
}
