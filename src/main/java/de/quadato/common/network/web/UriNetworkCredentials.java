/*
 * Credentials that also carry an authentication method and derive one when none is set.
 */
package de.quadato.common.network.web;

import androidx.annotation.NonNull;

import de.quadato.common.util.StringUtil;

import java.util.Objects;

public final class UriNetworkCredentials extends NetworkCredentials
{
    public AuthMethod authMethod;

    @NonNull
    public final AuthMethod getAuthMethod()
    {
        // A null field yields None for blank credentials and Unknown otherwise; for example,
        // userName "u" with no method set gives Unknown.
        AuthMethod result = this.authMethod;
        if (result == null)
        {
            final boolean isEmpty = StringUtil.isNullOrEmpty(this.userName) && StringUtil.isNullOrEmpty(this.password);
            result = isEmpty ? AuthMethod.None : AuthMethod.Unknown;
        }
        return result;
    }


    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Compares the derived methods, so an unset method on blank credentials equals an explicit
        // None.
        if ((!(obj instanceof UriNetworkCredentials)) || (this.getAuthMethod() != ((UriNetworkCredentials) obj).getAuthMethod()))
        {
            return false;
        }
        else
        {
            return super.equals(obj);
        }
    }

    @Override
    public final int hashCode()
    {
        // Hashes only the derived method, which stays consistent with equals because equal objects
        // always share it.
        return Objects.hash(this.getAuthMethod());
    }
}
