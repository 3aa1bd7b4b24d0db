/*
 * HTTP response type on the web response base, with no members of its own.
 */
package de.quadato.common.network.web;

final class HttpResponseImplementation extends WebResponseImplementation implements HttpResponse
{
    public HttpResponseImplementation()
    {
    }
}
