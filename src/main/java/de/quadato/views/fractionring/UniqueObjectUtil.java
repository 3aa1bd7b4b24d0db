package de.quadato.views.fractionring;

import java.util.Objects;

public final class UniqueObjectUtil {
    /**
     * Compares two instances of {@link UniqueObject}s by their identifier alone.
     *
     * @param instance1 First instance
     * @param instance2 Second instance
     * @return True if the instances have identical
     * {@link UniqueObject#getId() GUIDs}; otherwise, false.
     */
    public static boolean sameId(UniqueObject instance1, UniqueObject instance2) {
        // Identical references, including two nulls, count as equal. A single null never matches.
        if (instance1 == instance2) {
            return true;
        } else if ((instance1 == null) || (instance2 == null)) {
            return false;
        } else {
            return Objects.equals(instance1.getId(), instance2.getId());
        }
    }
}
