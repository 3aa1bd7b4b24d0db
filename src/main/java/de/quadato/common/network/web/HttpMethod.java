package de.quadato.common.network.web;

import androidx.annotation.NonNull;

import de.quadato.common.util.StringUtil;

import java.util.EnumSet;
import java.util.Iterator;

/**
 * An enumeration of HTTP request methods.
 * <p>This enum defines the common HTTP methods used in web requests.</p>
 */
public enum HttpMethod
{
    /**
     * Represents any custom or unknown HTTP method.
     */
    Other(null),
    /**
     * The GET method requests a representation of the specified resource.
     */
    Get(Value.GET),
    /**
     * The POST method submits data to be processed to the specified resource.
     */
    Post(Value.POST),
    /**
     * The PUT method uploads a representation of the specified resource.
     */
    Put(Value.PUT),
    /**
     * The PATCH method applies partial modifications to a resource.
     */
    Patch(Value.PATCH),
    /**
     * The UPDATE method modifies part resource.
     */
    Update(Value.UPDATE),
    /**
     * The HEAD method requests headers for a specific resource.
     */
    Head(Value.HEAD),
    /**
     * The DELETE method removes the specified resource.
     */
    Delete(Value.DELETE),
    /**
     * The OPTIONS method returns permitted HTTP methods for the specified URL.
     */
    Options(Value.OPTIONS);


    /**
     * Null for Other, so toString on Other falls back to the constant name.
     */
    private final String value;

    /**
     * Constructs an {@code HttpMethod} with a specified string value.
     *
     * @param value The string value associated with the HTTP method.
     */
    HttpMethod(final String value)
    {
        this.value = value;
    }

    /**
     * Parses an HTTP method from its string representation.
     *
     * @param value The string representation of the HTTP method.
     * @return The {@code HttpMethod} enum value corresponding to the given string.
     *         Returns {@link #Other} if the string doesn't match any known HTTP method.
     */
    @NonNull
    public static HttpMethod Parse(final String value)
    {
        // A null input maps to Other instead of throwing.
        if (value == null)
        {
            return HttpMethod.Other;
        }

        HttpMethod result = null;

        try
        {
            // Tries the constant name first, so "Get" matches directly; any failure is swallowed
            // and falls through to the loop.
            result = Enum.valueOf(HttpMethod.class, value);
        }
        catch (Throwable err)
        {
            //ignore
        }

        if (result == null)
        {
            // Falls back to comparing against each method string ignoring case, so "get" or "GET"
            // also yield Get.
            for (HttpMethod m : EnumSet.allOf(HttpMethod.class))
            {
                if (StringUtil.equalsOptionalIgnoreCase(value, m.toString(), true))
                {
                    result = m;
                    break;
                }
            }
        }

        if (result == null)
        {
            // Any unmatched string ends as Other, so this method never returns null.
            result = HttpMethod.Other;
        }

        return result;
    }

    /**
     * Returns the string representation of the HTTP method.
     *
     * @return The string value of this HTTP method.
     */
    @Override
    @NonNull
    public String toString()
    {
        return this.value != null ? this.value : this.name();
    }

    /**
     * An interface containing the string constants for standard HTTP methods.
     *
     * @see HttpMethod
     */
    public interface Value
    {
        /**
         * Represents the GET method.
         */
        String GET = "GET";
        /**
         * Represents the POST method.
         */
        String POST = "POST";
        /**
         * Represents the PUT method.
         */
        String PUT = "PUT";
        /**
         * Represents the PATCH method.
         */
        String PATCH = "PATCH";
        /**
         * Represents the UPDATE method.
         */
        String UPDATE = "UPDATE";
        /**
         * Represents the HEAD method.
         */
        String HEAD = "HEAD";
        /**
         * Represents the DELETE method.
         */
        String DELETE = "DELETE";
        /**
         * Represents the OPTIONS method.
         */
        String OPTIONS = "OPTIONS";
    }
}
