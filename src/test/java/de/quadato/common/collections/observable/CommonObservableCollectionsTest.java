/*
 * Two recorders turn each callback into one string, so a whole sequence of notifications is
 * checked with a single list comparison. The first test feeds the registry the raw change codes 0
 * to 4. The second diffs two list contents and checks the ranges the list reports.
 */
package de.quadato.common.collections.observable;

import static org.junit.Assert.assertEquals;

import androidx.databinding.ObservableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The change notifications the list screens rest on: an iterable's registry calls the callback
 * method that belongs to each change code, and a DiffObservableList made without a callback
 * reports only what an update changed.
 */
public class CommonObservableCollectionsTest {

    /** Records every notification as one line. */
    static final class Recorder extends ObservableIterable.OnIterableChangedCallback<ObservableIterable<String>> {
        final List<String> events = new ArrayList<>();

        @Override public void onChanged(ObservableIterable<String> sender) { events.add("changed"); }
        @Override public void onItemRangeChanged(int start, int count) { events.add("range " + start + "," + count); }
        @Override public void onItemRangeInserted(int start, int count) { events.add("inserted " + start + "," + count); }
        @Override public void onItemRangeMoved(int from, int to, int count) { events.add("moved " + from + "," + to + "," + count); }
        @Override public void onItemRangeRemoved(int start, int count) { events.add("removed " + start + "," + count); }
    }

    /**
     * Same line format as Recorder, for the androidx ObservableList callback that
     * DiffObservableList accepts.
     */
    static final class ListRecorder extends ObservableList.OnListChangedCallback<ObservableList<String>> {
        final List<String> events = new ArrayList<>();

        @Override public void onChanged(ObservableList<String> sender) { events.add("changed"); }
        @Override public void onItemRangeChanged(ObservableList<String> sender, int start, int count) { events.add("range " + start + "," + count); }
        @Override public void onItemRangeInserted(ObservableList<String> sender, int start, int count) { events.add("inserted " + start + "," + count); }
        @Override public void onItemRangeMoved(ObservableList<String> sender, int from, int to, int count) { events.add("moved " + from + "," + to + "," + count); }
        @Override public void onItemRangeRemoved(ObservableList<String> sender, int start, int count) { events.add("removed " + start + "," + count); }
    }

    @Test
    public void registryCallsTheCallbackOfEachChangeCode() {
        IterableChangeRegistry registry = new IterableChangeRegistry();
        Recorder recorder = new Recorder();
        registry.add(recorder);

        registry.notifyCallbacks(null, 0, null);
        // acquire's first and third values become start and count; the middle one is read only for
        // moves, as code 3 shows: acquire(1, 4, 1) arrives as from 1, to 4, count 1.
        registry.notifyCallbacks(null, 1, IterableChangeRegistry.acquire(2, 0, 1));
        registry.notifyCallbacks(null, 2, IterableChangeRegistry.acquire(3, 0, 2));
        registry.notifyCallbacks(null, 3, IterableChangeRegistry.acquire(1, 4, 1));
        registry.notifyCallbacks(null, 4, IterableChangeRegistry.acquire(0, 0, 5));
        // After removal the recorder gets nothing, so the final code 0 adds no second "changed".
        registry.remove(recorder);
        registry.notifyCallbacks(null, 0, null);

        assertEquals(Arrays.asList("changed", "range 2,1", "inserted 3,2", "moved 1,4,1", "removed 0,5"), recorder.events);
    }

    @Test
    public void diffListWithoutCallbackReportsOnlyWhatChanged() {
        DiffObservableList<String> list = new DiffObservableList<>(false);
        // Filled before the recorder is attached, so the initial insert is not recorded.
        list.update(Arrays.asList("a", "b", "c"));
        ListRecorder recorder = new ListRecorder();
        list.addOnListChangedCallback(recorder);

        // From a,b,c to a,c,d: the insert of d at old position 3 is reported before the removal of
        // b at 1, so each position refers to the list as it stands at that point; a and c produce
        // no event.
        list.update(Arrays.asList("a", "c", "d"));

        assertEquals(Arrays.asList("a", "c", "d"), new ArrayList<>(list));
        assertEquals(Arrays.asList("inserted 3,1", "removed 1,1"), recorder.events);
    }
}
