package de.quadato.common.network.web;

import de.quadato.common.threading.ICancelableToken;

/**
 * A base-class for objects used to create a request to the web server.
 *
 * @see HttpRequestImplementation
 */
@SuppressWarnings("unused")
abstract class WebRequestImplementation implements WebRequest
{
    /**
     * Takes no arguments and holds no state of its own.
     */
    public WebRequestImplementation()
    {
    }

    /**
     * Both run and cancel throw a NullPointerException on every call.
     */
    public static final class AsyncRetrieveResponse implements Runnable, ICancelableToken
    {
        @Override
        public final void run()
        {
            throw null;
        }

        @Override
        public final void cancel()
        {
            throw null;
        }
    }
}
