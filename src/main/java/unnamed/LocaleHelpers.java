/*
 * Wraps two collection calls: taking the first entry of a LocaleList, and creating a PriorityQueue
 * whose head is the smallest element by the given comparator.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Comparator;
import java.util.Locale;
import java.util.PriorityQueue;

public final class LocaleHelpers {
    public static Locale getFirstLocale(LocaleList localeList) {
        return localeList.get(0);
    }

    public static PriorityQueue createPriorityQueue(Comparator comparator) {
        return new PriorityQueue(comparator);
    }
}
