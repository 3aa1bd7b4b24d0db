package de.quadato.common.types.validation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.util.CollectionsUtil;
import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * A set of validation triggers stored as integer flags
 */
public final class ValidationTriggers implements Set<ValidationTriggers.Trigger>, Serializable {

	private static final long serialVersionUID = 632897253715L;

	/**
	 * A set of available triggers to trigger the validation commands
	 */
	@SuppressWarnings("unused")
	public enum Trigger {
		/**
		 * Use this option to avoid triggering any commands.
		 */
		Never,
		/**
		 * Triggers the command associated with this trigger if the input control’s focus is moved away from the control.
		 */
		FocusLost,
		/**
		 * Triggers the command associated with this trigger if the input control’s value is changed.
		 */
		ValueChanged,
		/**
		 * Triggers the command associated with this trigger if the user taps GO on the on-screen keyboard.
		 */
		EditorActionGo,
		/**
		 * Triggers the command associated with this trigger if the user taps the SEND button on the on-screen keyboard.
		 */
		EditorActionSend,
		/**
		 * Triggers the command associated with this trigger if the user taps DONE on the on-screen keyboard.
		 */
		EditorActionDone,
		/**
		 * Triggers the command only on explicit validation.
		 */
		Explicit;

		private static final long serialVersionUID = 6328972537151L;
		public final int value;

		//creates the flag matching this position in the enum
		Trigger() {
			// Never (ordinal 0) gets (int)0.5 = 0; the rest get 1, 2, 4, 8, 16, 32. Reordering or
			// inserting constants changes the flags and breaks fromInteger and any stored int
			// values.
			this.value = (int) Math.pow(2, this.ordinal() - 1);
		}

		/**
		 * Gets the enum {@link Trigger} from an given int
		 *
		 * @param value The int value to convert to an enumeration value
		 */
		private static Trigger fromInteger(int value) {
			switch (value) {
				case 1:
					return FocusLost;
				case 2:
					return ValueChanged;
				case 4:
					return EditorActionGo;
				case 8:
					return EditorActionSend;
				case 16:
					return EditorActionDone;
				case 32:
					return Explicit;
			}
			// Zero, combined flags such as 3, and unknown values all map to Never.
			return Never;
		}

		/**
		 * Gets the enum {@link Trigger} from an given int
		 *
		 * @param value The int value to convert to an enumeration value
		 */
		public static Trigger fromValue(int value) {
			return fromInteger(value);
		}
	}

	/**
	 * The internal integer that represents the set of flags
	 */
	private int value;

	/**
	 * Creates a new Trigger instance without any trigger enabled
	 */
	public ValidationTriggers() {
	}

	/**
	 * Creates a new Instance of {@link ValidationTriggers}
	 *
	 * @param initialValue an integer which describes the triggers to fire
	 */
	public ValidationTriggers(int initialValue) {
		value = initialValue;
	}

	/**
	 * Creates a new Instance of {@link ValidationTriggers}
	 *
	 * @param initialValue a set of triggers which describes the triggers to fire
	 */
	public ValidationTriggers(@NonNull Set<Trigger> initialValue) {
		value = toFlags(initialValue);
	}

	/**
	 * Creates a new {@link ValidationTriggers} instance with all possible triggers enabled.
	 */
	public static ValidationTriggers all() {
		// The range runs from FocusLost to Explicit, giving flags 63.
		return new ValidationTriggers(EnumSet.range(Trigger.fromValue(1), Trigger.fromValue(32)));
	}

	/**
	 * Adds a set of triggers to this validation triggers collection.
	 *
	 * @param triggers The validation triggers to add
	 * @return True if the collection changed, otherwise false
	 */
	public final boolean addTriggers(@NonNull Trigger... triggers) {
		return this.addAll(CollectionsUtil.listOf(triggers));
	}

	/**
	 * Changes the values in this triggers collection to only those that are present in the
	 * specified collection. All other triggers will not be validated automatically and have to be
	 * checked manually.
	 *
	 * @param triggers The triggers to retain
	 * @return True if the collection changed, otherwise false
	 */
	public final boolean retainTriggers(@NonNull Trigger[] triggers) {
		return this.retainAll(CollectionsUtil.listOf(triggers));
	}

	// region Set interface methods

	/**
	 * Converts a flag enumeration to a {@link Set} of flags
	 *
	 * @param flags The flag value
	 * @return A set of enumerations
	 */
	public final EnumSet<Trigger> toEnumSet(int flags) {
		// Zero is shown as an empty set, matching isEmpty.
		if (flags == 0)
			return EnumSet.noneOf(Trigger.class);
		else {
			EnumSet<Trigger> result = EnumSet.noneOf(Trigger.class);
			for (Trigger e : Trigger.values()) {
				if (e != Trigger.Never) {
					int f = e.value;
					// Checks each single-bit flag; bits above 32 are ignored.
					if ((f & flags) == f)
						result.add(Trigger.fromValue(f));
				}
			}
			return result;
		}
	}

	/**
	 * Converts a set of enumeration values to a flags integer
	 *
	 * @param trgs The enum values to convert to flags
	 * @return the computed flags as an integer value
	 */
	public final int toFlags(Set<Trigger> trgs) {
		int tmpVal = 0;
		for (Trigger trg : trgs)
			tmpVal |= trg.value;
		return tmpVal;
	}

	/**
	 * Checks whether all flags of the given trigger are set.
	 *
	 * @param trigger The trigger to check
	 * @return true if the trigger is set, false if not or if the trigger is null
	 */
	public final boolean includes(Trigger trigger) {
		boolean included = false;
		if (trigger != null) {
			int flag = trigger.value;
			// Never has flag 0, so includes(Never) is true for every set.
			if ((this.value & flag) == flag)
				included = true;
		}
		return included;
	}

	/**
	 * Adds the specified element to this set if it is not already present.
	 *
	 * @param trigger The element to be added to this set.
	 * @return true if the element has been added, false if the element is already contained in the set.
	 */
	public final boolean add(Trigger trigger) {
		// Each mutator works on an EnumSet copy and stores the result back as flags.
		Set<ValidationTriggers.Trigger> value = toEnumSet(this.value);
		if (value.contains(trigger)) return false;
		value.add(trigger);
		this.value = toFlags(value);
		return true;
	}

	/**
	 * Adds all of the elements in the specified collection to this set if they're not already present.
	 *
	 * @param triggers The elements to be added to this set.
	 * @return true if the set changed as a result of the call
	 */
	@Override
	public final boolean addAll(@NonNull Collection<? extends Trigger> triggers) {
		Set<Trigger> tmp = toEnumSet(this.value);
		if (!tmp.addAll(triggers)) return false;
		value = toFlags(tmp);
		return true;
	}

	/**
	 * Removes the specified element from this set if it is present.
	 *
	 * @param o The elements to be removed from this set.
	 * @return true if the set contained the given element
	 */
	@Override
	public final boolean remove(@Nullable Object o) {
		Set<Trigger> tmp = toEnumSet(this.value);
		if (!tmp.remove(o)) return false;
		this.value = toFlags(tmp);
		return true;
	}

	/**
	 * Removes all of its elements that are contained in the specified collection.
	 *
	 * @param collection The elements to be removed from this set.
	 * @return true if the set changed as a result of the call
	 */
	@Override
	public final boolean removeAll(@NonNull Collection<?> collection) {
		Set<Trigger> tmp = toEnumSet(this.value);
		if (!tmp.removeAll(collection)) return false;
		this.value = toFlags(tmp);
		return true;
	}

	/**
	 * Retains only the elements in this set that are contained in the specified collection.
	 *
	 * @param collection The elements to be retained from this set.
	 * @return true if the set changed as a result of the call
	 */
	@Override
	public final boolean retainAll(@NonNull Collection<?> collection) {
		Set<Trigger> tmp = toEnumSet(this.value);
		if (!tmp.retainAll(collection)) return false;
		this.value = toFlags(tmp);
		return true;
	}

	/**
	 * Removes all of the elements from this set (optional operation). The set will be empty after this call returns.
	 */
	@Override
	public final void clear() {
		this.value = 0;
	}

	/**
	 * Returns true if this collection contains the specified element.
	 *
	 * @param o The object to be compared
	 * @return true if the specified element exists in this trigger collection
	 */
	@Override
	public final boolean contains(@Nullable Object o) {
		return toEnumSet(value).contains(o);
	}

	/**
	 * Returns true if this collection contains the specified collection of triggers
	 *
	 * @param collection The collection to compare
	 * @return true if the specified collection exists in this trigger collection
	 */
	@Override
	public final boolean containsAll(@NonNull Collection<?> collection) {
		return toEnumSet(value).containsAll(collection);
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ValidationTriggers)) return false;
		// Compares the raw flags, so unknown high bits count toward equality.
		return this.value == ((ValidationTriggers) o).value;
	}

	/**
	 * Returns the hash code value for this set.
	 *
	 * @return the hash code value for this set.
	 */
	@Override
	public final int hashCode() {
		return Objects.hash(this.value);
	}

	/**
	 * Returns true if no trigger flag is set.
	 *
	 * @return true if no trigger flag is set.
	 */
	@Override
	public final boolean isEmpty() {
		return this.value == 0;
	}

	/**
	 * Returns an unmodifiable iterator over the one-time collection represented by this ValidationCollection object.
	 */
	@Override
	@NonNull
	public final Iterator<Trigger> iterator() {
		// The iterator walks a snapshot, so changes made to the set later do not show up in it.
		return CollectionsUtil.toUnmodifiableCollection(toEnumSet(this.value)).iterator();
	}

	/**
	 * Returns the number of elements in this set (its cardinality).
	 *
	 * @return the number of elements in this set (its cardinality).
	 */
	@Override
	public final int size() {
		return toEnumSet(this.value).size();
	}

	/**
	 * Returns an array containing all of the elements in this set.
	 */
	@NonNull
	@Override
	public final Object[] toArray() {
		return toEnumSet(this.value).toArray();
	}

	/**
	 * Returns an array containing all of the elements in this set.
	 *
	 * @param array The array into which the elements of this set are to be stored if it is big enough; otherwise, a new array of the same runtime type is allocated for this purpose.
	 * @return an array containing the elements of this set.
	 */
	@NonNull
	@Override
	public final <T> T[] toArray(@Nullable T[] array) {
		return toEnumSet(this.value).toArray(array);
	}

	/**
	 * Returns a {@link String} representation of the validation collection
	 */
	@NonNull
	@Override
	public final String toString() {
		Set<Trigger> val = toEnumSet(value);
		String[] tokens = new String[val.size()];
		int i = 0;
		for (Trigger t : val) {
			tokens[i] = t.toString();
			i++;
		}
		return "Triggers: " + StringUtil.join(", ", tokens);
	}
	// endregion
}
