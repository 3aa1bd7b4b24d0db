package de.quadato.common.security.jwt;

import androidx.annotation.NonNull;

/**
 * Claim representation of an Json Web Token.
 */
final class JWTClaimsImplementation implements JWTClaims
{
    /* region Methods */
    @NonNull
    @Override
    public final String toString()
    {
        // Fixed text; this class holds no fields to print.
        return "JWTClaimsImplementation{jsonObject=null}";
    }
    /* endregion Methods */
}
