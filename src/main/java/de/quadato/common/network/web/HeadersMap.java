/*
 * A concurrent string-to-string map whose keys are compared with the collator string comparator;
 * its constructor is private.
 */
package de.quadato.common.network.web;

import de.quadato.common.collections.concurrency.ConcurrentArrayMap;
import de.quadato.common.types.Comparators;

class HeadersMap extends ConcurrentArrayMap<String, String>
{
    private String resultString;

    private HeadersMap()
    {
        super(Comparators.collatorStringComparator);
    }
}
