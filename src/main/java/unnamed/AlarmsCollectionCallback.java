/*
 * Keeps an alarm wrapper's has-alarms flag in step with an observable list. Whenever the list
 * changes, the wrapper chosen by mode gets true if the list has items and false if it is empty.
 * Mode 0 targets temperatureAlarmWrapper, 1 okWrapper, 2 panicAlarmWrapper and 3 alarmWrapper; any
 * other value targets motionAlarmWrapper. Attaching and detaching do nothing.
 */
package unnamed;

import androidx.databinding.ObservableList;

import de.quadato.common.collections.observable.databinding.CollectionChangedCallback;
import de.quadato.smokerapp.fragments.alarms.AlarmsFragmentData;

public final class AlarmsCollectionCallback implements CollectionChangedCallback {

    public final int mode;
    public final AlarmsFragmentData data;

    public AlarmsCollectionCallback(final AlarmsFragmentData data, final int mode) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final void onCollectionChanged(final ObservableList list) {
        switch (mode) {
            case 0: {
                // getClass() throws NullPointerException when data is null, so a missing data
                // object fails here before the field read.
                this.data.getClass();
                // Example: a list holding one alarm sets the flag to true; clearing it to zero
                // items sets it to false.
                this.data.temperatureAlarmWrapper.setHasAlarms(!list.isEmpty());
                break;
            }
            case 1: {
                this.data.getClass();
                this.data.okWrapper.setHasAlarms(!list.isEmpty());
                break;
            }
            case 2: {
                this.data.getClass();
                this.data.panicAlarmWrapper.setHasAlarms(!list.isEmpty());
                break;
            }
            case 3: {
                this.data.getClass();
                this.data.alarmWrapper.setHasAlarms(!list.isEmpty());
                break;
            }
            default: {
                this.data.getClass();
                this.data.motionAlarmWrapper.setHasAlarms(!list.isEmpty());
                break;
            }
        }
    }

    @Override
    public final void onDetached() {
    }
}
