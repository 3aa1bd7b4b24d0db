/*
 * Stores a set of validation triggers as one int bit mask, with each Trigger's bit set to 2 raised
 * to its ordinal minus one. Set methods decode the mask into a fresh EnumSet with toSet, work on
 * that set, and write changes back with toValue, so the mask is the only state. includes tests a
 * single bit directly without decoding.
 */
package de.quadato.common.ui.validation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * Defines multiple reasons that invoke validations.
 */
public final class ValidationTriggers implements Set<ValidationTriggers.Trigger>, Serializable {
    private static final long serialVersionUID = 632897253715L;

    /**
     * Defines the reason the validation is invoked.
     */
    public enum Trigger {
        /**
         * Does not trigger at all.
         */
        Never,
        /**
         * The focus was taken out of the text field the validation is attached to.
         */
        FocusLost,
        /**
         * The field value has changed.
         */
        ValueChanged,
        /**
         * Pressing the go button on the keyboard.
         */
        EditorActionGo,
        /**
         * Pressing the send button on the keyboard.
         */
        EditorActionSend,
        /**
         * Pressing the done button on the keyboard.
         */
        EditorActionDone,
        /**
         * Best match for all triggers.
         */
        Explicit;

        private static final long serialVersionUID = 6328972537151L;

        /**
         * Ordinal 0 (Never) gives (int) 0.5 = 0, FocusLost gives 1 and ValueChanged 2, up to
         * Explicit at ordinal 6 with 32 (0x20); these match the cases in fromInteger.
         */
        Trigger() {
            this.value = (int) Math.pow(2, this.ordinal() - 1);
        }

        /**
         * Maps a single bit back to its trigger; 0, combined bits such as 3, and unknown bits all
         * return Never.
         */
        private static Trigger fromInteger(final int value) {
            switch (value) {
                case 0x1:
                    return Trigger.FocusLost;
                case 0x2:
                    return Trigger.ValueChanged;
                case 0x4:
                    return Trigger.EditorActionGo;
                case 0x8:
                    return Trigger.EditorActionSend;
                case 0x10:
                    return Trigger.EditorActionDone;
                case 0x20:
                    return Trigger.Explicit;
                default:
                    return Trigger.Never;
            }
        }

        private final int value;

        public static Trigger fromBit(int value) {
            return fromInteger(value);
        }

        public static int bitOf(Trigger trigger) {
            return trigger.value;
        }
    }

    /**
     * Bit mask of held triggers; 0 is the empty set, as left by the no-argument constructor and by
     * clear.
     */
    private int value;

    /**
     * The mask is stored as given, without checking for unknown bits.
     */
    public ValidationTriggers(int value) {
        this.value = value;
    }

    public ValidationTriggers() {
    }

    public ValidationTriggers(@NonNull final EnumSet<ValidationTriggers.Trigger> triggers) {
        this.value = toValue(triggers);
    }

    public static ValidationTriggers allTriggers() {
        // The range from FocusLost to Explicit covers every trigger except Never, giving mask 63.
        final EnumSet<ValidationTriggers.Trigger> allValidationTriggers = EnumSet.range(ValidationTriggers.Trigger.fromBit(0x1), ValidationTriggers.Trigger.fromBit(0x20));
        return new ValidationTriggers(allValidationTriggers);
    }

    public static EnumSet<ValidationTriggers.Trigger> toSet(int value) {
        // A mask of 0 is shown as an empty set, matching isEmpty.
        if (value == 0) {
            return EnumSet.noneOf(ValidationTriggers.Trigger.class);
        } else {
            final EnumSet<ValidationTriggers.Trigger> triggers = EnumSet.noneOf(ValidationTriggers.Trigger.class);
            for (Trigger trigger : Trigger.values()) {
                // Never is skipped because its bit 0 would match every mask.
                if (trigger != ValidationTriggers.Trigger.Never) {
                    final int trig = ValidationTriggers.Trigger.bitOf(trigger);
                    // A trigger is held only when its whole bit is set; for mask 5 this picks
                    // FocusLost (1) and EditorActionGo (4). Bits above 0x20 match no trigger and
                    // are dropped.
                    if ((trig & value) == trig) {
                        triggers.add(ValidationTriggers.Trigger.fromBit(trig));
                    }
                }
            }

            return triggers;
        }
    }

    public static int toValue(@NonNull final Set<ValidationTriggers.Trigger> triggers) {
        int value = 0;
        // ORs the bits, so duplicates and Never add nothing; {FocusLost, Explicit} gives 33.
        for (Trigger trig : triggers) {
            value |= ValidationTriggers.Trigger.bitOf(trig);
        }
        return value;
    }

    @Override
    public final boolean addAll(@NonNull final Collection<? extends ValidationTriggers.Trigger> c) {
        // Decoding and re-encoding drops unknown bits whenever the set changes: mask 65 plus
        // ValueChanged becomes 3. The mask is written only when something was added.
        final Set<ValidationTriggers.Trigger> set = toSet(value);
        final boolean changed = set.addAll(c);
        if (changed) {
            value = toValue(set);

            return true;
        }

        return false;
    }

    @Override
    public final boolean add(final Trigger trigger) {
        final Set<ValidationTriggers.Trigger> set = toSet(value);
        // Returns false without touching the mask when the trigger is already held.
        final boolean contains = set.contains(trigger);
        if (contains) {
            return false;
        } else {
            set.add(trigger);
            value = toValue(set);

            return true;
        }
    }

    @Override
    public final void clear() {
        value = 0;
    }

    @Override
    public final boolean contains(@Nullable final Object o) {
        return toSet(value).contains(o);
    }

    @Override
    public final boolean containsAll(@NonNull final Collection<?> c) {
        return toSet(value).containsAll(c);
    }

    /**
     * Two instances are equal when they hold the same trigger bits.
     *
     * @param o object to be compared for equality with this set
     * @return {@code true} if the specified object is equal to this set
     */
    @Override
    public final boolean equals(Object o) {
        // Compares raw masks, so only another ValidationTriggers can be equal, and unknown bits
        // count.
        return this == o || o instanceof ValidationTriggers && value == ((ValidationTriggers)o).value;
    }

    public final boolean includes(Trigger trigger) {
        if (trigger == null) {
            return false;
        } else {
            final int value = Trigger.bitOf(trigger);

            // Mask 3 includes ValueChanged since 3 & 2 == 2, but not Explicit since 3 & 32 == 0.
            return (this.value & value) == value;
        }
    }

    /**
     * Returns a hash code computed from the trigger bits.
     *
     * @return the hash code value for this set
     */
    @Override
    public final int hashCode() {
        // Hashes the mask alone, consistent with equals.
        return Objects.hash(value);
    }

    @Override
    public final boolean isEmpty() {
        return value == 0;
    }

    @Override
    @NonNull
    public final Iterator<Trigger> iterator() {
        // toSet builds a new set on each call, so iteration runs over a snapshot that later mask
        // changes do not affect.
        return CollectionsUtil.copyNonNullUnmodifiable(toSet(value)).iterator();
    }

    public final void retainOnly(@NonNull final ValidationTriggers.Trigger[] triggers) {
        // Keeps only the listed triggers, narrowing the mask; triggers not already held are not
        // added.
        this.retainAll(CollectionsUtil.asArrayList(triggers));
    }

    @Override
    public final boolean remove(@Nullable final Object o) {
        // remove, removeAll and retainAll share one pattern: the mask is rewritten and true
        // returned only when the decoded set changed.
        final Set<ValidationTriggers.Trigger> triggers = toSet(value);
        boolean remove = triggers.remove(o);
        if (remove) {
            value = toValue(triggers);
            return true;
        }

        return false;
    }

    @Override
    public final boolean removeAll(@NonNull final Collection<?> c) {
        final Set<ValidationTriggers.Trigger> triggers = toSet(value);
        boolean remove = triggers.removeAll(c);
        if (remove) {
            value = toValue(triggers);
            return true;
        }

        return false;
    }

    @Override
    public final boolean retainAll(@NonNull final Collection<?> c) {
        final Set<ValidationTriggers.Trigger> triggers = toSet(value);
        boolean retain = triggers.retainAll(c);
        if (retain) {
            value = toValue(triggers);
            return true;
        }

        return false;
    }

    @Override
    public final int size() {
        // Counts known trigger bits, so mask 63 has size 6.
        return toSet(value).size();
    }

    @Override
    @NonNull
    public final Object[] toArray() {
        return toSet(value).toArray();
    }

    @Override
    @NonNull
    public final String toString() {
        // EnumSet iterates in enum order, so names are listed from FocusLost to Explicit
        // regardless of insertion order.
        final EnumSet<ValidationTriggers.Trigger> triggers = toSet(value);
        final String[] strings = new String[triggers.size()];
        int i = 0;
        for (ValidationTriggers.Trigger trigger : triggers) {
            strings[i++] = trigger.toString();
        }
        return "Triggers: " + StringUtil.join(", ", strings);
    }

    @Override
    @NonNull
    public final <T> T[] toArray(@NonNull final T[] a) {
        return toSet(value).toArray(a);
    }
}
