/*
 * Wraps a private ArrayList copy of the given tasks and forwards each ReadOnlyCollection call to
 * it. Later changes to the source collection therefore do not show here.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class TaskCollectionImplementation implements TaskCollection {

    private final List<Task> list;

    /**
     * The ArrayList copy constructor throws NullPointerException when values is null.
     */
    public TaskCollectionImplementation(Collection<Task> values) {
        list = new ArrayList<>(values);
    }

    @Override
    public final boolean contains(Task o) {
        // A non-Task argument throws ClassCastException instead of returning false.
        return list.contains(o);
    }

    @Override
    public final Task get(@IntRange(from = 0) int i) {
        // Any index outside 0 to size minus one throws IndexOutOfBoundsException.
        return list.get(i);
    }

    @Override
    @IntRange(from = 0)
    public final int getSize() {
        return list.size();
    }

    @Override
    @IntRange(from = -1)
    public final <U extends Task> int indexOf(U o) {
        // Returns -1 when the task is absent; matching relies on each element's equals.
        return list.indexOf(o);
    }

    @Override
    public final boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    @NonNull
    public final Iterator<Task> iterator() {
        return list.iterator();
    }

    @Override
    @NonNull
    public final Task[] toArray(Task[] objects) {
        // The given array must be a Task[], or a ClassCastException is thrown.
        return list.toArray(objects);
    }

    @Override
    @NonNull
    public final Object[] toArray() {
        // The result's runtime type is Task[], so callers may cast it back to Task[].
        return list.toArray(new Task[0]);
    }
}
