/*
 * Orders Guava PeekingIterators by their next elements. compare peeks at each iterator without
 * advancing it and passes both elements to the wrapped comparator. Since peek throws on an empty
 * iterator, only iterators that still have elements can be compared.
 */
package unnamed;

import com.google.common.collect.PeekingIterator;

import java.util.Comparator;

public final class PeekingComparator implements Comparator {
    public final Comparator comparator;

    public PeekingComparator(final Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        return this.comparator.compare(((PeekingIterator<Object>)o).peek(), ((PeekingIterator<Object>)o2).peek());
    }
}
