package de.quadato.common.network.web;

/**
 * Specifies an interface to an HTTP header.
 *
 * @param <T> The type of the header value.
 */
public interface HttpHeader<T extends HttpHeaderValue>
{
    /**
     * Returns the name of the HTTP header
     *
     * @return A string containing the name of the HTTP header
     */
    String getKey();

    /**
     * Returns the values of the HTTP header
     *
     * @return The values of the HTTP header
     */
    HttpHeaderValue getValue();
}
