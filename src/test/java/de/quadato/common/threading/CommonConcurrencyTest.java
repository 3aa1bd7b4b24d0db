/*
 * Checks that Async.runAsync, called from a thread other than the main one, raises the runnable's
 * exception to its caller as an AsyncException with the same message. It also checks that
 * ConcurrentLinkedHashMap supports the inherited Map default methods and keeps entries in
 * insertion order.
 */
package de.quadato.common.threading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.quadato.common.collections.concurrency.ConcurrentLinkedHashMap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own threading and thread-safe collections: a worker's failure reaches its caller, and a map keeps what it is given. */
@RunWith(RobolectricTestRunner.class)
public class CommonConcurrencyTest {
    @Test
    public void whatARunnableThrowsOffTheMainThreadIsRaisedToTheCaller() throws Exception {
        // The one-element array lets the lambda hand the caught throwable to the test thread; join
        // before the asserts makes that write visible.
        final Throwable[] raised = new Throwable[1];
        final Thread caller = new Thread(() -> {
            try {
                Async.runAsync(() -> { throw new IllegalStateException("disk full"); });
            } catch (Throwable e) {
                raised[0] = e;
            }
        });
        caller.start();
        caller.join();
        assertTrue(String.valueOf(raised[0]), raised[0] instanceof AsyncException);
        assertEquals("disk full", raised[0].getMessage());
    }

    @Test
    public void aLinkedMapsInheritedDefaultsWorkOnItsEntries() {
        final ConcurrentLinkedHashMap<String, Integer> map = new ConcurrentLinkedHashMap<>();
        map.put("a", 1);
        assertEquals(Integer.valueOf(1), map.getOrDefault("a", 0));
        map.putIfAbsent("b", 2);
        map.computeIfAbsent("c", key -> 3);
        // merge adds 5 to the existing 1, giving 6; putIfAbsent and computeIfAbsent each add one
        // new key, so the map ends with three entries.
        map.merge("a", 5, Integer::sum);
        assertEquals(3, map.size());
        assertEquals(Integer.valueOf(6), map.get("a"));
        final List<String> seen = new ArrayList<>();
        map.forEach((key, value) -> seen.add(key + value));
        // forEach has to visit the keys in insertion order: a, b, then c.
        assertEquals(List.of("a6", "b2", "c3"), seen);
    }
}
