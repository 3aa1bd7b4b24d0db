package de.quadato.common.security.jwt;

/**
 * Header representation of an Json Web Token.
 */
final class JWTHeaderImplementation implements JWTHeader
{
}
