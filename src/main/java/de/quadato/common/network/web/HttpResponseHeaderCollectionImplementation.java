/*
 * Response header collection with no add method of its own. Entries reach it through the inherited
 * public headers map, and iteration turns each entry into a response header.
 */
package de.quadato.common.network.web;

import androidx.annotation.NonNull;

final class HttpResponseHeaderCollectionImplementation
        extends BaseHttpHeaderCollection<HttpResponseHeaderValue, HttpResponseHeader> implements HttpResponseHeaderCollection
{
    public HttpResponseHeaderCollectionImplementation()
    {
    }

    @Override
    public final HttpResponseHeader createHeader(@NonNull final String headerName,
                                                 @NonNull final HttpHeaderValue headerValue)
    {
        return new HttpResponseHeaderImplementation(headerName, headerValue);
    }
}
