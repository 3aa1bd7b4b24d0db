/*
 * Request header value whose parts can keep growing through addParts.
 */
package de.quadato.common.network.web;

class HttpRequestHeaderValueImplementation extends HttpHeaderValueImplementation implements HttpRequestHeaderValue
{
    /**
     * Copies another value by re-adding its parts, which sends them through the same splitting,
     * trimming and de-duplication.
     */
    public HttpRequestHeaderValueImplementation(final HttpHeaderValue headerValue)
    {
        super(headerValue.toArray());
    }


    public HttpRequestHeaderValueImplementation(final String initValue)
    {
        // The single-string constructor turns null into an empty value.
        super(initValue);
    }

    @Override
    public final void addParts(String... values)
    {
        super.addParts((String[]) values);
    }
}
