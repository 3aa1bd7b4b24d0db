/*
 * Dialog fragment that loads two things in parallel for the device in data: the value-log list and
 * the chart lines of a 30-day window. onStart sets the window and starts one retry executor per
 * request. Each executor picks the THS, mioty or OMS call by device type, and onStop disposes
 * both. The executors reach the dialog through getReferent and get it again in onResponse, where
 * null means it is gone. Results go into data.entries, which the list shows, and into the
 * binding's chart.
 */
package de.quadato.smokerapp.dialog.measurandsdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.ChartData;
import de.quadato.iotapi.devices.ChartLine;
import de.quadato.iotapi.devices.DeviceController;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.iotapi.devices.MeasurandsQuery;
import de.quadato.iotapi.devices.MiotyValueLogEntry;
import de.quadato.iotapi.devices.OmsValueLogEntry;
import de.quadato.iotapi.devices.ThsValueLogEntry;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.MeasurandsDialogScreenBinding;

import java.util.ArrayList;
import java.util.Date;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;

/**
 * Dialog showing a meter's or sensor's value log (OMS, THS or mioty) and its values of the last
 * 30 days as a line chart; the device is set in data before the dialog is shown.
 */
public final class MeasurandsDialog extends CustomDialogFragment {
    public final MeasurandsDialogData data = new MeasurandsDialogData();
    public MeasurandsDialogScreenBinding binding;
    public MeasurandsExecutor measurandsExecutor;
    public ChartDataExecutor chartDataExecutor;

    public MeasurandsDialog() {
        super();
        // Not retained across configuration changes, so a recreated dialog is a new instance with
        // a fresh data object.
        setRetainInstance(false);
        this.fullWidth = true;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.measurands_dialog_screen, container, false);
        this.binding.setViewModel(ViewModel.instance);
        this.binding.setData(this.data);
        this.binding.setItemBinding(ItemBinding.of(182, R.layout.valuelogentry_item));
        // The list shows the same entries collection that MeasurandsExecutor clears and fills.
        this.binding.setValues(this.data.entries);
        return this.binding.getRoot();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // With no device there is nothing to load. If entries are already filled, a later onStart
        // reloads neither the log nor the chart.
        if (this.data.device == null || !this.data.entries.isEmpty()) {
            return;
        }
        // The chart covers the 30 days up to now, one axis label a day.
        this.data.endDate = new Date();
        // 30 × 86,400,000 ms = 2,592,000,000 ms. The L suffixes keep the product in long, because
        // it exceeds Integer.MAX_VALUE (2,147,483,647).
        this.data.startDate = new Date(this.data.endDate.getTime() - 30L * 86400000L);
        // Runs after both dates are set; ChartDataExecutor later puts these axis values on the x
        // axis.
        this.data.buildAxisValues();
        this.data.setLoading(true);
        // An executor left from an earlier start is cancelled before a new one replaces it in the
        // field, and retry() issues the new request.
        if (this.measurandsExecutor != null) this.measurandsExecutor.cancel();
        (this.measurandsExecutor = new MeasurandsExecutor(this)).retry();
        if (this.chartDataExecutor != null) this.chartDataExecutor.cancel();
        (this.chartDataExecutor = new ChartDataExecutor(this)).retry();
    }

    @Override
    public final void onStop() {
        // On stop the executors are disposed but stay in their fields, so a later onStart cancels
        // them before creating new ones.
        if (this.measurandsExecutor != null) this.measurandsExecutor.dispose();
        if (this.chartDataExecutor != null) this.chartDataExecutor.dispose();
        super.onStop();
    }

    /**
     * Loads the first page of the value log with the request of the device's kind.
     */
    public static final class MeasurandsExecutor extends FragmentRetryExecutor<MeasurandsDialog, Response> {
        public MeasurandsExecutor(final MeasurandsDialog dialog) {
            super(dialog);
        }

        @Nullable
        @Override
        public final RequestToken startRequest(@NonNull final WaitDialog waitDialog, @NonNull final Callback callback) {
            // Without a controller manager or a living dialog, null is returned in place of a
            // request token.
            final ControllerManager manager = ViewModel.select(ViewModel::getControllerManager);
            final MeasurandsDialog dialog = getReferent();
            if (manager == null || dialog == null) return null;
            final DeviceController devices = manager.getDevices();
            // data.device is used without a check; onStart creates the executors only when it is
            // set.
            final MeasurandsQuery query = new MeasurandsQuery(dialog.data.device.getUuid());
            final DeviceType type = dialog.data.device.getDeviceType();
            // THS sensors are matched first, then any mioty type; every other type falls back to
            // the OMS request.
            if (type == DeviceType.TemperatureHumiditySensor) return devices.getThsMeasurands(query, callback);
            if (type.isMioty()) return devices.getMiotyMeasurands(query, callback);
            return devices.getOmsMeasurands(query, callback);
        }

        @Override
        public final void onResponse(final int requestCode, @Nullable final Response response, @Nullable final MeasurandsDialog dialog, @Nullable final WaitDialog waitDialog) {
            // In this case the method returns before touching the loading flag or the wait dialog.
            if (dialog == null || response == null) return;
            // Cleared first, so a repeated response replaces the list instead of appending to it.
            dialog.data.entries.clear();
            // Each entry is wrapped according to its concrete type. Anything that is neither THS
            // nor mioty is cast to OmsValueLogEntry, which throws ClassCastException for any other
            // type.
            for (final Object entry : (Iterable<?>) response) {
                if (entry instanceof ThsValueLogEntry) dialog.data.entries.add(new ValueEntryImplementation((ThsValueLogEntry) entry));
                else if (entry instanceof MiotyValueLogEntry) dialog.data.entries.add(new ValueEntryImplementation((MiotyValueLogEntry) entry));
                else dialog.data.entries.add(new ValueEntryImplementation((OmsValueLogEntry) entry));
            }
            // Loading ends only after the whole list has been filled.
            dialog.data.setLoading(false);
            if (waitDialog != null) waitDialog.dismiss();
        }
    }

    /**
     * Loads the chart lines between the data's start and end date and draws them, x being the
     * time in milliseconds like the axis values.
     */
    public static final class ChartDataExecutor extends FragmentRetryExecutor<MeasurandsDialog, Response> {
        public ChartDataExecutor(final MeasurandsDialog dialog) {
            super(dialog);
        }

        @Nullable
        @Override
        public final RequestToken startRequest(@NonNull final WaitDialog waitDialog, @NonNull final Callback callback) {
            final ControllerManager manager = ViewModel.select(ViewModel::getControllerManager);
            final MeasurandsDialog dialog = getReferent();
            if (manager == null || dialog == null) return null;
            final DeviceController devices = manager.getDevices();
            final MeasurandsDialogData data = dialog.data;
            final String uuid = data.device.getUuid();
            final DeviceType type = data.device.getDeviceType();
            // Same type choice as the log request, with the window dates that onStart set.
            if (type == DeviceType.TemperatureHumiditySensor) return devices.getThsChartData(uuid, data.startDate, data.endDate, callback);
            if (type.isMioty()) return devices.getMiotyChartData(uuid, data.startDate, data.endDate, callback);
            return devices.getOmsChartData(uuid, data.startDate, data.endDate, callback);
        }

        @Override
        public final void onResponse(final int requestCode, @Nullable final Response response, @Nullable final MeasurandsDialog dialog, @Nullable final WaitDialog waitDialog) {
            // binding is null until onCreateView has run, and nothing is drawn then.
            if (dialog == null || response == null || dialog.binding == null) return;
            final ArrayList<Line> lines = new ArrayList<>();
            for (final ChartLine chartLine : ((ChartData) response).getChartLines()) {
                final ArrayList<PointValue> points = new ArrayList<>();
                for (int i = 0; i < chartLine.getSize(); i++) {
                    // NaN is the fallback handed to parseNumber. Any value that comes back as NaN
                    // is skipped rather than plotted.
                    final Number value = StringUtil.parseNumber(chartLine.get(i).getValue(), Float.NaN);
                    if (!Float.isNaN(value.floatValue())) {
                        // x is the measurement time in epoch milliseconds, the same unit as the
                        // viewport bounds; for example, value "12.5" gives a point at (time,
                        // 12.5).
                        points.add(new PointValue(chartLine.get(i).getDate().getTime(), value.floatValue()));
                    }
                }
                // One Line is added per chart line, even when all of its values were skipped.
                lines.add(new Line(points));
            }
            final LineChartData chartData = new LineChartData(lines);
            chartData.setAxisXBottom(new Axis(dialog.data.axisValues));
            chartData.setAxisYLeft(new Axis().setHasLines(true));
            dialog.binding.chart.setLineChartData(chartData);
            // The chart spans the 30 days of its axis values, and upwards from 0 unless a value is lower.
            final Viewport viewport = new Viewport(dialog.binding.chart.getMaximumViewport());
            viewport.left = dialog.data.startDate.getTime();
            viewport.right = dialog.data.endDate.getTime();
            // For example, data between 18 and 24 gives a bottom of 0, while data reaching down to
            // -5 keeps -5.
            viewport.bottom = Math.min(viewport.bottom, 0);
            dialog.binding.chart.setMaximumViewport(viewport);
            // Setting the current viewport to the same rectangle shows the whole window, unzoomed.
            dialog.binding.chart.setCurrentViewport(viewport);
            if (waitDialog != null) waitDialog.dismiss();
        }
    }
}
