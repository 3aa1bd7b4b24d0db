/*
 * parse validates the text and stores the scheme beside the untouched text, and toString returns
 * that text exactly as given.
 */
package de.quadato.common.network.web;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.util.Locale;

/**
 * A URI string checked to start with a scheme ("scheme:rest", RFC 3986). The text is kept as
 * given, spaces included: the request code encodes them itself.
 */
public final class Uri
{
    private final String text;
    private final String scheme;

    private Uri(final String text, final String scheme)
    {
        this.text = text;
        this.scheme = scheme;
    }

    /**
     * @throws MalformedURLException when the text is null or does not start with a scheme.
     */
    @NonNull
    public static Uri parse(final String text) throws MalformedURLException
    {
        final int colon = text == null ? -1 : text.indexOf(':');
        if (colon < 1 || !text.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.-]*"))
            throw new MalformedURLException(text);
        // Locale.ROOT makes lower-casing independent of the device language, so "HTTPS" always
        // becomes "https".
        return new Uri(text, text.substring(0, colon).toLowerCase(Locale.ROOT));
    }

    /**
     * @return the scheme in lower case, e.g. "https".
     */
    @NonNull
    public String getScheme()
    {
        return scheme;
    }

    @NonNull
    @Override
    public String toString()
    {
        return text;
    }
}
