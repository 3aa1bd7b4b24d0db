/*
 * Response header that copies the given value's parts into a new response value, detaching it from
 * the source.
 */
package de.quadato.common.network.web;

final class HttpResponseHeaderImplementation extends HttpHeaderImplementation<HttpResponseHeaderValue> implements HttpResponseHeader
{
    public HttpResponseHeaderImplementation(final String headerName, final HttpHeaderValue headerValue)
    {
        super(headerName, new HttpResponseHeaderValueImplementation(headerValue));
    }
}
