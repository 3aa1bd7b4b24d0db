package de.quadato.smokerapp.fragments.alarms;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.collections.observable.MergeObservableList;
import de.quadato.common.collections.observable.databinding.BindingReference;
import de.quadato.common.collections.observable.databinding.DataBinding;
import de.quadato.common.types.Disposable;
import de.quadato.iotapi.devices.DeviceStatusReason;
import de.quadato.smokerapp.R;

/**
 * Bindable state for the alarms screen. Each group has a header wrapper, an observable list, a
 * binding and its live reference. A binding and reference are either both set or both null, apart
 * from the short window while a binding is being built.
 */
public final class AlarmsFragmentData extends BaseObservable implements Disposable
{
    public String currentPath;

    //Alarm list
    public final ObservableArrayList<DeviceAlarmWrapper> alarmList = new ObservableArrayList<>();
    //Alarm data holder
    public final DeviceAlarmWrapper alarmWrapper = new DeviceAlarmWrapper(DeviceStatusReason.Alarm);
    //Binding for the alarm
    public DataBinding<DeviceAlarmWrapper> alarmBinding;
    //Reference for the alarm
    public BindingReference<DeviceAlarmWrapper> alarmReference;

    //Motion alarm list
    public final ObservableArrayList<DeviceAlarmWrapper> motionAlarmList = new ObservableArrayList<>();
    //Motion alarm data holder
    public final DeviceAlarmWrapper motionAlarmWrapper = new DeviceAlarmWrapper(DeviceStatusReason.MotionAlarm);
    //Binding for the motion alarm
    public DataBinding<DeviceAlarmWrapper> motionBinding;
    //Reference for the motion alarm
    public BindingReference<DeviceAlarmWrapper> motionReference;

    //Temperature alarm list
    public final ObservableArrayList<DeviceAlarmWrapper> temperatureAlarmList = new ObservableArrayList<>();
    //Temperature alarm data holder
    public final DeviceAlarmWrapper temperatureAlarmWrapper = new DeviceAlarmWrapper(DeviceStatusReason.RoomTemperatureHigh);
    //Binding for the temperature alarm
    public DataBinding<DeviceAlarmWrapper> temperatureBinding;
    //Reference for the temperature alarm
    public BindingReference<DeviceAlarmWrapper> temperatureReference;

    //Ok alarm list
    public final ObservableArrayList<DeviceAlarmWrapper> okList = new ObservableArrayList<>();
    //Ok alarm data holder
    public final DeviceAlarmWrapper okWrapper = new DeviceAlarmWrapper(DeviceStatusReason.Ok);
    //Binding for the ok alarm
    public DataBinding<DeviceAlarmWrapper> okBinding;
    //Reference for the ok alarm
    public BindingReference<DeviceAlarmWrapper> okReference;

    //Panic alarm list
    public final ObservableArrayList<DeviceAlarmWrapper> panicAlarmList = new ObservableArrayList<>();
    //Panic alarm data holder
    public final DeviceAlarmWrapper panicAlarmWrapper = new DeviceAlarmWrapper(DeviceStatusReason.PanicAlarm);
    //Binding for the panic alarm
    public DataBinding<DeviceAlarmWrapper> panicBinding;
    //Reference for the panic alarm
    public BindingReference<DeviceAlarmWrapper> panicReference;

    /**
     * A flat list in which every header is followed by its own group list, in a fixed order:
     * alarm, motion, temperature, ok, panic.
     */
    public final MergeObservableList<DeviceAlarmWrapper> allAlarms = new MergeObservableList<>();

    public final ItemBinding<DeviceAlarmWrapper> itemBinding;

    public AlarmsFragmentData()
    {
        super();

        // Insertion order decides display order, so a header has to be inserted right before its
        // list.
        this.allAlarms.insertItem(this.alarmWrapper);
        this.allAlarms.insertList(this.alarmList);

        this.allAlarms.insertItem(this.motionAlarmWrapper);
        this.allAlarms.insertList(this.motionAlarmList);

        this.allAlarms.insertItem(this.temperatureAlarmWrapper);
        this.allAlarms.insertList(this.temperatureAlarmList);

        this.allAlarms.insertItem(this.okWrapper);
        this.allAlarms.insertList(this.okList);

        this.allAlarms.insertItem(this.panicAlarmWrapper);
        this.allAlarms.insertList(this.panicAlarmList);

        // data binding variable ids for the item and this holder
        final ItemBinding<DeviceAlarmWrapper> binding = ItemBinding.of(13, R.layout.alarm_item);
        // Exposes this holder to each item layout in addition to the item itself.
        binding.bindExtra(72, this);
        this.itemBinding = binding;
    }

    /**
     * Detaches every reference and forgets every binding and the path, so the next onViewCreated
     * rebuilds everything from scratch. The lists and wrappers themselves are kept.
     */
    @Override public final void dispose()
    {
        this.currentPath = null;

        if (this.alarmReference != null) {
            this.alarmReference.detach();
            this.alarmReference = null;
        }
        this.alarmBinding = null;

        if (this.motionReference != null) {
            this.motionReference.detach();
            this.motionReference = null;
        }
        this.motionBinding = null;

        if (this.temperatureReference != null) {
            this.temperatureReference.detach();
            this.temperatureReference = null;
        }
        this.temperatureBinding = null;

        if (this.okReference != null) {
            this.okReference.detach();
            this.okReference = null;
        }
        this.okBinding = null;

        if (this.panicReference != null) {
            this.panicReference.detach();
            this.panicReference = null;
        }
        this.panicBinding = null;
    }
}
