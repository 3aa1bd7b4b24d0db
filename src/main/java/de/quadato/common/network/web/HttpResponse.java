package de.quadato.common.network.web;

/**
 * Specifies the interface for an HTTP response.
 */
public interface HttpResponse extends WebResponse
{
}
