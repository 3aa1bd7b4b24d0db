/*
 * Collects alarm devices across every page of a paged search and hands the merged set to a
 * callback once the last page arrives. Each earlier page is handed to an asynchronous
 * DispatchRunnable, the shared query is moved to the next page and the request is started again,
 * so select reissues the search with the new page. addAlarms merges a page into the alarm set
 * while holding both the set's monitor and a manual reset event. DeviceAlarmImplementation is a
 * snapshot of one Device whose equality rests on its uuid alone.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.ArraySet;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.threading.Async;
import de.quadato.common.threading.ManualResetEvent;
import de.quadato.common.types.ParametrizedRunnable2;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.devices.DeviceStatusReason;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.iotapi.devices.SearchAlarmDevicesQuery;
import de.quadato.iotapi.location.AugmentedDevice;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.iotapi.location.SearchAlarmAugmentedDevicesResponse;
import de.quadato.smokerapp.core.api.ControllerManager;

import java.util.Date;
import java.util.Objects;

import unnamed.CoreUtils;
import unnamed.ViewModelCallback;

final class GetAlarmsRequest extends ViewModelControllerRequest {

    /**
     * Alarms merged from all pages so far; as a set it keeps one entry per equal alarm, and the
     * callback gets a read-only view of it.
     */
    @NonNull
    public final ArraySet<DeviceAlarm> alarms;

    /**
     * Shared by select and onRequestSuccess: its page is advanced before each restart, so each
     * select queries the following page.
     */
    @NonNull
    public final SearchAlarmDevicesQuery query;

    /**
     * Receives either the read-only alarm collection or the error, never both; when null, results
     * are only accumulated.
     */
    @Nullable
    public final ParametrizedRunnable2<ReadOnlyCollection<DeviceAlarm>, Throwable> callback;

    /**
     * Starts signaled so the first merge does not wait; it is cleared during a merge and set again
     * afterwards.
     */
    @NonNull
    public final ManualResetEvent lock;

    public GetAlarmsRequest(ViewModel viewModel, ViewModelCallback callback) {
        super(viewModel);
        this.alarms = new ArraySet<>();
        this.query = new SearchAlarmDevicesQuery(0);
        this.callback = callback;
        this.lock = new ManualResetEvent(true);
    }

    public void addAlarms(ReadOnlyCollection<AugmentedDevice> alarms) {
        // wait for the lock and reset it while the alarms are merged
        synchronized (this.alarms) {
            // If waiting for the signal fails, this page is dropped without merging.
            if (CoreUtils.awaitSignal(this.lock)) {
                // A disposed event is not reset, but the merge still runs and set is still called
                // in finally.
                if (!this.lock.disposed)
                    this.lock.signaled = false;
                try {
                    this.alarms.addAll(CollectionsUtil.select(alarms, new MappingSelector(0)));
                } finally {
                    // Runs in finally so a failing merge cannot leave the event unsignaled for
                    // later pages.
                    this.lock.set();
                }
            }
        }
    }

    @Override
    public void dispose() {
        this.lock.dispose();
        super.dispose();
    }

    @Override
    public void onRequestError(@NonNull ViewModel viewModel, int queueTime, @NonNull Throwable e) {
        // An error on any page ends the whole search; alarms merged from earlier pages are not
        // reported.
        if (this.callback != null)
            this.callback.apply(null, e);
    }

    @Override
    public void onRequestSuccess(@NonNull ViewModel viewModel, int queueTime, @Nullable Response response) {
        final SearchAlarmAugmentedDevicesResponse alarmsResponse = (SearchAlarmAugmentedDevicesResponse) response;
        // A null response ends processing without notifying the callback.
        if (alarmsResponse == null)
            return;
        // Only the last page is merged on this thread before the callback runs; earlier pages go
        // to DispatchRunnable.
        if (alarmsResponse.isLast()) {
            this.addAlarms(alarmsResponse);
            if (this.callback != null)
                this.callback.apply(ReadOnlyCollections.asReadOnlyCollection(this.alarms), null);
        } else {
            Async.startAsync(new DispatchRunnable(1, this, alarmsResponse));
            // For example, after page 2 the query is set to page 3 and start reissues select with
            // it.
            int page = alarmsResponse.getPage();
            this.query.setPage(page + 1);
            this.start();
        }
    }

    @Nullable
    @Override
    public RequestToken select(@NonNull ViewModel viewModel) {
        final ControllerManager manager = viewModel.getControllerManager();
        if (manager != null)
            return manager.getLocationDevices().searchAlarmAugmentedDevices(this.query, this);
        return null;
    }

    public static class DeviceAlarmImplementation implements DeviceAlarm {

        @NonNull
        private final String id;

        @NonNull
        private final String uuid;

        @NonNull
        private final DeviceType type;

        @NonNull
        private final String location;

        @NonNull
        private final String fullPath;

        @NonNull
        private final String path;

        @NonNull
        private final DeviceStatusReason reason;

        @Nullable
        private final Date time;

        public DeviceAlarmImplementation(Device device) {
            this.id = device.getDeviceId();
            this.uuid = device.getUuid();
            this.type = device.getDeviceType();
            this.location = device.getNodeName();
            this.fullPath = device.getFullPath();
            // Keeps only the part of fullPath after the backslash that substringAfter selects and
            // turns the remaining backslashes into forward slashes.
            this.path = StringUtil.replaceAll(StringUtil.substringAfter(this.fullPath, "\\", false), "\\", "/");
            this.reason = device.getStatusReason();
            this.time = device.getLastAlarmDate();
        }

        @Override
        public boolean equals(Object object) {
            if (this == object)
                return true;
            // Equality is by uuid against any DeviceAlarm, so entries for the same device compare
            // equal even when other fields differ.
            if (object instanceof DeviceAlarm)
                return Objects.equals(((DeviceAlarm) object).getUuid(), this.uuid);
            return false;
        }

        @Nullable
        @Override
        public Date getAlarmTime() {
            return this.time;
        }

        @NonNull
        @Override
        public String getDeviceId() {
            return this.id;
        }

        @NonNull
        @Override
        public DeviceType getDeviceType() {
            return this.type;
        }

        @NonNull
        @Override
        public String getFullPath() {
            return this.fullPath;
        }

        @NonNull
        @Override
        public String getLocation() {
            return this.location;
        }

        @NonNull
        @Override
        public String getPath() {
            return this.path;
        }

        @NonNull
        @Override
        public DeviceStatusReason getReason() {
            return this.reason;
        }

        @NonNull
        @Override
        public String getUuid() {
            return this.uuid;
        }

        @Override
        public int hashCode() {
            // Hashes only the uuid to stay consistent with equals.
            return Objects.hash(this.uuid);
        }

        @NonNull
        @Override
        public String toString() {
            final String tag = "DeviceAlarm";
            // Produces text such as "DeviceAlarm: <reason value> (<full path>)".
            return String.format("%s: %s (%s)", tag, this.getReason().getValue(), this.getFullPath());
        }
    }
}
