package de.quadato.common.network.web;

import de.quadato.common.types.NameValuePair;

import java.io.Serializable;

/**
 * Specifies an interface to the query parameters of web requests.
 */
public interface QueryParameters extends Iterable<NameValuePair>, Serializable
{
    /**
     * The number of parameters held in the collection.
     */
    int size();

    /**
     * Returns the value to which the specified key is mapped, or defaultValue if
     * this map contains no mapping for the key.
     */
    String getOrDefault(final String name, final String defaultValue);

    /**
     * Returns the value for the given key. If the key does not exist, null is returned.
     *
     * @param name The name of the query parameter.
     * @return A string containing the value for the given key or null.
     * @see #getOrDefault(String, String)
     */
    String get(String name);

    /**
     * Returns a boolean value indicating whether this collection of query parameters has a value for the given key.
     *
     * @param name The name of the query parameter.
     * @return A boolean value to indicate whether this collection of query parameters has a value for the given key.
     */
    boolean contains(String name);

    /**
     * True when the collection holds no parameters.
     */
    boolean isEmpty();
}
