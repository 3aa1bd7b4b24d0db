package de.quadato.common.network.web;

class HttpRequestHeaderValueImplementation extends HttpHeaderValueImplementation implements HttpRequestHeaderValue
{
    public HttpRequestHeaderValueImplementation(final HttpHeaderValue headerValue)
    {
        // Copies the parts of the given value; changes to either object are not shared.
        super(headerValue.toArray());
    }


    public HttpRequestHeaderValueImplementation(final String initValue)
    {
        // The cast picks the single-string constructor, in which null becomes an empty value.
        super((String) initValue);
    }

    @Override
    public final void addParts(String... values)
    {
        super.addParts((String[]) values);
    }
}
