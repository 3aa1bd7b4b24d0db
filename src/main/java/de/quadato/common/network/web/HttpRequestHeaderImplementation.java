/*
 * Request header that copies the given value's parts into a new request value, detaching it from
 * the source.
 */
package de.quadato.common.network.web;

final class HttpRequestHeaderImplementation extends HttpHeaderImplementation<HttpRequestHeaderValue> implements HttpRequestHeader
{
    public HttpRequestHeaderImplementation(final String headerName, final HttpHeaderValue headerValue)
    {
        super(headerName, new HttpRequestHeaderValueImplementation(headerValue));
    }
}
