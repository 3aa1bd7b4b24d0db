package de.quadato.common.network.web;

public final class HttpHeaderCollections
{
    /**
     * Creates an instance of {@link HttpRequestHeaderCollection} to contain headers sent by an HTTP client.
     *
     * @return A new {@link HttpRequestHeaderCollection} instance for HTTP request headers.
     */
    public static HttpRequestHeaderCollection createRequestHeaderCollection()
    {
        // Each call returns a new, empty, separate collection.
        return new HttpRequestHeaderCollectionImplementation();
    }
}
