package de.quadato.common.network.web;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract base class for HTTP header values.
 * <p>This class manages the parts of a header value, allowing parts to be added and retrieved.
 *
 * It implements {@link HttpHeaderValue} and {@link Serializable}.
 */
abstract class HttpHeaderValueImplementation implements HttpHeaderValue, Serializable
{
    /**
     * Fixed so that serialized forms stay compatible as long as the fields do not change.
     */
    private static final long serialVersionUID = -19687454536854867L;
    /**
     * Parts keep their insertion order and contain no duplicates and no empty strings.
     */
    protected final List<String> parts;

    /**
     * Constructs a new {@code HttpHeaderValueImplementation} with a single value.
     *
     * @param value The initial value of the header. If {@code null}, it will be replaced by an empty string.
     */
    public HttpHeaderValueImplementation(final String value)
    {
        this.parts = new ArrayList<>();
        // A null value becomes an empty string, which adds no part, so the value starts empty.
        this.addParts(value == null ? "" : value);
    }

    /**
     * Constructs a new {@code HttpHeaderValueImplementation} with multiple values.
     *
     * @param values The initial array of values for the header.
     */
    public HttpHeaderValueImplementation(final String[] values)
    {
        this.parts = new ArrayList<>();
        // A null array throws ArgumentNullException through addParts.
        this.addParts(values);
    }

    /**
     * Adds one or more parts to this header value.
     * <p>
     * If any part contains a comma, it will be split into multiple parts.
     * Duplicate or empty parts are ignored.
     * </p>
     *
     * @param values The array of parts to add.
     * @throws ArgumentNullException if {@code values} is {@code null}.
     */
    public void addParts(final String... values)
    {
        // Only a null array is rejected; a null element inside it fails later on the contains
        // call.
        if (values == null)
        {
            throw new ArgumentNullException("values");
        }

        // Process values to split on commas if present
        final List<String> adjustedParts = new ArrayList<>();
        for (String v : values)
        {
            // Splitting on commas means "a, b" adds two parts, "a" and "b", so a part can never
            // itself hold a comma.
            if (v.contains(","))
            {
                String[] split = StringUtil.splitBy(v, ",");
                for (String s : split)
                {
                    adjustedParts.add(StringUtil.trimWhitespace(s));
                }
            }
            else
            {
                adjustedParts.add(StringUtil.trimWhitespace(v));
            }
        }

        // Add valid parts only if not already present
        for (String s : adjustedParts)
        {
            // Duplicates are checked against parts already stored, and matching is exact and
            // case-sensitive, so "gzip" and "GZIP" are both kept.
            if (!this.parts.contains(s) && !s.isEmpty())
            {
                this.parts.add(s);
            }
        }
    }

    /**
     * Returns an iterator over all parts in this header value.
     *
     * @return An iterator of header value parts.
     */
    @NonNull
    @Override
    public final Iterator<String> iterator()
    {
        return this.parts.iterator();
    }

    /**
     * Converts this header value to an array of string parts.
     *
     * @return A string array containing all parts.
     */
    @Override
    @NonNull
    public final String[] toArray()
    {
        final String[] result = new String[0];
        return this.parts.toArray(result);
    }

    /**
     * Returns all parts concatenated as a comma-separated string.
     *
     * @return A string representation of the header value.
     */
    @NonNull
    @Override
    public final String toString()
    {
        // Joins with a comma and a space, so parts "a" and "b" give "a, b"; an empty value gives
        // an empty string.
        return StringUtil.join(", ", this.toArray());
    }
}
