/*
 * Caches Class objects by name in a concurrent linked hash map, loading a class with Class.forName
 * the first time its name is looked up and storing it for later calls. get does the loading, and
 * values forces it for every key still mapped to null while holding the inherited syncLock.
 * containsValue treats a class as present when its canonical name is a key.
 */
package de.quadato.common.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.concurrency.ConcurrentLinkedHashMap;

import java.util.Collection;

final class ClassMap extends ConcurrentLinkedHashMap<String,Class<?>> {

    public ClassMap() {}

    /**
     * A value counts as contained when it is a Class whose canonical name is a key, even if that
     * key still maps to null; any value that is not a Class gives false.
     */
    @Override
    public final boolean containsValue(final Object value) {
        return (value instanceof Class) && (containsKey(((Class<?>) value).getCanonicalName()));
    }

    @Override
    @Nullable public final Class<?> get(final Object key) {
        // Any non-String key gives null. A name that is absent or mapped to null is loaded and
        // stored, so looking up an unknown name adds it to the map. If loading fails, the error is
        // printed, nothing is stored and null is returned, so the next call tries again.
        if ( key instanceof String ) {
            if ( super.get(key) == null ) {
                // resolve the class lazily by its name
                Class<?> klass = null;
                try {
                    klass = Class.forName((String) key);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                if (klass == null) { return null; }
                put((String) key, klass);
            }
            return super.get(key);
        }
        return null;
    }

    @Override
    @NonNull public final Collection<Class<?>> values() {
        // When no stored value is null, the values are returned as they are. Otherwise every key
        // is first passed through get so that resolvable names are loaded, while names that fail
        // to load keep their null value.
        synchronized (syncLock) {
            boolean expanded = true;
            for (final Class<?> v : super.values()) {
                if (v == null) {
                    expanded = false;
                    break;
                }
            }

            if (expanded) { return super.values(); }

            // load all classes that are still unresolved
            for ( final String k : keySet() ) {
                get(k);
            }
            return super.values();
        }
    }
}
