package de.quadato.common.security.jwt;

/**
 * Represents an Json Web Token.
 */
final class JwtTokenImplementation implements JwtToken
{
}
