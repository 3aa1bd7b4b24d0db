/*
 * Named vector of boolean flags whose identity is the flags alone. Both constructors unbox the
 * given list into a primitive array in its order. equals and hashCode ignore name, so two mappings
 * with equal flags but different names are equal. toString prints the name, if any, followed by
 * the flags mapped through PermissionsFunctions(1).
 */
package de.quadato.smokerapp.fragments.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

final class PresetMapping {

    public final String name;
    public final boolean[] flags;

    public PresetMapping(String name, ArrayList<Boolean> flags) {
        this.name = name;
        // A null list, or a null element when unboxing below, throws NullPointerException.
        Boolean[] boxed = flags.toArray(new Boolean[0]);
        boolean[] values;
        if (boxed == null) {
            values = null;
        } else {
            values = new boolean[boxed.length];
            for (int i = 0; i < boxed.length; i++) {
                values[i] = boxed[i];
            }
        }
        this.flags = values;
    }

    public PresetMapping(ArrayList<Boolean> flags) {
        this.name = "";
        Boolean[] boxed = flags.toArray(new Boolean[0]);
        boolean[] values;
        if (boxed == null) {
            values = null;
        } else {
            values = new boolean[boxed.length];
            for (int i = 0; i < boxed.length; i++) {
                values[i] = boxed[i];
            }
        }
        this.flags = values;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof PresetMapping) {
            PresetMapping mapping = (PresetMapping)obj;
            return Arrays.equals(flags, mapping.flags);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(flags);
    }

    @NonNull
    @Override
    public String toString() {
        ArrayList<Boolean> list;
        if (flags == null) {
            list = null;
        } else {
            list = new ArrayList<>();
            for (boolean flag : flags) {
                list.add(flag);
            }
        }
        // The space is added only after a non-empty name, so an empty name starts the text
        // directly with "[ ".
        String name = this.name.isEmpty() ? this.name : this.name + " ";
        return name + "[ " + StringUtil.joinCollection(CollectionsUtil.select(list, new PermissionsFunctions(1)), " ") + "]";
    }
}
