package de.quadato.common.collections;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings({"UnusedDeclaration"})
public class DoubleLinkedHashMap<T1, T2> extends LinkedHashMap<T1, T2>
{
    // Maps each value back to its key; a value stored under two keys keeps only the last key here.
    private final LinkedHashMap<T2, T1> reverseMap = new LinkedHashMap<>();

    @Override
    public final void clear() {
        this.reverseMap.clear();
        super.clear();
    }

    @Override
    public final T2 put(T1 key, T2 value) {
        this.reverseMap.put(value, key);
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map<? extends T1, ? extends T2> m) {
        // Goes through put so the reverse map stays in step.
        for (T1 key : m.keySet()) {
            this.put(key, m.get(key));
        }
    }

    @Override
    public final T2 remove(Object key) {
        T2 entry = this.get(key);
        // Drops the reverse link only when it still points at this key; the entry itself is
        // removed by its own key.
        this.reverseMap.remove(entry, key);
        return super.remove(key);
    }
}
