/*
 * Wraps an observable alarm list as a read-only observable collection and builds five views from
 * it, each filtered by alarm reason. The constructor registers a ListUpdateSink on the base list.
 * Each list change is passed on to the changeRegistry listeners with a numeric change code, and
 * for all kinds except moves the cached size is refreshed, which fires a property notification
 * when the count differs. The filtered views are all made from one DataBinding built over this
 * collection. unbind detaches the sink and unbinds every view, and it does its work at most once
 * because bound is cleared first.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableList;

import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.collections.observable.IterableChangeRegistry;
import de.quadato.common.collections.observable.ObservableIterable;
import de.quadato.common.collections.observable.ReadOnlyObservableCollection;
import de.quadato.common.collections.observable.databinding.DataBinding;
import de.quadato.common.collections.observable.databinding.DataBindingFactory;
import de.quadato.common.types.Predicate;
import de.quadato.iotapi.devices.DeviceStatusReason;
import de.quadato.iotapi.location.DeviceAlarm;

import java.util.Iterator;

final class ObservableAlarmCollectionImplementation extends BaseObservable implements ReadOnlyObservableCollection<DeviceAlarm>, ObservableAlarmCollection
{
    /**
     * Holds the iterable-change listeners that ListUpdateSink notifies for each base-list change;
     * callers add and remove them through the two callback methods.
     */
    public final IterableChangeRegistry changeRegistry = new IterableChangeRegistry();
    /**
     * Becomes true only as the last step of the constructor and is cleared by unbind, which uses
     * it to skip the detach on later calls.
     */
    public boolean bound;
    /**
     * size and empty cache the base-list count and are changed only together in updateSize; the
     * initial 0/true pair matches an empty list, so an empty list at construction fires no
     * notification.
     */
    public boolean empty = true;
    public int size;

    /**
     * The same instance is registered on baseList in the constructor and removed in unbind;
     * removal only works with this exact callback object.
     */
    public final ListUpdateSink listUpdateSink;
    public final ObservableList<DeviceAlarm> baseList;
    public final ReadOnlyObservableCollection<DeviceAlarm> smokeAlarms;
    public final ReadOnlyObservableCollection<DeviceAlarm> motionAlarms;
    public final ReadOnlyObservableCollection<DeviceAlarm> temperatureAlarms;
    public final ReadOnlyObservableCollection<DeviceAlarm> humidityAlarms;
    public final ReadOnlyObservableCollection<DeviceAlarm> emergencyAlarms;

    /**
     * Stateless predicates shared by every instance; the constructor passes each one to
     * dataBinding.filter once to build its view.
     */
    public static final SmokeFilter smokeFilter = new SmokeFilter();
    public static final MotionFilter motionFilter = new MotionFilter();
    public static final TemperatureFilter temperatureFilter = new TemperatureFilter();
    public static final HumidityFilter humidityFilter = new HumidityFilter();
    public static final EmergencyFilter emergencyFilter = new EmergencyFilter();

    /**
     * Gets an observable collection that lets you observe all found smoke alarms
     */
    @Override
    @NonNull
    public ReadOnlyObservableCollection<DeviceAlarm> getAllAlarms()
    {
        this.smokeAlarms.isBound();
        return this.smokeAlarms;
    }

    /**
     * Gets an observable collection that lets you observe only detected motion alarms
     */
    @Override
    @NonNull
    public ReadOnlyObservableCollection<DeviceAlarm> getOpenAlarms()
    {
        this.motionAlarms.isBound();
        return this.motionAlarms;
    }

    /**
     * Gets an observable collection that lets you observe only temperature alarms
     */
    @NonNull
    @Override
    public ReadOnlyObservableCollection<DeviceAlarm> getClosedAlarms() {
        this.temperatureAlarms.isBound();
        return this.temperatureAlarms;
    }

    /**
     * Gets an observable collection that lets you observe only humidity alarms
     */
    @NonNull
    @Override
    public ReadOnlyObservableCollection<DeviceAlarm> getAcknowledgedAlarms() {
        this.humidityAlarms.isBound();
        return this.humidityAlarms;
    }

    /**
     * Gets an observable collection that lets you observe only detected panic alarms
     */
    @Override
    @NonNull
    public ReadOnlyObservableCollection<DeviceAlarm> getUnreadAlarms()
    {
        this.emergencyAlarms.isBound();
        return this.emergencyAlarms;
    }

    /**
     * Gets a value indicating whether any smoke alarm has been detected
     *
     */
    @Override
    @Bindable
    public boolean hasAlarms() {
        smokeAlarms.isBound();
        // The answer comes from the filtered view's count, not from the base list, so a list
        // holding only motion alarms still yields false here.
        return smokeAlarms.getSize() > 0;
    }

    /**
     * Gets a value indicating whether any motion alarm has been detected
     */
    @Override
    @Bindable
    public boolean hasMotionAlarms() {
        motionAlarms.isBound();
        return motionAlarms.getSize() > 0;
    }

    /**
     * Gets a value indicating whether any temperature alarm has been detected
     */
    @Override
    @Bindable
    public boolean hasTemperatureAlarms() {
        temperatureAlarms.isBound();
        return temperatureAlarms.getSize() > 0;
    }

    @Override
    @Bindable
    public boolean hasOtherAlarms() {
        humidityAlarms.isBound();
        return humidityAlarms.getSize() > 0;
    }

    /**
     * Gets a value indicating whether any panic alarm has been detected
     */
    @Override
    @Bindable
    public boolean hasPanicAlarms() {
        emergencyAlarms.isBound();
        return emergencyAlarms.getSize() > 0;
    }

    @NonNull
    @Override
    public Iterable<DeviceAlarm> getBase()
    {
        return this.baseList;
    }

    /**
     * Matches only the Alarm reason; each filter in this class returns false for a null alarm.
     */
    public static final class SmokeFilter implements Predicate<DeviceAlarm>
    {
        @Override
        public boolean test(DeviceAlarm obj) {
            return obj != null && obj.getReason() == DeviceStatusReason.Alarm;
        }
    }

    public static final class MotionFilter implements Predicate<DeviceAlarm>
    {
        @Override
        public boolean test(DeviceAlarm obj) {
            return obj != null && obj.getReason() == DeviceStatusReason.MotionAlarm;
        }
    }

    public static final class TemperatureFilter implements Predicate<DeviceAlarm>
    {
        @Override
        public boolean test(DeviceAlarm obj)
        {
            // Four reasons count as temperature alarms: low or high room temperature and the high
            // and low temperature alarms.
            return obj != null && (obj.getReason() == DeviceStatusReason.RoomTemperatureLow ||
                                   obj.getReason() == DeviceStatusReason.RoomTemperatureHigh ||
                                   obj.getReason() == DeviceStatusReason.HighTemperatureAlarm ||
                                   obj.getReason() == DeviceStatusReason.LowTemperatureAlarm);
        }
    }

    public static final class HumidityFilter implements Predicate<DeviceAlarm>
    {
        @Override
        public boolean test(DeviceAlarm obj) {
            return false;
        }
    }

    public static final class EmergencyFilter implements Predicate<DeviceAlarm>
    {
        @Override
        public boolean test(DeviceAlarm obj) {
            return obj != null && obj.getReason() == DeviceStatusReason.PanicAlarm;
        }
    }

    /**
     * The order matters: the sink is hooked up and the size cached before the views are built,
     * dataBinding is created before the five filter calls that read it, and bound is set last.
     */
    public ObservableAlarmCollectionImplementation(DiffObservableList alarms)
    {
        this.baseList = alarms;
        this.listUpdateSink = new ListUpdateSink(this);
        this.baseList.addOnListChangedCallback(this.listUpdateSink);

        // Seeds the cache, for example a list of 3 sets size 3 and empty false, while a list of 0
        // changes nothing.
        updateSize(baseList.size());

        // Must run before the lines below, since every filtered view is derived from this binding;
        // the field itself is declared at the end of the class.
        this.dataBinding = DataBindingFactory.fromIterable(this);
        this.smokeAlarms = dataBinding.filter(smokeFilter).getCollection();
        this.motionAlarms = dataBinding.filter(motionFilter).getCollection();
        this.temperatureAlarms = dataBinding.filter(temperatureFilter).getCollection();
        this.humidityAlarms = dataBinding.filter(humidityFilter).getCollection();
        this.emergencyAlarms = dataBinding.filter(emergencyFilter).getCollection();

        this.bound = true;
    }

    /**
     * Calls unbind when the object is collected so the sink is removed from the base list and the
     * views are unbound.
     */
    @Override
    public void finalize() throws Throwable
    {
        unbind();
        super.finalize();
    }

    /**
     * Turns ObservableList callbacks into changeRegistry notifications using code 0 for changed, 1
     * for range changed, 2 for inserted, 3 for moved and 4 for removed. Ranges are packed by
     * IterableChangeRegistry.acquire as start, target and count, and the target is 0 except for
     * moves.
     */
    public static final class ListUpdateSink extends ObservableList.OnListChangedCallback<ObservableList<DeviceAlarm>>
    {
        public final ObservableAlarmCollectionImplementation owner;

        public ListUpdateSink(ObservableAlarmCollectionImplementation owner)
        {
            this.owner = owner;
        }

        @Override
        public void onChanged(ObservableList<DeviceAlarm> sender)
        {
            // Listeners are notified before updateSize runs, so during the callback getSize still
            // reports the old count.
            this.owner.changeRegistry.notifyCallbacks(this.owner, 0, null);
            owner.updateSize(sender.size());
        }

        @Override
        public void onItemRangeChanged(ObservableList<DeviceAlarm> sender, int positionStart, int itemCount)
        {
            this.owner.changeRegistry.notifyCallbacks(this.owner, 1, IterableChangeRegistry.acquire(positionStart, 0, itemCount));
            owner.updateSize(sender.size());
        }

        @Override
        public void onItemRangeInserted(ObservableList<DeviceAlarm> sender, int positionStart, int itemCount)
        {
            this.owner.changeRegistry.notifyCallbacks(this.owner, 2, IterableChangeRegistry.acquire(positionStart, 0, itemCount));
            owner.updateSize(sender.size());
        }

        @Override
        public void onItemRangeMoved(ObservableList<DeviceAlarm> sender, int fromPosition, int toPosition, int itemCount)
        {
            // A move keeps the element count, so unlike the other callbacks this one does not
            // refresh the size.
            this.owner.changeRegistry.notifyCallbacks(this.owner, 3, IterableChangeRegistry.acquire(fromPosition, toPosition, itemCount));
        }

        @Override
        public void onItemRangeRemoved(ObservableList<DeviceAlarm> sender, int positionStart, int itemCount)
        {
            this.owner.changeRegistry.notifyCallbacks(this.owner, 4, IterableChangeRegistry.acquire(positionStart, 0, itemCount));
            // For example, removing 2 of 5 alarms notifies with code 4 and range (start, 0, 2),
            // then updateSize(3) stores 3, keeps empty false and fires the property notification.
            owner.updateSize(sender.size());
        }
    }

    /**
     * Gets a value indicating the number of alarms
     */
    @Override
    @Bindable
    public int getSize() {
        return size;
    }

    /**
     * Gets a value indicating whether this collection is empty or not
     */
    @Override
    public boolean isEmpty() {
       return empty;
    }

    @Override
    public void addOnIterableChangedCallback(@NonNull ObservableIterable.OnIterableChangedCallback onIterableChangedCallback)
    {
        this.changeRegistry.add(onIterableChangedCallback);
    }

    @Override
    public void removeOnIterableChangedCallback(@NonNull ObservableIterable.OnIterableChangedCallback onIterableChangedCallback)
    {
        this.changeRegistry.remove(onIterableChangedCallback);
    }

    /**
     * Sets the count of alarm entries
     *
     */
    public void updateSize(int size)
    {
        // Only a real change touches the fields and notifies, so 3 to 3 does nothing, while 1 to 0
        // sets size 0, sets empty true and notifies property observers with id 0.
        if(size != this.size)
        {
            this.size = size;
            this.empty = this.size == 0;
            this.notifyPropertyChanged(0) ;
        }
    }

    /**
     * Determines whether an element is in the DataCollection
     *
     */
    @Override
    public boolean contains(DeviceAlarm o) {
        return this.baseList.contains(o);
    }

    /**
     * Gets an array containing all of the elements in the DataCollection
     *
     */
    @Override
    @NonNull
    public Object[] toArray() {
        // Passing a zero-length array lets List.toArray allocate a DeviceAlarm array of exactly
        // the list size.
        return this.baseList.toArray(new DeviceAlarm[0]);
    }

    /**
     * Gets an array containing all of the elements in the DataCollection
     *
     */
    @Override
    @NonNull
    public DeviceAlarm[] toArray(@NonNull DeviceAlarm[] ts) {
        // Follows the List contract: ts is filled and returned when it is large enough, otherwise
        // a new array of the same type is returned.
        return this.baseList.toArray(ts);
    }

    /**
     * Gets the alarm at the given position
     *
     */
    @Override
    public DeviceAlarm get(int id) {
        // Delegates to the base list, which throws IndexOutOfBoundsException for a position
        // outside 0 to size minus 1.
        return this.baseList.get(id);
    }

    /**
     * Gets the position of the given alarm
     *
     */
    @Override
    public <U extends DeviceAlarm> int indexOf(U o) {
        // Returns -1 when the alarm is not in the base list.
        return this.baseList.indexOf(o);
    }

    @NonNull
    @Override
    public Iterator<DeviceAlarm> iterator() {
        return this.baseList.iterator();
    }

    @Override
    public boolean isBound() {
        return bound;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void unbind()
    {
        if(this.bound)
        {
            // Cleared before the detach work so a repeated or reentrant call skips the whole body.
            this.bound = false;

            if(this.baseList != null)
            {
                if(this.listUpdateSink != null)
                {
                    this.baseList.removeOnListChangedCallback(this.listUpdateSink);
                }

                // Each filtered view has its own binding and must be unbound separately, or it
                // stays attached to this collection.
                this.smokeAlarms.unbind();
                this.motionAlarms.unbind();
                this.temperatureAlarms.unbind();
                this.humidityAlarms.unbind();
                this.emergencyAlarms.unbind();
            }

            if(this.dataBinding != null)
            {
                this.dataBinding = null;
            }
        }
    }

    /**
     * Assigned once in the constructor and set to null by unbind after the views have been
     * unbound.
     */
    public DataBinding<DeviceAlarm> dataBinding;
}
