/*
 * Response header value built only by copying the parts of another header value.
 */
package de.quadato.common.network.web;

class HttpResponseHeaderValueImplementation extends HttpHeaderValueImplementation implements HttpResponseHeaderValue
{
    public HttpResponseHeaderValueImplementation(final HttpHeaderValue headerValue)
    {
        super(headerValue.toArray());
    }
}
