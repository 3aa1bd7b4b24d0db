/*
 * Comparator whose use of the inner object depends on mode. Modes 0 and 1 compare the keys of
 * KeyValuePair arguments with an inner Comparator. Modes 2 and 3 wrap an inner Comparator so that
 * nulls sort before non-null values. Any other mode treats inner as an array of the project's
 * Comparator type and returns the first non-zero result.
 */
package unnamed;

import de.quadato.common.collections.KeyValuePair;
import de.quadato.common.types.Comparators;

import java.util.Comparator;

public final class ChainedComparator implements Comparator {
    /**
     * Holds a java.util.Comparator for modes 0 to 3 and a project Comparator array for other
     * modes; the wrong type throws ClassCastException inside compare.
     */
    public final Object inner;
    public final int mode;

    public ChainedComparator(final Object inner, final int mode) {
        this.mode = mode;
        this.inner = inner;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        int compare = 0;
        switch (mode) {
            case 0:
                return ((Comparator)this.inner).compare(((KeyValuePair)o).getKey(), ((KeyValuePair)o2).getKey());
            case 1:
                return ((Comparator)this.inner).compare(((KeyValuePair)o).getKey(), ((KeyValuePair)o2).getKey());
            case 2:
                // Example: compare(null, x) gives -1, compare(x, null) gives 1 and two nulls give
                // 0, so the inner comparator never receives null.
                if (o == null && o2 == null) {
                    compare = 0;
                }
                else if (o == null) {
                    compare = -1;
                }
                else if (o2 != null) {
                    compare = ((Comparator)this.inner).compare(o, o2);
                }
                else {
                    compare = 1;
                }
                return compare;
            case 3:
                if (o == null && o2 == null) {
                    compare = 0;
                }
                else if (o == null) {
                    compare = -1;
                }
                else if (o2 != null) {
                    compare = ((Comparator)this.inner).compare(o, o2);
                }
                else {
                    compare = 1;
                }
                return compare;
            default:
                final de.quadato.common.types.Comparator[] array = (de.quadato.common.types.Comparator[])this.inner;
                final de.quadato.common.types.Comparator<Integer> integerComparator = Comparators.integerComparator;
                // Tie-break chain: comparators run in array order until one returns non-zero. For
                // example, results 0 then 3 give 3, and later entries are skipped. An empty array,
                // or all zero results, returns 0.
                for (int length = array.length, i = 0; i < length; ++i) {
                    final int compare2 = array[i].compare(o, o2);
                    if (compare2 != 0) {
                        compare = compare2;
                        break;
                    }
                }
                return compare;
        }
    }
}
