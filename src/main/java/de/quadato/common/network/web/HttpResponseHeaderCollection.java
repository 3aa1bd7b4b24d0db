package de.quadato.common.network.web;

/**
 * Specifies an interface to a collection of HTTP headers sent by an HTTP response.
 */
public interface HttpResponseHeaderCollection extends HttpHeaderCollection<HttpResponseHeaderValue, HttpResponseHeader>
{
}
