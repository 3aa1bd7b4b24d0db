package de.quadato.common.network.web;

import androidx.annotation.NonNull;

/**
 * Specifies an interface to a set of HTTP header values.
 */
public interface HttpHeaderValue extends Iterable<String>
{
    /**
     * Returns all header values as an array.
     *
     * @return A string array containing all header values.
     */
    @NonNull
    String[] toArray();

    /**
     * Concatenates all header values together into a comma-separated string.
     *
     * @return A string containing all header values, separated by commas.
     */
    @NonNull
    @Override
    String toString();
}
