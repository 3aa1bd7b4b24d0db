package de.quadato.common.network.web;

/**
 * A request value can be extended after creation, unlike a response value.
 */
public interface HttpRequestHeaderValue extends HttpHeaderValue
{
    /**
     * Adds one or more parts to this header value.
     * <p>
     * If any part contains a comma, it will be split into multiple parts.
     * Duplicate or empty parts are ignored.
     * </p>
     *
     * @param values The array of parts to add.
     * @see HttpHeaderValueImplementation#addParts(String...)
     */
    void addParts(final String... values);
}
