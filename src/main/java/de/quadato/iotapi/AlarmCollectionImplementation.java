/*
 * Builds an alarm collection from an iterable. The constructor copies every alarm into one list,
 * which backs all collection methods. In the same pass it files each alarm under a reason
 * category, and the sizes of those categories back the category queries. The nested
 * EmptyAlarmCollection is the object the factory shares through emptyInstance for null or empty
 * input. Loading this class also registers an id-based comparator for DeviceAlarm in Comparators.
 */
package de.quadato.iotapi;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.Comparators;
import de.quadato.iotapi.devices.DeviceStatusReason;
import de.quadato.iotapi.location.DeviceAlarm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import unnamed.CoreUtils;
import unnamed.DeviceAlarmIdComparator;

final class AlarmCollectionImplementation implements AlarmCollection {

	/**
	 * Registered for DeviceAlarm below; built from DeviceAlarmIdComparator through
	 * Comparator.fromDefaultEquality, with a CoreUtils instance as the second argument.
	 */
	public static final class AlarmCollectionComparator extends Comparator<DeviceAlarm> {

		public AlarmCollectionComparator() {
			super(Comparator.fromDefaultEquality(new DeviceAlarmIdComparator()), new CoreUtils());
		}
	}

	/**
	 * Behaves like a collection with no elements: every category query is false, size is 0,
	 * indexOf is -1 and get throws for any index, including 0.
	 */
	public static final class EmptyAlarmCollection implements AlarmCollection {

		@Override
		public boolean contains(DeviceAlarm o) {
			return false;
		}

		@Override
		public DeviceAlarm get(int index) {
			throw new IndexOutOfBoundsException();
		}

		@Override
		public int getSize() {
			return 0;
		}

		@Override
		public boolean hasAlarms() {
			return false;
		}

		@Override
		public boolean hasMotionAlarms() {
			return false;
		}

		@Override
		public boolean hasOtherAlarms() {
			return false;
		}

		@Override
		public boolean hasPanicAlarms() {
			return false;
		}

		@Override
		public boolean hasTemperatureAlarms() {
			return false;
		}

		@Override
		public <U extends DeviceAlarm> int indexOf(U o) {
			return -1;
		}

		@Override
		public boolean isEmpty() {
			return true;
		}

		@NonNull
		@Override
		public Iterator<DeviceAlarm> iterator() {
			return Collections.emptyIterator();
		}

		@NonNull
		@Override
		public Object[] toArray() {
			return new Object[0];
		}

		@NonNull
		@Override
		public DeviceAlarm[] toArray(@NonNull DeviceAlarm[] a) {
			// Returns a new zero-length array whatever a is; the passed array is neither filled
			// nor returned.
			return new DeviceAlarm[0];
		}
	}

	static {
		// Runs when this class is initialized. The factory triggers that on its first read of
		// emptyInstance or its first constructor call, so the comparator is registered before any
		// collection is handed out.
		Comparators.register(DeviceAlarm.class, new AlarmCollectionComparator());
	}

	/**
	 * Null until the factory first needs an empty collection, then reused for every null or empty
	 * input.
	 */
	public static AlarmCollection emptyInstance;
	/**
	 * Every alarm in source order. Every collection method below reads this list, while the
	 * category lists only drive the has queries.
	 */
	public final ArrayList<DeviceAlarm> alarms = new ArrayList<>();
	public final ReadOnlyCollection<DeviceAlarm> motionAlarms;
	public final ReadOnlyCollection<DeviceAlarm> otherAlarms;
	public final ReadOnlyCollection<DeviceAlarm> panicAlarms;
	/**
	 * Holds only alarms whose reason is exactly Alarm; hasAlarms reads this list, not the full
	 * one.
	 */
	public final ReadOnlyCollection<DeviceAlarm> plainAlarms;
	public final ReadOnlyCollection<DeviceAlarm> temperatureAlarms;

	/**
	 * Copies every alarm into the full list in source order, then sorts each into exactly one
	 * category by its reason; reasons matching no other branch go to the other-alarms list.
	 */
	public AlarmCollectionImplementation(Iterable<DeviceAlarm> alarms) {
		ArrayList<DeviceAlarm> plainAlarms = new ArrayList<>();
		ArrayList<DeviceAlarm> motionAlarms = new ArrayList<>();
		ArrayList<DeviceAlarm> temperatureAlarms = new ArrayList<>();
		ArrayList<DeviceAlarm> otherAlarms = new ArrayList<>();
		ArrayList<DeviceAlarm> panicAlarms = new ArrayList<>();

		for (DeviceAlarm alarm : alarms) {
			this.alarms.add(alarm);
			if (alarm.getReason() == DeviceStatusReason.Alarm) {
				plainAlarms.add(alarm);
			} else if (alarm.getReason() == DeviceStatusReason.MotionAlarm) {
				motionAlarms.add(alarm);
			} else if (alarm.getReason() == DeviceStatusReason.RoomTemperatureLow ||
			   alarm.getReason() == DeviceStatusReason.RoomTemperatureHigh ||
			   alarm.getReason() == DeviceStatusReason.HighTemperatureAlarm ||
			   alarm.getReason() == DeviceStatusReason.LowTemperatureAlarm) {
				// Four reasons share this category: room temperature low or high, and the high and
				// low temperature alarms.
				temperatureAlarms.add(alarm);
			} else if (alarm.getReason() == DeviceStatusReason.PanicAlarm) {
				panicAlarms.add(alarm);
			} else {
				otherAlarms.add(alarm);
			}
		}
		// Wrapped only after the loop, so each final field is assigned once with its list
		// complete.
		this.plainAlarms = ReadOnlyCollections.asReadOnlyCollection(plainAlarms);
		this.motionAlarms = ReadOnlyCollections.asReadOnlyCollection(motionAlarms);
		this.temperatureAlarms = ReadOnlyCollections.asReadOnlyCollection(temperatureAlarms);
		this.otherAlarms = ReadOnlyCollections.asReadOnlyCollection(otherAlarms);
		this.panicAlarms = ReadOnlyCollections.asReadOnlyCollection(panicAlarms);
	}

	@Override
	public boolean contains(DeviceAlarm o) {
		//noinspection SuspiciousMethodCalls
		return alarms.contains(o);
	}

	@Override
	public DeviceAlarm get(@IntRange(from = 0) int index) {
		return alarms.get(index);
	}

	@IntRange(from = 0)
	@Override
	public int getSize() {
		return alarms.size();
	}

	@Override
	public boolean hasAlarms() {
		// True only when some alarm has reason Alarm. A collection holding only motion,
		// temperature, panic or other alarms returns false here, although it is not empty.
		return plainAlarms.getSize() > 0;
	}

	@Override
	public boolean hasMotionAlarms() {
		return motionAlarms.getSize() > 0;
	}

	/**
	 * True if any alarm has a reason outside the plain, motion, temperature and panic categories.
	 */
	@Override
	public boolean hasOtherAlarms() {
		return otherAlarms.getSize() > 0;
	}

	@Override
	public boolean hasPanicAlarms() {
		return panicAlarms.getSize() > 0;
	}

	@Override
	public boolean hasTemperatureAlarms() {
		return temperatureAlarms.getSize() > 0;
	}

	@IntRange(from = -1)
	@Override
	public <U extends DeviceAlarm> int indexOf(U o) {
		//noinspection SuspiciousMethodCalls
		return alarms.indexOf(o);
	}

	@Override
	public boolean isEmpty() {
		return alarms.isEmpty();
	}

	@NonNull
	@Override
	public Iterator<DeviceAlarm> iterator() {
		return alarms.iterator();
	}

	@NonNull
	@Override
	public Object[] toArray() {
		// The array's runtime type is DeviceAlarm[], so storing a non-DeviceAlarm object into the
		// returned Object[] throws ArrayStoreException.
		return alarms.toArray(new DeviceAlarm[0]);
	}

	@NonNull
	@Override
	public DeviceAlarm[] toArray(@NonNull DeviceAlarm[] a) {
		//noinspection SuspiciousToArrayCall
		return alarms.toArray(a);
	}
}
