/*
 * Response header value type that adds no members to HttpHeaderValue.
 */
package de.quadato.common.network.web;

public interface HttpResponseHeaderValue extends HttpHeaderValue
{
}
