package de.quadato.common.network.web;

/**
 * Specifies an interface to an HTTP response header.
 */
public interface HttpResponseHeader extends HttpHeader<HttpResponseHeaderValue>
{
}
