package de.quadato.common.security.jwt;

/**
 * Claim representation of an Json Web Token.
 */
public interface JWTClaims
{
}
