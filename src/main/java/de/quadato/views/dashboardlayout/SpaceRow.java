package de.quadato.views.dashboardlayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.util.ArrayIterator;

import java.util.Iterator;

/**
 * Represents a row in the space array.
 *
 * Each {@link SpaceRow} is used to resolve the belonging
 * cell (space) or to return all free slots.
 */
final class SpaceRow implements Iterable<Integer> {

    /**
     * Each slot holds the value stored by fillRange, or -1 when free.
     */
    public final int[]
            slots;

    public final int
            length;

    /**
     * Initializes a new instance of {@link SpaceRow}.
     * @param length
     *  the length of the row.
     */
    public SpaceRow(int length) {
        this.length = length;
        // A new row starts with every slot free (-1).
        this.slots = new int[length];

        for (int i = 0; i < this.length; ++i) {
            this.slots[i] = -1;
        }
    }

    /**
     * Copy constructor.
     * @param obj
     *  the instance to copy from.
     */
    public SpaceRow(SpaceRow obj) {
        this.length = obj.length;
        this.slots = new int[this.length];
        // The copy gets its own array, so changes to it leave the source row untouched.
        System.arraycopy(obj.slots, 0, this.slots, 0, this.length);
    }

    /**
     * Resets a range within the slots array.
     * @param offset
     *  the offset in the slots array.
     * @param numbits
     *  the number of slots to reset.
     */
    public final void clearRange(@IntRange(from = 0) int offset, @IntRange(from = 1) int numbits) {
        // A range running past the end is silently ignored, and nothing is cleared.
        if ((offset + numbits) > this.length) {
            return;
        }

        for (int i = 0; i < numbits; ++i) {
            this.slots[offset + i] = -1;
        }
    }

    /**
     * Retrieves the slot at the position of {@code offset}.
     * @param offset
     *  the offset to get the slot from.
     * @return
     *  the slot value or -1.
     */
    public final @IntRange(from = -1) int getSlot(@IntRange(from = 0) int offset) {
        // An offset outside the row reads as -1, the same as a free slot.
        if (offset >= 0 && offset < this.length) {
            return this.slots[offset];
        }

        return -1;
    }

    /**
     * Finds a free section in the space.
     *
     * @param offset
     *  the starting offset index.
     * @param numbits
     *  the number of bits asked for.
     * @return
     *  the offset of the free slots or -1.
     */
    public final @IntRange(from = -1) int findFreeRun(@IntRange(from = 0) int offset, @IntRange(from = 1) int numbits) {
        try {
            if (numbits < 1) {
                throw new IllegalArgumentException("numbits is 1 or lesser.");
            }

            final int[] slots = this.slots;
            final int size = this.length;

            // Skip occupied slots until a free one (-1) is found.
            // If we reach the end without any success, return only -1.
            while (offset < size && slots[offset] != -1) {
                ++offset;
            }

            // If no free slot was found from offset onward, the search ends with -1 here.
            offset = offset < size ? offset : -1;

            if (offset != -1) {
                // A run of numbits can only start at or before size - numbits; with size 8 and
                // numbits 3, the last start is 5.
                while (offset != -1 && offset <= (size - numbits)) {
                    int last = -1;
                    // Iterate inside the run to find the first occupied
                    // slot behind it, which ends the run.
                    for (int h = offset + 1; h < size; ++h) {
                        if (slots[h] != -1) {
                            last = h;
                            break;
                        }
                    }

                    // The run spawns to the end and
                    // is long enough to satisfy the request.
                    if (last == -1) {
                        // With size 8, offset 5 and numbits 3, the run 5..7 has exactly 3 slots
                        // and fits.
                        if (size - offset >= numbits) {
                            return offset;
                        }
                    }
                    // The run is long enough to satisfy the request.
                    else {
                        // The run covers offset up to last - 1; with offset 2 and last 5 it holds
                        // 3 slots.
                        if ((last - offset) >= numbits) {
                            return offset;
                        }
                    }

                    // Continue with the next free slot behind the occupied one.
                    offset = -1;
                    for (int h = last + 1; h < size; ++h) {
                        if (slots[h] == -1) {
                            offset = h;
                            break;
                        }
                    }
                }

                // Reached when no start position within size - numbits gave a long enough run.
                offset = -1;
            }
            return offset;
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }

        // Reached only after an exception; 0 is returned here, not -1.
        return 0;
    }

    /**
     * Checks whether a range of slots is free or not.
     * @param offset
     *  the offset index.
     * @param numbits
     *  the number of bits.
     * @return
     *  true if the range is free; otherwise false.
     */
    public final boolean isRangeFree(@IntRange(from = 0) int offset, @IntRange(from = 0) int numbits) {
        final int[] slots = this.slots;
        final int size = this.length;

        // Simple check.
        if (numbits == 1 && offset < size) {
            // A single slot needs no loop; an offset at or beyond size goes on to the range check
            // and returns false.
            return slots[offset] == -1;
        }

        // Does the range fits the space at all.
        if ((offset + numbits - 1) < size) {
            for (int i = 0; i < numbits; ++i) {
                if (slots[offset + i] != -1) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Checks whether a range of slots is free or already holds a given value.
     * @param offset
     *  the slots start offset index.
     * @param numbits
     *  the number of bits to compare with (length).
     * @param mustBe
     *  the value the slot "should" have.
     * @return
     *  true if every slot of the range is free or contains "mustBe"; false otherwise.
     */
    public final boolean isRangeFreeOrMatch(@IntRange(from = 0) int offset, @IntRange(from = 0) int numbits, @IntRange(from = -1) int mustBe) {
        final int[] slots = this.slots;
        final int size = this.length;

        // Simple check.
        if (numbits == 1) {
            if (offset < size) {
                int val = slots[offset];
                return val == -1 || val == mustBe;
            }

            return false;
        }

        // Does the range fits the space at all.
        if ((offset + numbits - 1) < size) {
            for (int i = 0; i < numbits; ++i) {
                int val = slots[offset + i];

                if (val != -1 && val != mustBe) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Fills the slots from {@code offset} to {@code offset + numbits}
     * with {@code value}.
     * @param offset
     *  the offset index.
     * @param numbits
     *  the number of 'bits' to be used.
     * @param value
     *  the value to set.
     */
    public final void fillRange(@IntRange(from = 0) int offset, @IntRange(from = 1) int numbits, @IntRange(from = -1) int value) {
        // The upper bound is exclusive; offset 2 with numbits 3 fills slots 2, 3 and 4, with no
        // bounds check.
        int ub = offset + numbits;

        for (int h = offset; h < ub; ++h) {
            this.slots[h] = value;
        }
    }

    /**
     * Checks whether the row is empty or not.
     * @return
     *  true if the row is empty; false otherwise.
     */
    public final boolean isEmpty() {
        for(int val : this.slots) {
            if (val != -1) {
                return false;
            }
        }

        return true;
    }

    /**
     * The iterator walks a boxed copy, so it sees the slots as they were when it was created.
     */
    @NonNull
    @Override
    public final Iterator<Integer> iterator() {
        int[] slts = this.slots;

        Integer[] boxedSlots = null;
        if (slts != null) {
            boxedSlots = new Integer[slts.length];
            for (int h = 0; h < slts.length; ++h) {
                boxedSlots[h] = slts[h];
            }
        }

        return new ArrayIterator<>(boxedSlots);
    }

    @NonNull
    @Override
    public final String toString() {
        StringBuilder line = new StringBuilder();

        for(int h = 0; h < this.length; ++h) {
            String str;

            // Values 0..9 are zero-padded and free slots print as "..", which keeps columns two
            // characters wide for small values.
            switch(this.slots[h]) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    str = "0"+this.slots[h];
                    break;
                case -1:
                    str = "..";
                    break;
                default:
                    str = String.valueOf(this.slots[h]);
                    break;
            }

            line.append(str).append(" ");
        }

        return line.toString();
    }
}
