/*
 * Keeps a list of StateSet entries, each pairing a state-spec array with a Drawable, and prints
 * entries as readable state names. StateSet equality and hash use only the spec, never the
 * drawable. Unlike the color builder, the spec is neither sorted nor copied, so {1, 3} and {3, 1}
 * are different entries. The class declares no method that fills the list.
 */
package de.quadato.common.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class DrawableStateListBuilder {

    /**
     * Package-private, so only code in this package can reach the entries.
     */
    final ArrayList<StateSet> states = new ArrayList<>();

    static {
        final int[][] emptyStateSpecs = new int[0][0];
    }

    public static final class StateSet {

        /**
         * Not final and not set by any constructor, so it is null until assigned from within the
         * package.
         */
        int[] stateSpec;
        /**
         * Holds a Drawable despite its name; it is also compared by neither equals nor hashCode.
         */
        public Drawable color;

        @Override
        public final boolean equals (final Object obj) {
            // Arrays.equals compares element by element in order and treats two null specs as
            // equal.
            return this == obj || obj instanceof StateSet && Arrays.equals(stateSpec, ((StateSet)obj).stateSpec);
        }

        @Override
        public final int hashCode () {
            // Arrays.hashCode returns 0 for a null spec, so every unset entry lands in the same
            // bucket.
            return Arrays.hashCode(stateSpec);
        }

        @Override
        public final @NonNull String toString () {
            // Maps each state id to the name of the system attribute whose looked-up id equals it,
            // trying the names in a fixed order.
            return "{ " + StringUtil.join(", ", (String[]) CollectionsUtil.select(stateSpec == null ? null : new ArrayList<Integer>(){{ for(int i : stateSpec) add(i); }},
                    state -> {
                            @NonNull String result;
                            if (Resources.getSystem().getIdentifier("state_pressed", "attr", "android") == state) {
                                result = "state_pressed";
                            } else if (Resources.getSystem().getIdentifier("state_focused", "attr", "android") == state) {
                                result = "state_focused";
                            } else if (Resources.getSystem().getIdentifier("state_selected", "attr", "android") == state) {
                                result = "state_selected";
                            } else if (Resources.getSystem().getIdentifier("state_checked", "attr", "android") == state) {
                                result = "state_checked";
                            } else if (Resources.getSystem().getIdentifier("state_checkable", "attr", "android") == state) {
                                result = "state_checkable";
                            } else if (Resources.getSystem().getIdentifier("state_enabled", "attr", "android") == state) {
                                result = "state_enabled";
                            } else if (Resources.getSystem().getIdentifier("state_activated", "attr", "android") == state) {
                                result = "state_activated";
                            } else if (Resources.getSystem().getIdentifier("state_drag_hovered", "attr", "android") == state) {
                                result = "state_drag_hovered";
                            } else if (Resources.getSystem().getIdentifier("state_window_focused", "attr", "android") == state) {
                                result = "state_window_focused";
                            } else if (Resources.getSystem().getIdentifier("state_drag_can_accept", "attr", "android") == state) {
                                result = "state_drag_can_accept";
                            } else if (Resources.getSystem().getIdentifier("state_accelerated", "attr", "android") == state) {
                                result = "state_accelerated";
                            } else if (Resources.getSystem().getIdentifier("state_last", "attr", "android") == state) {
                                result = "state_last";
                            } else if (Resources.getSystem().getIdentifier("state_single", "attr", "android") == state) {
                                result = "state_single";
                            } else if (Resources.getSystem().getIdentifier("state_first", "attr", "android") == state) {
                                result = "state_first";
                            } else if (Resources.getSystem().getIdentifier("state_middle", "attr", "android") == state) {
                                result = "state_middle";
                            } else {
                                // Ids with no matching name, such as negated ones, print as
                                // hexadecimal.
                                result = Integer.toHexString(state);
                            }
                            return result;
                    }).toArray(new String[0])) +" } -> "+ (color != null ? color : "<null>");
        }
    }

    public DrawableStateListBuilder () {

    }

}
