package de.quadato.common.network.web;

/**
 * Specifies an interface to an HTTP request header.
 */
public interface HttpRequestHeader extends HttpHeader<HttpRequestHeaderValue>
{
}
