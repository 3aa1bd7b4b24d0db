/*
 * Drives a two-page editor for an existing building: the first page holds a name box, an address
 * form and a map, and the second holds a tree of structures. On start it downloads the building by
 * the UUID from the fragment arguments. Saving on page one validates the address and fills the
 * list of location candidates. The update action compares the edited tree with the loaded snapshot
 * and queues building update, delete, rename and add requests into one batch. The fragment
 * receives the batch progress callbacks itself and shows a wait dialog with finished and total
 * counts. After completion it reloads the building to find the first newly created room. A dirty
 * flag in the shared EditLocationData decides whether back, save and delete act on the location
 * search or on navigation.
 */
package de.quadato.smokerapp.fragments.editlocation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.tabs.TabLayout;

import de.quadato.common.batch.Batch;
import de.quadato.common.batch.BatchItem;
import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.navigation.waitdialog.WaitDialogs;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.types.Disposable;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.ParametrizedRunnable2;
import de.quadato.common.types.WeakRunnable2;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.AddStructureResponse;
import de.quadato.iotapi.location.Address;
import de.quadato.iotapi.location.Building;
import de.quadato.iotapi.location.BuildingEntry;
import de.quadato.iotapi.location.BuildingTree;
import de.quadato.iotapi.location.DeleteStructureResponse;
import de.quadato.iotapi.location.GetBuildingResponse;
import de.quadato.iotapi.location.GetTemplateResponse;
import de.quadato.iotapi.location.IBuilding;
import de.quadato.iotapi.location.IStructure;
import de.quadato.iotapi.location.Structure;
import de.quadato.iotapi.location.Template;
import de.quadato.iotapi.location.UpdateBuildingResponse;
import de.quadato.iotapi.location.UpdateStructureResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.AddressFinder;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.RetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.UuidPredicate;
import de.quadato.smokerapp.core.api.events.UpdateBuildingsEvent;
import de.quadato.smokerapp.core.api.events.UpdateStatisticsEvent;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.EditLocationPage1Binding;
import de.quadato.smokerapp.databinding.EditLocationScreenBinding;
import de.quadato.smokerapp.datasetviews.adressview.AddressView;
import de.quadato.smokerapp.datasetviews.buildingtreeview.AbstractBuildingTree;
import de.quadato.smokerapp.datasetviews.buildingtreeview.AbstractBuildingTreeNode;
import de.quadato.smokerapp.datasetviews.buildingtreeview.BuildingTreeCopier;
import de.quadato.smokerapp.datasetviews.buildingtreeview.BuildingTreeView;
import de.quadato.smokerapp.types.CustomLocationEntry;
import de.quadato.smokerapp.types.LocationEntry;
import de.quadato.views.maps.ClusterManager;
import de.quadato.views.maps.ClusterManagerFactory;
import de.quadato.views.maps.MapView;
import de.quadato.views.staticviewpager.StaticViewPager;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import unnamed.BatchProgressAction;
import unnamed.BuildingNodeMatcher;
import unnamed.CommonHelpers;
import unnamed.CoreUtils;

/**
 * Implements the page, batch-progress, map-drag and pager callbacks itself, so the batch, the map
 * and the pager all call straight back into this instance.
 */
public class EditLocationFragment extends BaseFragment implements
        PageCallback, Batch.BatchProgressCallback, MapView.OnItemDragListener, ViewPager.OnPageChangeListener {

    public static final int DEFAULT_PAGE = 0;

    public MapView mapView;

    public TextBox nameBox;

    /**
     * Set in onCreate from the BUILDING_UUID argument, with an empty-string default; it stays null
     * when the fragment has no arguments. The building download uses it, and it is the parent UUID
     * for new top-level nodes.
     */
    public String buildingUuid;
    public AddressView addressView;
    public StaticViewPager viewPager;
    public BuildingTreeView buildingTreeView;
    /**
     * Baseline tree that onUpdate compares against the tree view's edited tree, and that
     * onComplete hands to the room finder.
     */
    public AbstractBuildingTree tree;
    /**
     * This field and the next each hold at most one executor; onStop disposes both and sets them
     * to null.
     */
    public DownloadTemplateExecutor templateDownloader;
    public DownloadBuildingExecutor buildingDownloader;
    /**
     * Cleared while a batch runs; canNavigateBack returns it, so back navigation is blocked until
     * onFinished sets it true again.
     */
    public boolean ready = true;

    public final ViewModel viewModel = ViewModel.instance;
    /**
     * Binding data shared with the layout: the loaded building tree, the template, the working
     * address, the location candidates with the selected index, and the dirty flag.
     */
    public final EditLocationData data = new EditLocationData(this);

    /**
     * Empty public constructor, which Android needs to recreate fragments.
     */
    public EditLocationFragment() {
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, buildingUuid keeps its null value.
        Bundle args = getArguments();
        if (args != null) {
            buildingUuid = args.getString("BUILDING_UUID", "");
        }
    }

    @Nullable
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        android.view.LayoutInflater layoutInflater = android.view.LayoutInflater.from(getContext());
        EditLocationScreenBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.edit_location_screen, container, false);

        // Both the view model and this fragment's data are bound before the child bindings are
        // read.
        binding.setViewModel(viewModel);
        binding.setLocationData(data);

        EditLocationPage1Binding page1 = binding.page1;
        addressView = page1.addressView;
        viewPager = binding.pager;
        buildingTreeView = binding.page2.buildingTreeView;

        nameBox = page1.textBox;

        MapView mapView = this.mapView = page1.mapView;
        // Selection is off; the marker only moves through dragging (onItemDragged) or a long press
        // (onMapLongClick).
        mapView.setAllowSelection(false);

        // create the embedded map only once
        com.google.android.gms.maps.MapView googleMapView = mapView.googleMapView;
        // The created flag sits on the wrapper, so onCreate of the embedded map runs at most once
        // per wrapper; null means no saved map state is restored.
        if (googleMapView != null && !mapView.created) {
            googleMapView.onCreate(null);
            mapView.created = true;
        }

        mapView.setOnItemDragListener(this);

        // The default cluster manager is created for this wrapper and attached to it before any
        // items are set.
        ClusterManager clusterManager = ClusterManagerFactory.createDefaultClusterManager(mapView);
        mapView.setClusterManager(clusterManager);

        // Page changes reach onPageSelected, which leaves search mode when the tree page is shown.
        viewPager.addOnPageChangeListener(this);

        return binding.getRoot();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Lifecycle calls are forwarded to the map wrapper here and in the later lifecycle
        // methods, so the map follows the fragment's start, resume, pause, stop and destroy.
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onStart();
        }

        // The building is downloaded only while no tree is loaded, so a restart after a successful
        // load does not fetch again. A previous executor is cancelled first so that two downloads
        // cannot both fill the data.
        if (data.buildingTree == null) {
            final FragmentRetryExecutor executor = buildingDownloader;
            if (executor != null) {
                executor.cancel();
            }

            // BuildingLoadedRunnable receives the fragment and the GetBuildingResponse once the
            // request completes.
            buildingDownloader = new DownloadBuildingExecutor(this, buildingUuid, new BuildingLoadedRunnable(this));
            buildingDownloader.retry();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public final void onPause() {
        MapView mapView = this.mapView;
        if (mapView != null) {
            com.google.android.gms.maps.MapView googleMapView = mapView.googleMapView;
            // The embedded map is paused directly and only while the wrapper's resumed flag is
            // set; the flag is then cleared so a second pause does nothing.
            if (googleMapView != null && mapView.resumed) {
                googleMapView.onPause();
                mapView.resumed = false;
            }
        }

        super.onPause();
    }

    @Override
    public final void onStop() {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onStop();
        }

        // Disposing and dropping both executors lets onStart create a fresh building download
        // later if the tree is still missing.
        FragmentRetryExecutor tplRequest = templateDownloader;
        if (tplRequest != null) {
            tplRequest.dispose();
            templateDownloader = null;
        }

        DownloadBuildingExecutor request = buildingDownloader;
        if (request != null) {
            request.dispose();
            buildingDownloader = null;
        }

        super.onStop();
    }

    @Override
    public final void onDestroy() {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The name must not be empty. The rule fires when the box loses focus or when validation
        // is triggered explicitly, and onSave reads the result through hasError.
        final TextBox txbName = nameBox;
        if (txbName != null) {
            TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            builder.nonEmpty(R.string.edit_location_txbName_validation_error,
                    ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
            txbName.addValidations(builder.rules);
        }

        // The tab layout follows the pager, so the tabs and swipes select the same page.
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * Moves the custom location to the pressed point, passing false where onItemDragged passes
     * true.
     */
    public final void onMapLongClick(@NonNull LatLng location) {
        EditLocationData data = this.data;
        if (data != null) {
            data.setCustomLocation(location, false);
        }
    }

    @Override
    public final void onItemDragStarted() {
    }

    @Override
    public final void onItemDragEnded() {
    }

    /**
     * Called while the marker is dragged, so the custom location tracks the drag position.
     */
    @Override
    public final void onItemDragged(@NonNull LatLng location) {
        EditLocationData data = this.data;
        if (data != null) {
            data.setCustomLocation(location, true);
        }
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(final int i) {
        // Selecting the second page (index 1) leaves search mode: dirty is cleared and the bound
        // property is notified so the layout refreshes.
        if (i == 1) {
            final EditLocationData data = this.data;
            if (data.dirty) {
                data.dirty = false;
                data.notifyPropertyChanged(312);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int i) {

    }

    /**
     * Builds one batch in a fixed order: the building update if the name, address or coordinates
     * changed, then structure deletes, then renames, then additions. The batch runs only if it
     * holds at least one item; otherwise the screen navigates back.
     */
    @Override
    public final void onUpdate() {
        final EditLocationData locationData = this.data;
        if (locationData == null) {
            return;
        }

        // A working address, the loaded tree and the template must all be present; if any is
        // missing the update is dropped without feedback.
        final Address oldLocation = locationData.address;
        if (oldLocation == null) {
            return;
        }


        final BuildingTree existing = locationData.buildingTree;
        if (existing == null || locationData.template == null) {
            return;
        }


        // address is the building's stored address; newLocation is rebuilt from the form fields
        // for comparison.
        final Address address = existing.getAddress();
        final Address newLocation = new Address();
        newLocation.setNumber(addressView.getStreetNumber());
        newLocation.setStreetAddress(addressView.getStreetAddress());
        newLocation.setZipCode(addressView.getZipCode());
        newLocation.setCity(addressView.getCity());
        newLocation.setCountry(addressView.getCountry());

        // Coordinates come from the selected candidate if there is one, otherwise from the stored
        // building; if neither has them they stay null.
        if (locationData.getSelectedEntry() != null) {
            LatLng entry = locationData.getSelectedEntry().location;
            // The double map coordinates are narrowed to float to fit Address.
            newLocation.setLatitude((float)entry.latitude);
            newLocation.setLongitude((float)entry.longitude);
        } else if (address.getLatitude() != null && address.getLongitude() != null) {
            newLocation.setLatitude(address.getLatitude());
            newLocation.setLongitude(address.getLongitude());
        }


        // With no name box the new title is null, which counts as a change whenever the old name
        // is not null.
        final String oldTitle = locationData.buildingTree.getName();
        final TextBox titleBox = this.nameBox;
        final String newTitle = titleBox != null ? titleBox.getText() : null;

        Batch.Builder batch = new Batch.Builder();

        // A building update is queued when the name, any address field or either coordinate
        // differs from the stored building.
        if (!StringUtil.equalsNullSafe(oldTitle, newTitle) ||
                !newLocation.equals(address) ||
                !Objects.equals(address.getLatitude(), newLocation.getLatitude()) ||
                !Objects.equals(address.getLongitude(), newLocation.getLongitude())) {
            BuildingTree current = locationData.buildingTree;
            String uuid = current.getUuid();
            // A fresh Building carries only the new values plus the template and company UUIDs
            // copied from the loaded tree; the building UUID goes to the runnable, not into the
            // body.
            Building building = new Building();
            building.setName(newTitle);
            building.setTemplateUuid(current.getTemplateUuid());
            building.setCompanyUuid(current.getCompanyUuid());
            building.getAddress().setCity(newLocation.getCity());
            building.getAddress().setCountry(newLocation.getCountry());
            building.getAddress().setZipCode(newLocation.getZipCode());
            building.getAddress().setStreetAddress(newLocation.getStreetAddress());
            building.getAddress().setNumber(newLocation.getNumber());
            // Coordinates are sent only as a pair; if either is null, neither is set.
            if (newLocation.getLatitude() != null && newLocation.getLongitude() != null) {
                building.getAddress().setLatitude(newLocation.getLatitude());
                building.getAddress().setLongitude(newLocation.getLongitude());
            }
            // The item's input is the Building, and its action sends the update for uuid.
            LazyBatchItem item = de.quadato.common.batch.BatchItemFactory.createWithInput(BuildingEntry.class,
                    UpdateBuildingResponse.class, building);
            item.setAction(new UpdateBuildingBatchRunnable(uuid, item));
            batch = batch.then(item);
        }


        if (batch != null) {
            // tree is what the user edited in the view; oldTree is the baseline converted by
            // BuildingTreeCopier, and the two are matched node by node through their UUIDs.
            AbstractBuildingTree tree = buildingTreeView.getBuildingTree();
            AbstractBuildingTree oldTree = BuildingTreeCopier.toImplementation(this.tree);

            if (tree != null && oldTree != null) {
                final ArrayList<AbstractBuildingTreeNode> removed = new ArrayList<>();
                final ArrayList<AbstractBuildingTreeNode> renamed = new ArrayList<>();

                // Top-level nodes are matched by UUID. An old node with no match is deleted as a
                // whole, and matched nodes are searched recursively for removed descendants.
                for (AbstractBuildingTreeNode oldNode : oldTree.getChildren()) {
                    AbstractBuildingTreeNode newNode = CollectionsUtil.findFirst(tree.getChildren(), UuidPredicate.ofOwner(oldNode));
                    if (newNode == null) {
                        removed.add(oldNode);
                    } else {
                        removed.addAll(collectRemovedNodes(oldNode, newNode));
                    }
                }

                // Each delete item takes the node UUID as its input and is queued after the
                // building update.
                for (AbstractBuildingTreeNode oldNode : removed) {
                    String uuid = oldNode.getUuid();
                    LazyBatchItem item = de.quadato.common.batch.BatchItemFactory.createWithInput(Object.class,
                            DeleteStructureResponse.class, uuid);
                    item.setAction(new DeleteStructureBatchRunnable(item));
                    batch.then(item);
                }


                // Renames queue the new node, which carries the edited name. Example: an old floor
                // F1 with room R1, edited to F1 with room Kitchen, queues only the room.
                for (AbstractBuildingTreeNode oldNode : oldTree.getChildren()) {
                    AbstractBuildingTreeNode newNode = CollectionsUtil.findFirst(tree.getChildren(), UuidPredicate.ofOwner(oldNode));
                    if (newNode != null) {
                        if (!StringUtil.equalsNullSafe(newNode.getName(), oldNode.getName())) {
                            renamed.add(newNode);
                        }

                        if (!oldTree.getChildren().isEmpty()) {
                            renamed.addAll(collectRenamedNodes(oldNode, newNode));
                        }
                    }
                }

                for (AbstractBuildingTreeNode tplNode : renamed) {
                    String uuid = tplNode.getUuid();
                    String name = tplNode.getName();
                    String templateUuid = tplNode.getTemplateUuid();
                    // The input is Object.class rather than node data; the UUID, template UUID and
                    // name reach the request through the runnable.
                    LazyBatchItem item = de.quadato.common.batch.BatchItemFactory.createWithInput(IStructure.class,
                            UpdateStructureResponse.class, Object.class);
                    item.setAction(new UpdateStructureBatchRunnable(uuid, templateUuid, name, item));
                    batch.then(item);
                }

                // Additions come last. A top-level node whose UUID is absent from the old tree is
                // added with its whole subtree under the building UUID; matched nodes are walked
                // for new descendants.
                final String uuid = buildingUuid;
                for (AbstractBuildingTreeNode newNode : tree.getChildren()) {
                    AbstractBuildingTreeNode oldNode = CollectionsUtil.findFirst(oldTree.getChildren(), UuidPredicate.ofOwner(newNode));
                    if (oldNode == null) {
                        addNodeToBatch(batch, newNode, uuid, true);
                    } else {
                        addMatchingNodesToBatch(batch, oldNode, newNode);
                    }
                }


                // Clears ready to block back navigation and starts the wait dialog at zero; for
                // example, with 3 items the body is formatted with 0 and 3. Progress then arrives
                // through onProgress.
                Batch finalBatch = batch.batch;
                if (finalBatch != null && finalBatch.getItemCount() > 0) {
                    ready = false;
                    showWaitDialog(Strings.getFormattedString(R.string.edit_location_batch_dialog_body, "0", String.valueOf(finalBatch.getItemCount())));
                    finalBatch.execute(this);
                } else {
                    goBackwards();
                }
            }
        }
    }

    @Override
    public final void onCancel() {
        goBackwards();
    }

    /**
     * In search mode, back leaves search mode and clears the map markers instead of navigating;
     * only outside search mode does it fall through to the base navigation.
     */
    @Override
    public final void goBackwards() {
        final EditLocationData locationData = this.data;
        if (locationData.dirty) {
            if (locationData.dirty) {
                locationData.dirty = false;
                locationData.notifyPropertyChanged(312);
            }

            MapView mapView = this.mapView;
            if (mapView != null) {
                mapView.setItems(null);
            }

            return;
        }

        super.goBackwards();
    }

    /**
     * Enters search mode and starts the address lookup; a second save while already in search mode
     * does nothing.
     */
    @Override
    public final void onSave() {
        final EditLocationData locationData = this.data;
        if (locationData.dirty) {
            return;
        }

        if (true != locationData.dirty) {
            locationData.dirty = true;
            locationData.notifyPropertyChanged(312);
        }

        final AddressView addressView = this.addressView;

        // Both the address fields and the name box must be valid before the wait dialog and the
        // lookup start; otherwise search mode stays on with no lookup.
        if (addressView.validateFields()) {
            final TextBox titleBox = nameBox;
            if (!titleBox.hasError()) {
                showWaitDialog(Strings.getString(R.string.edit_location_searching));

                final Address address = addressView.getAddress();
                // AddressValidationCallback dismisses the wait dialog and fills the candidate
                // list.
                AddressFinder.validateAddress(getContext(), address, new AddressValidationCallback(this));
            }
        }
    }

    @Override
    public final void onDelete() {
        final EditLocationData locationData = this.data;
        // Acts only in search mode with a selected candidate.
        if (!locationData.dirty || locationData.getSelectedEntry() == null) {
            return;
        }


        // Copies the candidate's coordinates into the working address, narrowed to float, and then
        // leaves search mode.
        LatLng location = locationData.getSelectedEntry().location;
        locationData.address.setLatitude((float)location.latitude);
        locationData.address.setLongitude((float)location.longitude);

        if (locationData.dirty) {
            locationData.dirty = false;
            locationData.notifyPropertyChanged(312);
        }
    }

    /**
     * Retrying request that fetches one building by UUID and passes the fragment and the response
     * to a two-argument callback. Dismissing its wait dialog posts a Dashboard fragment event.
     */
    public static final class DownloadBuildingExecutor extends FragmentRetryExecutor {
        public final String buildingUuid;
        public final ParametrizedRunnable2<EditLocationFragment, GetBuildingResponse> callback;

        public DownloadBuildingExecutor(EditLocationFragment fragment, String buildingUuid, WeakRunnable2 callback) {
            super(fragment, new DownloadBuildingExecutor.DismissContinuation());

            setErrorTextId(R.string.request_error_dialog_title);
            setDefaultRetryText();

            this.buildingUuid = buildingUuid;
            this.callback = callback;
        }

        /**
         * The callback is disposed too when it implements Disposable, before the base executor's
         * own disposal.
         */
        @Override
        public final void dispose() {
            ParametrizedRunnable2<EditLocationFragment, GetBuildingResponse> callback = this.callback;
            if (callback instanceof Disposable) {
                ((Disposable) callback).dispose();
            }

            super.dispose();
        }

        /**
         * The base initialize runs before the null check, so a null instance reaches the base and
         * only then fails with IllegalStateException.
         */
        @Override
        public final void initialize(BaseFragment instance) {
            EditLocationFragment fragment = (EditLocationFragment) instance;
            super.initialize(fragment);

            if (fragment == null) {
                throw new IllegalStateException("instance is null");
            }
        }

        @Override
        public final RequestToken startRequest(@NonNull WaitDialog waitDialog, @NonNull Callback callback) {
            // Without a controller manager, no request is started and null is returned.
            ControllerManager controllerManager = (ControllerManager) CoreUtils.createViewModel(7);
            if (controllerManager != null) {
                // The wait dialog text is skipped for the post-batch reload, which follows
                // onComplete where the batch dialog is already shown. Otherwise the downloading
                // text is set, or the dialog is shown directly when the helper returns false.
                if (!(this.callback instanceof GotoFirstCreatedRoomRunnable)) {
                    if (!CommonHelpers.showWaitDialog(waitDialog, null, R.string.new_location_downloading_building)) {
                        waitDialog.show();
                    }
                }

                String buildingUuid = this.buildingUuid;
                return controllerManager.getBuildingController()
                        .getBuilding(buildingUuid, callback);
            }
            return null;
        }

        @Override
        public final void onResponse(int requestId, @Nullable Response response, @Nullable BaseFragment instance, @Nullable WaitDialog waitDialog) {
            GetBuildingResponse argument = (GetBuildingResponse) response;
            EditLocationFragment fragment = (EditLocationFragment) instance;

            if (waitDialog != null) {
                waitDialog.dismiss();
            }

            // The response, possibly null, is forwarded only while the fragment is still present.
            if (fragment != null) {
                callback.apply(fragment, argument);
            }
        }

        /**
         * Closes the dialog, posts a Dashboard fragment event on the default EventBus and returns
         * true.
         */
        public static final class DismissContinuation implements RetryExecutor.DismissContinuation {
            @Override
            public final boolean handleDismiss(@NonNull Object instance, @NonNull WaitDialog waitDialog) {
                waitDialog.dismiss();
                CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
                return true;
            }
        }
    }

    /**
     * Same retry pattern for a template: it stores the response as data.template and then shows
     * the building tree on the UI thread.
     */
    public static final class DownloadTemplateExecutor extends FragmentRetryExecutor {
        public final String templateUuid;

        public DownloadTemplateExecutor(EditLocationFragment fragment, String tplUuid) {
            super(fragment, new DownloadTemplateExecutor.DismissContinuation());

            setErrorTextId(R.string.request_error_dialog_title);
            setDefaultRetryText();

            templateUuid = tplUuid;
        }

        @Override
        public final void initialize(BaseFragment instance) {
            EditLocationFragment fragment = (EditLocationFragment) instance;
            super.initialize(fragment);

            if (fragment == null) {
                throw new IllegalStateException("instance is null");
            }
        }

        @Override
        public final RequestToken startRequest(@NonNull WaitDialog waitDialog, @NonNull Callback callback) {
            ControllerManager controllerManager = (ControllerManager) CoreUtils.createViewModel(8);
            if (controllerManager != null) {
                if (!CommonHelpers.showWaitDialog(waitDialog, null, R.string.new_location_downloading_template)) {
                    waitDialog.show();
                }

                String templateUuid = this.templateUuid;
                return controllerManager.getTemplates()
                        .getTemplate(templateUuid, callback);
            }
            return null;
        }

        @Override
        public final void onResponse(int requestId, @Nullable Response response, @Nullable BaseFragment instance, @Nullable WaitDialog waitDialog) {
            GetTemplateResponse tpl = (GetTemplateResponse) response;
            EditLocationFragment fragment = (EditLocationFragment) instance;

            if (waitDialog != null) {
                waitDialog.dismiss();
            }

            if (fragment != null) {
                EditLocationData data = fragment.data;
                // Compared by reference; the bound property is notified only when a different
                // object is stored.
                if (tpl != data.template) {
                    data.template = tpl;
                    data.notifyPropertyChanged(332);
                }

                // The tree is shown on every response, even when the template is unchanged.
                fragment.runOnUiThread(new ShowBuildingTreeRunnable(fragment));
            }
        }

        public static final class DismissContinuation implements RetryExecutor.DismissContinuation {
            @Override
            public final boolean handleDismiss(@NonNull Object instance, @NonNull WaitDialog waitDialog) {
                waitDialog.dismiss();
                CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
                return true;
            }
        }
    }

    public final void onBatchStarted() {

    }

    /**
     * Re-enables back navigation and closes the batch wait dialog.
     */
    @Override
    public final void onFinished() {
        ready = true;
        dismissWaitDialog();
    }

    @Override
    public final void onProgress(@NonNull Batch.BatchProgressContinuation continuation) {
        // On success, the dialog shows finished of total, for example 2 of 5, and the batch is
        // told to continue.
        if (continuation.getResult().isSuccess()) {
            WaitDialogs.showWaitDialog(Strings.getFormattedString(R.string.edit_location_batch_dialog_body, String.valueOf(continuation.getProgress().getFinished()), String.valueOf(continuation.getBatch().getItemCount())));
            continuation.continueBatch();
        } else {
            // On failure, the message dialog shows the error's toString, or a default text when
            // there is no error. Its two actions receive the continuation with 0 and 1, and
            // continueBatch is not called here.
            Throwable error = continuation.getResult().getError();
            String result_string = null;

            if (error != null) {
                result_string = error.toString();
            }

            String defaultText = Strings.getString(R.string.edit_location_batch_default_error);
            MessageDialogs.showMessageDialog(getString(R.string.manage_permissions_batch_error_title),
                    result_string != null ? result_string : defaultText,
                    getString(R.string.manage_permissions_batch_error_button_text),
                    new BatchProgressAction(continuation, 0), new BatchProgressAction(continuation, 1));

            WaitDialogs.dismissWaitDialog();
        }
    }

    /**
     * Shows total of total, posts UpdateBuildingsEvent and, when the view model has a current
     * item, an UpdateStatisticsEvent for it. It then reloads the building so the server tree can
     * be compared with the pre-edit snapshot.
     */
    @Override
    public final void onComplete(@NonNull Batch batch) {
        final int totalItems = batch.getItemCount();
        showWaitDialog(Strings.getFormattedString(R.string.edit_location_batch_dialog_body, String.valueOf(totalItems),  String.valueOf(totalItems)));

        UpdateBuildingsEvent event1 = new UpdateBuildingsEvent();
        EventBus.getDefault().post(event1);

        ViewModel viewModel = this.viewModel;
        if (viewModel != null && viewModel.getCurrentItem() != null) {
            UpdateStatisticsEvent event2 = new UpdateStatisticsEvent(viewModel.getCurrentItem());
            EventBus.getDefault().post(event2);
        }

        final FragmentRetryExecutor request = buildingDownloader;
        if (request != null) {
            request.cancel();
        }

        // Any running download is cancelled first; the runnable receives a converted copy of the
        // pre-edit tree, not the edited one.
        buildingDownloader = new DownloadBuildingExecutor(this, buildingUuid,
                new GotoFirstCreatedRoomRunnable(this, BuildingTreeCopier.toImplementation(tree)));
        buildingDownloader.retry();
    }

    /**
     * False while a batch runs, which blocks back navigation.
     */
    @Override
    public final boolean canNavigateBack() {
        return ready;
    }

    /**
     * Given the reloaded building, looks for the first room missing from the pre-edit tree and
     * passes its full path to OpenCreatedRoomRunnable on the UI thread. If no such room exists, it
     * runs NoCreatedRoomRunnable with a delay of 500.
     */
    public static final class GotoFirstCreatedRoomRunnable extends WeakRunnable2 {
        public final AbstractBuildingTree tree;

        public GotoFirstCreatedRoomRunnable(EditLocationFragment instance, AbstractBuildingTree oldTree) {
            super(instance);
            tree = BuildingTreeCopier.toImplementation(oldTree);
        }

        @Override
        public final void runWithArgs(@Nullable Object instance, @Nullable Object argument) {
            EditLocationFragment fragment = (EditLocationFragment) instance;
            // The response is treated as a BuildingTree; a null response goes straight to the
            // fallback.
            BuildingTree building = (GetBuildingResponse) argument;
            if (fragment != null && fragment.viewModel != null) {
                if (building != null) {
                    AbstractBuildingTree tree = this.tree;
                    if (tree != null) {
                        String fullPath = building.getFullPath();
                        // The server tree is converted with the old tree's template, so template
                        // lookups in findFirstRoomPath resolve against the same template.
                        AbstractBuildingTree newTree = AbstractBuildingTree.AbstractBuildingTreeConverter.fromBuildingTree(tree.getTemplate(), building);
                        // The search runs only when the building's full path ends with the
                        // converted tree's UUID.
                        if (fullPath.endsWith(newTree.getUuid())) {
                            String roomPath = null;

                            // Top-level nodes are matched with BuildingNodeMatcher given 0, and
                            // children with 1; the first top-level node that yields a path ends
                            // the loop.
                            for (AbstractBuildingTreeNode newNode : newTree.getChildren()) {
                                AbstractBuildingTreeNode oldNode = CollectionsUtil.findFirst(tree.getChildren(), new BuildingNodeMatcher(newNode, 0));
                                roomPath = findFirstRoomPath(newNode, oldNode, new ArrayList<String>());
                                if (roomPath != null) {
                                    break;
                                }
                            }

                            if (roomPath != null) {
                                // Segments are joined with a backslash; for example, full path B
                                // and room path F\R give B\F\R.
                                String finalRoomPath = fullPath + "\\" + roomPath;
                                fragment.runOnUiThread(new OpenCreatedRoomRunnable(this, fragment, finalRoomPath));
                                return;
                            }
                        }
                    }
                }

                // Reached whenever no path was found, including a null response, a missing tree or
                // a full path that does not end with the tree UUID.
                fragment.runOnUiThreadDelayed(500, new NoCreatedRoomRunnable(this, fragment));
            }
        }

        // Returns the path to the first room that did not exist in the old tree.
        public final String findFirstRoomPath(AbstractBuildingTreeNode newNode, AbstractBuildingTreeNode oldNode, ArrayList<String> path) {
            // Depth-first search over the shared path list: the node's UUID is pushed on entry and
            // popped again if nothing is found below it.
            path.add(newNode.getUuid());

            Template template = tree.getTemplate().getByUuid(newNode.getTemplateUuid());
            // A node is the target when its template exists, isEmpty() is true and it had no old
            // counterpart; an existing room does not end the search.
            if (template != null && template.isEmpty() && oldNode == null) {
                return StringUtil.joinCollection(path, "\\");
            }

            String retval = null;
            // Each child is matched against the old node's children when there is an old node;
            // children of an unmatched node get null and are treated as new.
            for (AbstractBuildingTreeNode c : newNode.getChildren()) {
                AbstractBuildingTreeNode oldC = oldNode != null ? CollectionsUtil.findFirst(oldNode.getChildren(), new BuildingNodeMatcher(c, 1)) : null;
                if ((retval = findFirstRoomPath(c, oldC, path)) != null) {
                    break;
                }
            }

            // Popping on a miss keeps the list equal to the caller's path, so the next sibling
            // starts from the right prefix.
            if (retval == null) {
                path.remove(path.size() - 1);
            }

            return retval;
        }
    }

    /**
     * Turns the lookup result into location candidates, moves the map camera, stores the
     * candidates in data with the first one selected, and disposes itself at the end of each call.
     */
    public static final class AddressValidationCallback extends DisposableCallback<EditLocationFragment> implements AddressFinder.ValidationCallback {

        /**
         * Fallback coordinates, used only when there are no candidates, no custom bounds and no
         * coordinates on the address.
         */
        public static final LatLng DEFAULT_LOCATION = new LatLng(51.163361, 10.447683);

        public AddressValidationCallback(EditLocationFragment object) {
            super(object);
        }

        @Override
        public final void onValidated(@NonNull Address location, @NonNull HashMap addresses, @Nullable LatLngBounds customBounds) {
            EditLocationFragment fragment = getReferent();

            if (fragment != null) {
                fragment.dismissWaitDialog();

                ArrayList<LocationEntry> entries = new ArrayList<>();
                // Keys are candidate addresses and values are their bounds. A HashMap has no
                // defined iteration order, so the first candidate, which is zoomed to and
                // selected, does not depend on insertion order.
                for (Map.Entry entry : (Set<Map.Entry>) addresses.entrySet()) {
                    entries.add(new LocationEntry((Address) entry.getKey(), (LatLngBounds) entry.getValue()));
                }

                // With no candidates and custom bounds, a custom entry with those bounds is used
                // and the map zooms to them. Without bounds, the address keeps its coordinates or
                // gets the fallback, and the camera centres on it at zoom 5.5.
                if (entries.isEmpty()) {
                    if (customBounds != null) {
                        entries.add(new CustomLocationEntry(location, customBounds));
                        fragment.mapView.zoomToBounds(customBounds);
                    } else {
                        if (location.getLatitude() == null || location.getLongitude() == null) {
                            location.setLatitude((float)DEFAULT_LOCATION.latitude);
                            location.setLongitude((float)DEFAULT_LOCATION.longitude);
                        }

                        CustomLocationEntry entry = new CustomLocationEntry(location);
                        entries.add(entry);

                        MapView mapView = fragment.mapView;
                        if (mapView != null) {
                            LatLng loc = entry.location;
                            if (loc != null) {
                                mapView.pendingCameraUpdate = CameraUpdateFactory.newLatLngZoom(loc, 5.5f);
                                mapView.updateCamera();
                            }
                        }
                    }
                } else {
                    MapView mapView = fragment.mapView;
                    if (mapView != null) {
                        mapView.zoomToBounds(entries.get(0).bounds);
                    }
                }

                EditLocationData data = fragment.data;
                ArrayList<LocationEntry> oldEntries = data.entries;
                // The list is refilled in place, so the list object the layout is bound to stays
                // the same.
                oldEntries.clear();
                oldEntries.addAll(entries);
                if (oldEntries.isEmpty()) {
                    oldEntries.add(new CustomLocationEntry(Address.Clone(location)));
                }

                // The first candidate is selected, and three bound properties are notified so the
                // layout shows the new list and selection.
                data.selectedIndex = 0;
                data.notifyPropertyChanged(204);
                data.notifyPropertyChanged(203);
                data.notifyPropertyChanged(232);
            }

            // dispose runs whether or not the fragment was still present.
            dispose();
        }
    }

    /**
     * Walks a matched pair downward. A new child with no UUID match among the old children is
     * queued with its subtree under the new parent's UUID, and matched children are walked
     * further. Example: an old floor with room A and a new floor with A and B queues only B.
     */
    public static void addMatchingNodesToBatch(@NonNull Batch.Builder batch, @NonNull AbstractBuildingTreeNode oldNode, @NonNull AbstractBuildingTreeNode newNode) {
        for (AbstractBuildingTreeNode ch : newNode.getChildren()) {
            AbstractBuildingTreeNode old = CollectionsUtil.findFirst(oldNode.getChildren(), UuidPredicate.ofOwner(ch));
            if (old == null) {
                addNodeToBatch(batch, ch, newNode.getUuid(), false);
            } else {
                addMatchingNodesToBatch(batch, old, ch);
            }
        }
    }

    /**
     * A top-level node becomes a lazy item whose action adds the structure under parentUuid, the
     * building UUID; deeper nodes use createStructureItem. Its children are chained onto the
     * builder returned for this item.
     */
    public static void addNodeToBatch(@NonNull Batch.Builder batch, @NonNull AbstractBuildingTreeNode node, @NonNull String parentUuid, boolean isRootNode) {
        BatchItem current;
        if (isRootNode) {
            LazyBatchItem item = de.quadato.common.batch.BatchItemFactory.create(IBuilding.class, Structure.class,
                    AddStructureResponse.class);
            current = item;
            String name = node.getName();
            String templateUuid = node.getTemplateUuid();
            item.setAction(new AddStructureBatchRunnable(name, templateUuid, parentUuid, item));
        } else {
            current = BatchItemFactory.createStructureItem(node, parentUuid);
        }

        Batch.Builder next = batch.then(current);
        if (!node.getChildren().isEmpty()) {
            addChildrenToBatch(next, node);
        }
    }

    /**
     * Recursive: each child is queued under its parent's UUID, and the child's own children are
     * chained onto the builder returned for that child.
     */
    public static void addChildrenToBatch(@NonNull Batch.Builder batch, @NonNull AbstractBuildingTreeNode node) {
        for (AbstractBuildingTreeNode ch : node.getChildren()) {
            Batch.Builder next = batch.then(BatchItemFactory.createStructureItem(ch, node.getUuid()));
            if (!ch.getChildren().isEmpty()) {
                addChildrenToBatch(next, ch);
            }
        }
    }

    /**
     * Returns the topmost old descendants with no UUID match. A missing child's subtree is not
     * searched, so deleting a floor gives one entry rather than one per room.
     */
    public static ArrayList<AbstractBuildingTreeNode> collectRemovedNodes(AbstractBuildingTreeNode oldNode, AbstractBuildingTreeNode newNode) {
        ArrayList<AbstractBuildingTreeNode> removed = new ArrayList<>();
        for (AbstractBuildingTreeNode oldChild : oldNode.getChildren()) {
            AbstractBuildingTreeNode newChild = CollectionsUtil.findFirst(newNode.getChildren(), UuidPredicate.ofOwner(oldChild));
            if (newChild == null) {
                removed.add(oldChild);
            } else {
                removed.addAll(collectRemovedNodes(oldChild, newChild));
            }
        }

        return removed;
    }

    /**
     * Returns new-tree nodes at any depth whose name differs from their matched old node. Old
     * nodes with no match are skipped, and their children are not searched.
     */
    public static ArrayList<AbstractBuildingTreeNode> collectRenamedNodes(AbstractBuildingTreeNode oldNode, AbstractBuildingTreeNode newNode) {
        ArrayList<AbstractBuildingTreeNode> renamed = new ArrayList<>();
        for (AbstractBuildingTreeNode oldChild : oldNode.getChildren()) {
            AbstractBuildingTreeNode newChild = CollectionsUtil.findFirst(newNode.getChildren(), UuidPredicate.ofOwner(oldChild));
            if (newChild != null) {
                if (!StringUtil.equalsNullSafe(newChild.getName(), oldChild.getName())) {
                    renamed.add(newChild);
                }

                if (!oldNode.getChildren().isEmpty()) {
                    renamed.addAll(collectRenamedNodes(oldChild, newChild));
                }
            }
        }

        return renamed;
    }
}
