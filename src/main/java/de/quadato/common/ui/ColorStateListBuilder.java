/*
 * Builds an Android ColorStateList from an ordered list of state-spec and color pairs, and can
 * read an existing list back into that form. fromColorStateList walks the list's states and colors
 * by index and hands each pair to addState. addState wraps the pair in a StateSet whose spec is
 * sorted. It then either appends the entry or, if an entry with the same states exists, overwrites
 * that entry's color in place. toColorStateList copies specs and colors into parallel arrays in
 * list order, which matters because a ColorStateList uses the first spec that matches a view's
 * state.
 */
package de.quadato.common.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Parcel;

import androidx.annotation.NonNull;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.types.BitConverter;
import de.quadato.common.util.StringUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.val;

public final class ColorStateListBuilder {

    /**
     * Fixed at 0 by the static initializer; as an ARGB int, 0 is fully transparent black.
     */
    public static final int defaultColor;

    /**
     * Kept in insertion order, which becomes the matching order of the built list; public and
     * mutable, so callers can reorder or remove entries directly.
     */
    public final ArrayList<StateSet> states = new ArrayList<>();

    static {
        final int[][] emptyStateSpecs = new int[0][0];
        defaultColor = 0x0;
    }

    /**
     * Equality and hash depend only on the sorted spec, never on color, so addState can find an
     * existing entry for the same states whatever its color.
     */
    public static final class StateSet {

        public final int[] stateSpec;
        /**
         * Left non-final so addState can replace the color of an existing entry.
         */
        public int color;

        public StateSet(@NonNull final int[] stateSpec, final int color) {
            // Sorts the caller's array in place before copying, so {3, 1} and {1, 3} are both
            // stored as {1, 3} and compare equal.
            Arrays.sort(stateSpec);
            // Stores a copy, so later edits to the caller's array do not change this entry.
            this.stateSpec  = new int[stateSpec.length];
            System.arraycopy(stateSpec, 0, this.stateSpec, 0, stateSpec.length);
            this.color = color;
        }

        @Override
        public final boolean equals (final Object obj) {
            return this == obj || obj instanceof StateSet && Arrays.equals(stateSpec, ((StateSet)obj).stateSpec);
        }

        @Override
        public final int hashCode () {
            return Arrays.hashCode(stateSpec);
        }

        @Override
        public final @NonNull String toString () {
            // Renders each state id by comparing it with system attribute ids looked up by name,
            // e.g. "{ state_pressed, state_enabled } -> -16777216", with the color in decimal.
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
                                // Ids that match none of the names, including negated ones, are
                                // shown as hexadecimal.
                                result = Integer.toHexString(state);
                            }
                            return result;
                    }).toArray(new String[0])) +" } -> "+ color;
        }
    }

    public ColorStateListBuilder () {

    }

    /**
     * Reads the list back from its states and colors.
     */
    @NonNull
    public static ColorStateListBuilder fromColorStateList (final ColorStateList original) {
        // Rejects null before any array access.
        if (original == null)
            throw new ArgumentNullException("original");

        // The states and their colors as the list holds them.
        {
            // States and colors are parallel arrays, so index i of one belongs to index i of the
            // other; the count is taken from the states.
            final int[][] stateSpecs = original.getStates();
            final int[] colors = original.getColors();
            final int count = stateSpecs.length;

            val result = new ColorStateListBuilder();
            // Going through addState merges repeated specs: specs [{pressed}, {}, {pressed}] with
            // colors [A, B, C] yield [{pressed} -> C, {} -> B].
            for (int i=0; i < count; i++) {
                val stateSpec = stateSpecs[i];
                final int color = colors[i];
                result.addState(color, stateSpec);
            }
            return result;
        }
    }

    @NonNull
    public final void addState (final int color, final int[] stateSpec) {
        val state = new StateSet(stateSpec, color);
        // A linear scan using StateSet.equals, so only the sorted spec is compared.
        val index = states.indexOf(state);
        if (index == -1) {
            states.add(state);
        } else {
            // The entry keeps its original position; only its color changes.
            states.get(index).color = color;
        }
    }

    public @NonNull ColorStateList toColorStateList () {
        // The built arrays reference the stored spec arrays rather than copies; an empty builder
        // yields empty arrays.
        final int[][] stateSpecs = new int[states.size()][];
        int j=0;
        for (val stateSet : states) {
            stateSpecs[j] = stateSet.stateSpec;
            j++;
        }
        val colors = new int[states.size()];
        j=0;
        for (val stateSet : states) {
            colors[j] = stateSet.color;
            j++;
        }
        return new ColorStateList(stateSpecs, colors);
    }
}
