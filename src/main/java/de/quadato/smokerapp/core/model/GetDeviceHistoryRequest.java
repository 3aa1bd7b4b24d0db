/*
 * Loads the history of one device, shows a wait dialog while the request runs and stores the
 * result on the view model. select opens the dialog through the weakly held provider, builds a
 * history query for the device and closes the dialog again if no request token results; success
 * and error both close it. A silent request only updates the history of the device currently
 * shown, and only when its data changed and no navigation load runs. A normal request also posts a
 * Dashboard interaction event.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.waitdialog.WaitDialogProvider;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.devices.DeviceHistoryQuery;
import de.quadato.iotapi.location.AugmentedDevice;
import de.quadato.iotapi.location.AugmentedDeviceInfo;
import de.quadato.iotapi.location.GetAugmentedDeviceHistoryResponse;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import unnamed.DeviceHelpers;

final class GetDeviceHistoryRequest extends ViewModelControllerRequest {

    public final boolean silent;

    @NonNull
    public final String deviceId;

    public GetDeviceHistoryRequest() {
        super(null);
        throw null;
    }

    public GetDeviceHistoryRequest(ViewModel viewModel, String deviceId, boolean silent) {
        super(viewModel);
        this.deviceId = deviceId;
        this.silent = silent;
    }

    /**
     * Must be set before select for a wait dialog to appear; it is held weakly, so a collected
     * provider means no dialog is shown or dismissed.
     */
    public WeakReference<WaitDialogProvider> waitDialog;

    @Override
    public void dispose() {
        if (this.waitDialog != null) {
            this.waitDialog.clear();
            this.waitDialog = null;
        }
        super.dispose();
    }

    @Override
    public void onRequestError(@NonNull ViewModel model, int i, @NonNull Throwable throwable) {
        final WaitDialogProvider p = (this.waitDialog == null) ? null : waitDialog.get();
        if (p != null)
            p.dismissWaitDialog();
    }

    @Override
    public void onRequestSuccess(@NonNull ViewModel model, int queueTime, @Nullable Response response) {
        final GetAugmentedDeviceHistoryResponse history = (GetAugmentedDeviceHistoryResponse) response;
        if (history != null) {
            if (this.silent) {
                if (!model.getNavigation().loading) {
                    final AugmentedDevice current = model.getDevice();
                    final AugmentedDeviceInfo device = history.getDevice();
                    // The history replaces the current one only when it is for the same device and
                    // DeviceHelpers finds the data changed.
                    if (current != null && current.equals(device)) {
                        if (!DeviceHelpers.areDevicesEquivalent(current, device))
                            model.setHistory(history);
                    }
                }
            } else {
                // Posted before the history is set, on every non-silent success.
                EventBus.getDefault().post(new FragmentInteractionEvent("Dashboard"));
                model.setHistory(history);
            }
        }
        // Runs even for a null response, so the dialog is closed after any reply.
        final WaitDialogProvider p = (this.waitDialog == null) ? null : waitDialog.get();
        if (p != null)
            p.dismissWaitDialog();
    }

    @Nullable
    @Override
    public RequestToken select(@NonNull ViewModel model) {
        final WaitDialogProvider p = (this.waitDialog == null) ? null : waitDialog.get();
        if (p != null)
            p.createWaitDialog(Strings.getString(de.quadato.smokerapp.R.string.loading));

        RequestToken token = null;
        final ControllerManager manager = model.getControllerManager();
        if (manager != null) {
            final DeviceHistoryQuery query = new DeviceHistoryQuery(this.deviceId);
            // Requests 30 entries per page.
            query.pageSize = Math.max(1, 30);
            token = manager.getLocationDevices().getAugmentedDeviceHistory(query, this);
        }
        // No request was made, so the dialog opened above is closed here if it is showing.
        if (token == null)
            if (p != null) if (p.getWaitDialog().isShowing()) p.dismissWaitDialog();
        return token;
    }
}
