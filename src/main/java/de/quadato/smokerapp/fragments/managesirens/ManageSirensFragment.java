/*
 * Shows which sirens of one building are set to trigger alarms, and sends changes back to the
 * server. The building uuid comes from the fragment arguments, and each onStart downloads that
 * building through DownloadBuildingExecutor. The response fills the shared
 * ManageSirensFragmentData with the building tree and the uuids of alarm-triggering structures.
 * saveSirens compares that list with the selection in the SirenSelectionView and starts an
 * UpdateSirensExecutor only when they differ. Both executors show a wait dialog while their
 * request runs; dismissing it posts a "Dashboard" fragment event on the default EventBus.
 */
package de.quadato.smokerapp.fragments.managesirens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.location.GetBuildingResponse;
import de.quadato.iotapi.location.Structure;
import de.quadato.iotapi.location.UpdateSirensResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.RetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.ManageSirensScreenBinding;
import de.quadato.smokerapp.datasetviews.sirenselectionview.SirenSelectionView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import unnamed.CoreUtils;
import unnamed.CommonHelpers;

public class ManageSirensFragment extends BaseFragment implements PageCallback {

    /**
     * Created in the constructor with this fragment as its PageCallback, so the bound layout's
     * save and cancel actions reach saveSirens and onCancel.
     */
    public final ManageSirensFragmentData data;

    /**
     * Read from the "BUILDING_UUID" argument in onCreate; if it stays null, onStart navigates back
     * instead of downloading.
     */
    public String buildingUuid;

    /**
     * Replaced on every onStart, cancelling the previous one first, and disposed and cleared in
     * onDestroyView.
     */
    public DownloadBuildingExecutor downloadExecutor;
    public UpdateSirensExecutor updateExecutor;

    /**
     * Set in onCreateView; while it is null, saveSirens does nothing and the download response
     * skips its relayout step.
     */
    public SirenSelectionView sirenSelectionView;

    public ManageSirensFragment() {
        super();
        data = new ManageSirensFragmentData(this);
    }

    /**
     * Finds out whether the selection differs from data.alarmUuids. Each selected uuid is removed
     * from a copy of that list. A uuid that cannot be removed was newly selected, and a uuid left
     * over was deselected. For example, with alarms {A,B}: selecting {A} leaves B, so it counts as
     * modified; selecting {A,B,C} fails to remove C, so it also counts as modified.
     */
    @Override
    public final void saveSirens() {
        if (sirenSelectionView != null) {
            ReadOnlyCollection<String> selected = sirenSelectionView.getSelected();
            // Works on a copy because the removals below would otherwise empty the list that the
            // download response fills.
            ArrayList<String> alarmUuids = new ArrayList<>(data.alarmUuids);
            boolean selectionModified = false;
            for (String uuid : selected) {
                if (!alarmUuids.remove(uuid)) {
                    selectionModified = true;
                    break;
                }
            }
            // Alarm uuids left over after removing the selected ones were deselected
            if (!selectionModified) {
                selectionModified = !alarmUuids.isEmpty();
            }
            if (selectionModified) {
                // Cancels any earlier update executor before the new one replaces it.
                if (updateExecutor != null) updateExecutor.cancel();
                updateExecutor = new UpdateSirensExecutor(
                        this, sirenSelectionView.getSelected(), sirenSelectionView.getUnselected());
                updateExecutor.retry();
            } else {
                // The selection is unchanged, so the screen is left without sending a request.
                onBackKeyPressed();
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if(arguments != null)
            buildingUuid = arguments.getString("BUILDING_UUID");
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater ctxInflater = LayoutInflater.from(getContext());
        ManageSirensScreenBinding binding = DataBindingUtil.inflate(ctxInflater, R.layout.manage_sirens_screen, container, false);
        binding.setViewModel(ViewModel.instance);
        binding.setFragmentData(data);
        // Kept so that saveSirens and DownloadBuildingExecutor.onResponse can reach the selection
        // view outside the binding.
        sirenSelectionView = binding.sirenSelectionView;
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        if (downloadExecutor != null) {
            downloadExecutor.dispose();
            downloadExecutor = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // No building uuid means there is nothing to load, so the user is sent back.
        if (buildingUuid == null) goBackwards();
        else {
            // Each start downloads the building again, cancelling a download that is still
            // pending.
            if (downloadExecutor != null) downloadExecutor.cancel();
            downloadExecutor = new DownloadBuildingExecutor(this, buildingUuid);
            downloadExecutor.retry();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public static final class DownloadBuildingExecutor extends FragmentRetryExecutor {

        public final String buildingUuid;

        public DownloadBuildingExecutor(ManageSirensFragment instance, String buildingUuid) {
            super(instance, new DismissContinuation());
            setErrorTextId(R.string.request_error_dialog_title);
            setDefaultRetryText();
            this.buildingUuid = buildingUuid;
        }

        @Override
        public final void initialize(BaseFragment instance) {
            final ManageSirensFragment target = (ManageSirensFragment) instance;
            super.initialize(target);
            // super.initialize is called before this check, so a null instance reaches it before
            // IllegalStateException is thrown.
            if (target == null) throw new IllegalStateException("instance is null");
        }

        @Nullable
        @Override
        public final RequestToken startRequest(@NonNull WaitDialog dialog, @NonNull Callback callback) {
            ControllerManager controllerManager =
                    ViewModel.select(instance -> instance.getControllerManager());
            // Without a controller manager, the method returns null, no request is made and no
            // dialog is shown.
            if (controllerManager != null) {
                // If CommonHelpers.showWaitDialog returns false, the dialog is shown directly,
                // without the downloading message.
                if (!CommonHelpers.showWaitDialog(dialog, null, R.string.manage_sirens_downloading_building))
                    dialog.show();
                return controllerManager
                        .getBuildingController().getBuilding(buildingUuid, callback);
            }
            return null;
        }

        @Override
        public final void onResponse(
                int requestCode, @Nullable Response response, @Nullable BaseFragment instance, @Nullable WaitDialog dialog) {
            GetBuildingResponse building = (GetBuildingResponse) response;
            ManageSirensFragment callerInstance = (ManageSirensFragment) instance;
            if (building != null && callerInstance != null) {
                ManageSirensFragmentData data = callerInstance.data;
                // Compares by identity, so the tree and alarm list are rebuilt only when a
                // different response object arrives.
                if (building != data.buildingTree) {
                    data.buildingTree = building;
                    // Notifies two data-binding property ids so that bound views reread the new
                    // building tree.
                    data.notifyPropertyChanged(24);
                    data.notifyPropertyChanged(25);
                    ArrayList<String> alarmUuids = data.alarmUuids;
                    // Rebuilt from scratch so uuids from an earlier building do not remain.
                    alarmUuids.clear();
                    for (Structure structure : data.buildingTree.getStructures()) {
                        // Only flagged top-level structures start a descent; collectAlarmUuids
                        // then goes down through flagged children alone.
                        if (structure.getTriggerAlarm()) {
                            alarmUuids.add(structure.getUuid());
                            ManageSirensFragmentData.collectAlarmUuids(structure, alarmUuids);
                        }
                    }
                }
                View selectionViewParent = callerInstance.sirenSelectionView;
                if (selectionViewParent != null) {
                    // Marks the selection view, its containerLayout and that container's first
                    // child for a new layout pass, so the new data is measured again.
                    selectionViewParent.forceLayout();
                    RelativeLayout selectionViewContainer =
                            (RelativeLayout) callerInstance.sirenSelectionView.findViewById(R.id.containerLayout);
                    if (selectionViewContainer != null) {
                        selectionViewContainer.forceLayout();
                        selectionViewContainer.getChildAt(0).forceLayout();
                    }
                }
            }
            // The dialog is dismissed whether or not a usable response arrived.
            if (dialog != null) dialog.dismiss();
        }

        @Override
        public final void onRequestFailed(int requestCode, @NonNull Throwable t, @Nullable BaseFragment instance) {
            super.onRequestFailed(requestCode, t, (ManageSirensFragment) instance);
        }

        public static final class DismissContinuation implements RetryExecutor.DismissContinuation {

            /**
             * Dismisses the wait dialog and leaves for the dashboard via an EventBus fragment
             * event; returning true reports the dismissal as handled.
             */
            @Override
            public final boolean handleDismiss(@NonNull Object arg, @NonNull WaitDialog dialog) {
                final ManageSirensFragment instance = (ManageSirensFragment) arg;
                dialog.dismiss();
                CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
                return true;
            }
        }
    }

    public static final class UpdateSirensExecutor extends FragmentRetryExecutor {

        /**
         * Snapshots of the selection taken at construction, so every retry sends the same sirens
         * even if the view changes meanwhile.
         */
        public final String[] selectedSirens;
        public final String[] unselectedSirens;

        public UpdateSirensExecutor(
                ManageSirensFragment instance,
                ReadOnlyCollection<String> selectedSirens,
                ReadOnlyCollection<String> unselectedSirens) {
            super(instance, new DismissContinuation());
            this.selectedSirens = selectedSirens.toArray(new String[0]);
            this.unselectedSirens = unselectedSirens.toArray(new String[0]);
            setErrorTextId(R.string.request_error_dialog_title);
            setDefaultRetryText();
        }

        @Override
        public final void initialize(BaseFragment instance) {
            final ManageSirensFragment target = (ManageSirensFragment) instance;
            super.initialize(target);
            if (target == null) throw new IllegalStateException("instance is null");
        }

        @Nullable
        @Override
        public final RequestToken startRequest(@NonNull WaitDialog dialog, @NonNull Callback callback) {
            ControllerManager controllerManager =
                    ViewModel.select(instance -> instance.getControllerManager());
            if (controllerManager != null) {
                if (!CommonHelpers.showWaitDialog(dialog, null, R.string.manage_sirens_sending_siren_settings))
                    dialog.show();
                // Sends both the newly selected and the unselected sirens in one update request.
                return controllerManager
                        .getStructures().updateSirens(
                                selectedSirens, unselectedSirens, callback);
            }
            return null;
        }

        @Override
        public final void onResponse(
                int requestCode, @Nullable Response response, @Nullable BaseFragment instance, @Nullable WaitDialog dialog) {
            UpdateSirensResponse building = (UpdateSirensResponse) response;
            ManageSirensFragment callerInstance = (ManageSirensFragment) instance;
            // A non-null response counts as success and leaves the screen; the dialog is dismissed
            // in either case.
            if (building != null && callerInstance != null)
                callerInstance.onBackKeyPressed();
            if (dialog != null) dialog.dismiss();
        }

        public static final class DismissContinuation implements RetryExecutor.DismissContinuation {

            @Override
            public final boolean handleDismiss(@NonNull Object arg, @NonNull WaitDialog dialog) {
                final ManageSirensFragment instance = (ManageSirensFragment) arg;
                dialog.dismiss();
                CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
                return true;
            }
        }
    }

}
