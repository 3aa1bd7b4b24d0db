/*
 * Holds a user name and password as public mutable fields, compares them by value and prints them.
 */
package de.quadato.common.network.web;

import androidx.annotation.NonNull;

import de.quadato.common.util.StringUtil;

import java.util.Objects;

import unnamed.CoreUtils;

public class NetworkCredentials
{
    /**
     * Both fields start as empty strings but are public and may be reassigned, including to null.
     */
    public String userName = "";
    public String password = "";


    @Override
    public boolean equals(Object obj)
    {
        boolean ret = true;

        if (this != obj)
        {
            // A subclass instance also passes this check and is compared by user name and password
            // alone.
            if (obj instanceof NetworkCredentials)
            {
                final NetworkCredentials other = (NetworkCredentials) obj;
                ret = StringUtil.equalsNullSafe(this.userName, other.userName) && StringUtil.equalsNullSafe(this.password, other.password);
            }
            else
            {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.userName, this.password);
    }

    @NonNull
    @Override
    public final String toString()
    {
        // The credentials count as empty when both fields are null or empty. Otherwise the text
        // carries the user name and the password, finished by CoreUtils.appendTwoAndGet.
        final boolean isEmpty = StringUtil.isNullOrEmpty(this.userName) && StringUtil.isNullOrEmpty(this.password);

        return isEmpty
                ? "NetworkCredentials (Empty)"
                : CoreUtils.appendTwoAndGet(
                        new StringBuilder("NetworkCredentials (User: ").append(this.userName).append(", Pass: "),
                        this.password, ")");
    }
}
