/*
 * Shows one device's event history as a paged list, together with alarm and permission flags, and
 * offers revoke, acknowledge and report-download actions. Each page is fetched by a QueryExecutor.
 * Its response goes through forwardDeviceHistory to setDeviceHistory, which updates the flags in
 * viewData, appends the events to heartbeatEvents and posts a RefreshLayoutRunnable. nextPage and
 * viewData.lastPageLoaded are shared paging state. A LoadMoreEvent from the EventBus loads
 * nextPage only while lastPageLoaded is false; the flag is set before a load and cleared when
 * QueryExecutor's response arrives. Listeners, callbacks and executors wrap the view and read it
 * back on each call; onAttachedToWindow registers them and onDetachedFromWindow releases them and
 * cancels requests.
 */
package de.quadato.smokerapp.datasetviews.deviceinfoview;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.SelfDisposingWeakRunnable;
import de.quadato.common.types.WeakOnPropertyChangedCallback;
import de.quadato.common.types.WeakResponseCallback;
import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.DateUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.devices.AcknowledgeDeviceAlarmResponse;
import de.quadato.iotapi.devices.AcknowledgeDeviceResponse;
import de.quadato.iotapi.devices.AcknowledgeDeviceResult;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.devices.DeviceHistory;
import de.quadato.iotapi.devices.DeviceHistoryQuery;
import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.iotapi.devices.DeviceStatusReason;
import de.quadato.iotapi.devices.HeartbeatEvent;
import de.quadato.iotapi.location.AugmentedDeviceHistory;
import de.quadato.iotapi.location.GetAugmentedDeviceHistoryResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.RetryExecutor;
import de.quadato.smokerapp.core.ViewRetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.DownloadReportEvent;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;
import de.quadato.smokerapp.core.api.events.UpdateDeviceEvent;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.DeviceInfoViewBinding;
import de.quadato.smokerapp.dialog.timespandialog.TimeSpanDialog;
import de.quadato.smokerapp.dialog.timespandialog.TimeSpanSelectedListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.customscrollview.CustomScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DeviceHelpers;
import unnamed.DeviceInfoDownloadUpdater;
import unnamed.RevokeDeviceRunnable;

/**
 * The only constructor takes a Context and an AttributeSet, so the view is created through layout
 * inflation or by passing attributes explicitly.
 */
public final class DeviceInfoView extends RelativeLayout {
    /**
     * reload passes this page to loadPage, and QueryExecutor uses it as the lowest page it will
     * request.
     */
    @IntRange(from = 0)
    public static final int INITIAL_PAGE;

    public FrameLayout header;
    public CustomScrollView scrollView;
    /**
     * Stays null until setItemsPerPage is called; getItemsPerPage then reports 30.
     */
    public Integer itemsPerPage;
    public DeviceChangedCallback deviceChangedCallback;
    public EventReceiver eventReceiver;
    /**
     * The latest history request. loadPage cancels the previous executor before replacing it, and
     * cancelExecutors cancels it and sets the field back to null.
     */
    public QueryExecutor queryExecutor;
    /**
     * Holds whichever acknowledge request is running, either a ConfirmAlarmExecutor or a
     * ConfirmTamperExecutor.
     */
    public ViewRetryExecutor<DeviceInfoView, ?> confirmExecutor;
    public RevokeDeviceClickListener revokeListener;
    public ConfirmDeviceClickListener confirmListener;
    public DownloadReportClickListener downloadListener;
    public GlobalOnScrollListener scrollListener;
    /**
     * The device whose history is shown. setDevice writes it; loadPage and the click listeners
     * read it when they act.
     */
    public Device device;
    public final DeviceInfoViewData viewData = new DeviceInfoViewData();
    /**
     * Kept newest first. setEvents appends later pages at the end, prependNewEvents inserts newer
     * events at index 0, and reload clears the list.
     */
    public final ObservableArrayList<HeartbeatEvent> heartbeatEvents = new ObservableArrayList<>();
    /**
     * Index of the next page to fetch. It is the last response's page plus one, or the total page
     * count once every reported event is in the list. reload resets it to 0.
     */
    public final AtomicInteger nextPage = new AtomicInteger(0);
    public ViewModel viewModel = ViewModel.instance;
    public DeviceInfoViewBinding binding;
    public AutoSizeImageButton revokeButton;

    public AutoSizeImageButton confirmButton;

    public AutoSizeImageButton downloadButton;

    static {
        INITIAL_PAGE = 0;// The first page is zero-based.
    }

    /**
     * Inflates and binds the layout, then wires the event list and the three buttons.
     * onAttachedToWindow rebuilds these listeners only when onDetachedFromWindow has cleared their
     * fields.
     */
    public DeviceInfoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.device_info_view, this, true);
        this.binding.setViewModel(this.viewModel);
        this.binding.setDeviceInfo(this.viewData);
        // editButton is the button later wired as downloadButton; the download drawable goes at
        // its start.
        this.binding.editButton.setCompoundDrawables(
                ContextCompat.getDrawable(context, R.drawable.download_dashboard),
                 null, null, null);

        final RecyclerView eventList = this.binding.eventList;
        // The list lives inside an ancestor scroll view. It does not scroll by itself, and paging
        // is driven by GlobalOnScrollListener on that ancestor.
        eventList.setNestedScrollingEnabled(false);
        final RecyclerView.ItemAnimator itemAnimator = eventList.getItemAnimator();
        // With change animations off, rows are redrawn in place when their bound item changes
        // instead of cross-fading.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        final RecyclerView.LayoutManager layoutManager = eventList.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // Auto-measure lets the list take the height of all its rows, since the outer scroll
            // view does the scrolling.
            layoutManager.setAutoMeasureEnabled(true);
        }
        this.header = findViewById(R.id.frmHeader);
        this.binding.setItemBinding(ItemBinding.of(110, R.layout.device_info_view_event));
        this.binding.setHeartbeatEvents(this.heartbeatEvents);
        this.viewData.addOnPropertyChangedCallback(new ValuesChangedCallback());
        this.revokeButton = this.binding.removeButton;
        this.revokeListener = new RevokeDeviceClickListener(this);
        this.revokeButton.setOnClickListener(this.revokeListener);

        this.confirmButton = this.binding.toggleButton;
        this.confirmListener = new ConfirmDeviceClickListener(this);
        this.confirmButton.setOnClickListener(this.confirmListener);

        this.downloadButton = this.binding.editButton;
        this.downloadListener = new DownloadReportClickListener(this);
        this.downloadButton.setOnClickListener(this.downloadListener);

        this.setClipToPadding(false);// Let content draw into the padding area.
        this.setClipChildren(false);// Allow children to draw outside their own bounds.

        ViewUtil.assignViewIds(this);
    }

    public static void forwardAcknowledgeResult(@NonNull final DeviceInfoView deviceInfoView,
                                         @Nullable final AcknowledgeDeviceResult response) {
        deviceInfoView.setAcknowledgeResult(response);
    }

    public static void forwardDeviceHistory(@NonNull final DeviceInfoView deviceInfoView,
                                     @Nullable final DeviceHistory history) {
        deviceInfoView.setDeviceHistory(history);
    }

    /**
     * A null result does nothing. A non-null result posts an UpdateDeviceEvent for the current
     * device so subscribers can refresh it. ArgumentNullException is thrown if the device has been
     * cleared while the request was running.
     */
    private void setAcknowledgeResult(@Nullable final AcknowledgeDeviceResult result) {
        if (null != result) {
            final EventBus bus = EventBus.getDefault();
            final Device device = this.device;
            if (null == device) {
                throw new ArgumentNullException("device");
            }
            bus.post(new UpdateDeviceEvent(device));
        }
    }

    private void setDeviceHistory(@Nullable final DeviceHistory history) {
        final DeviceInfoViewData viewData = this.viewData;
        if (null != history) {

            // The device's own status reason takes priority, and the last event's reason is used
            // only when the device has none. Example: device reason null and last-event reason
            // Tampered gives alarmActive true.
            final DeviceStatusReason deviceStatusReason = history.getDevice().getStatusReason() != null ?
                    history.getDevice().getStatusReason() : history.getLastEvent().getStatusReason();

            // Tampered counts as an alarm even when its isAlarm is false.
            final boolean alarmActive = deviceStatusReason ==  DeviceStatusReason.Tampered || (deviceStatusReason != null && deviceStatusReason.isAlarm());
            // Each flag is written and announced to the binding only when its value differs, so
            // bound views are not notified for unchanged values.
            if (alarmActive != viewData.alarmActive) {
                viewData.alarmActive = alarmActive;
                viewData.notifyPropertyChanged(61);
            }
            final boolean hasMeasurands = history.getDevice().getDeviceType().hasMeasurands();
            if (hasMeasurands != viewData.hasMeasurands) {
                viewData.hasMeasurands = hasMeasurands;
                viewData.notifyPropertyChanged(146);
            }
            // Permissions are matched as exact strings in the history's permission list.
            final boolean selected = history.getPermissions().contains("MANAGE_DEVICES_DECOMMISSION");
            if (selected != viewData.hasDecommissionPermission) {
                viewData.hasDecommissionPermission = selected;
                viewData.notifyPropertyChanged(141);
            }
            final boolean measured = history.getPermissions().contains("MANAGE_REPORTS_DOWNLOAD");
            if (measured != viewData.hasDownloadPermission) {
                viewData.hasDownloadPermission = measured;
                viewData.notifyPropertyChanged(142);
            }
            final boolean enabled = history.getPermissions().contains("MANAGE_DEVICES_EDIT");
            if (enabled != viewData.hasChangeDevicePermission) {
                viewData.hasChangeDevicePermission = enabled;
                viewData.notifyPropertyChanged(139);
            }

            // Events are only added for a non-null history; a null history still reaches
            // updateFromHistory below.
            this.setEvents(history);
        }
        // A true result means the displayed values changed. The layout refresh is posted, so it
        // runs later on the UI thread after the bindings have applied.
        if (viewData.updateFromHistory(history)) {
            // Re-measure and re-layout after the view data changed.
            this.post(new RefreshLayoutRunnable(this));
        }
    }

    /**
     * Copies the response's paging figures into viewData, moves nextPage past the received page
     * and appends its events. Clearing the list is left to reload. Example: a response for page 2
     * sets nextPage to 3.
     */
    private void setEvents(final DeviceHistory history) {
        final int count = history.getTotalSize();
        final DeviceInfoViewData viewData = this.viewData;
        viewData.setCurrentPage(count);
        viewData.setPageSize(history.getTotalPages());
        this.nextPage.set(history.getPage() + 1);
        this.heartbeatEvents.addAll(CollectionsUtil.copyReadOnly(history.getEvents()));
        // Re-measure and re-layout after the event data changed.
        this.post(new RefreshLayoutRunnable(this));
    }

    /**
     * Cancels both requests and forgets them. A later loadPage or confirm click creates fresh
     * executors, and repeated calls do nothing once both fields are null.
     */
    public final void cancelExecutors() {
        if (null != this.queryExecutor) {
            this.queryExecutor.cancel();
            this.queryExecutor = null;
        }
        if (null != this.confirmExecutor) {
            this.confirmExecutor.cancel();
            this.confirmExecutor = null;
        }
    }

    /**
     * Does nothing without a view model or binding. The location view gets the current device,
     * even null, before the null check returns early.
     */
    public final void loadPage(final int page) {
        if (null != this.viewModel && null != this.binding) {
            final Device device = this.device;
            this.binding.locationView.setDevice(device);
            if (null == device) {
                return;
            }
            // An earlier query is cancelled before its reference is overwritten, so it is not left
            // running unreferenced.
            if (null != this.queryExecutor) {
                this.queryExecutor.cancel();
            }
            this.queryExecutor = new QueryExecutor(this, device, page);
            this.queryExecutor.retry();
        }
    }

    /**
     * Empties the list and paging state, then fetches page 0. lastPageLoaded is set first, which
     * makes handleLoadMoreEvent skip further page loads until QueryExecutor's response clears it.
     */
    public final void reload() {
        final DeviceInfoViewData viewData = this.viewData;
        final boolean lastPageLoaded = viewData.lastPageLoaded;
        if(true != lastPageLoaded) {
            viewData.lastPageLoaded = true;
            viewData.notifyPropertyChanged(200);
        }
        // If the flag was already true, a load may still be running, so both executors are
        // cancelled before the new query starts.
        if (lastPageLoaded) {
            this.cancelExecutors();
        }
        // Expands the header again if it was collapsed.
        if (viewData.headerCollapsed) {
            viewData.headerCollapsed = false;
            viewData.notifyPropertyChanged(257);
        }

        this.heartbeatEvents.clear();
        // These values hold until the first response's figures are copied in by setEvents.
        viewData.setCurrentPage(0);
        viewData.setPageSize(1);
        this.nextPage.set(0);

        this.loadPage(INITIAL_PAGE);
    }

    /**
     * Merges a fresh first page into a list that already has events. It takes response events from
     * the top until one equals the current newest event, then inserts them at the front. Example:
     * list [E5, E4, …] and response [E7, E6, E5, E4] adds E7 and E6. It does nothing for a null
     * history, a page other than 0, an empty list, a nextPage of 0 or an empty response.
     */
    public final void prependNewEvents(@Nullable final AugmentedDeviceHistory deviceHistory) {
        if (null != deviceHistory && deviceHistory.getPage() == 0 && !this.heartbeatEvents.isEmpty() &&
            this.nextPage.get() > 0 && deviceHistory.getEvents().getSize() > 0) {
            final ObservableArrayList<HeartbeatEvent> events = this.heartbeatEvents;
            // Collect all events newer than the first one already in the list.
            final HeartbeatEvent lastEvent = events.get(0);
            final ArrayList<HeartbeatEvent> eventsToAdd = new ArrayList<>();
            for (final HeartbeatEvent event : deviceHistory.getEvents()) {
                // Stops at the first match; if no event matches, every response event is added.
                if (Objects.equals(lastEvent, event)) {
                    break;
                }
                eventsToAdd.add(event);
            }
            if (!eventsToAdd.isEmpty()) {
                final DeviceInfoViewData viewData = this.viewData;
                final int count = deviceHistory.getTotalSize();
                viewData.setCurrentPage(count);
                viewData.setPageSize(deviceHistory.getTotalPages());

                final boolean canAdjustPageCount = !viewData.lastPageLoaded && this.nextPage.get() < this.getPageCount();
                // This check runs before the insert below, so events.size() still excludes
                // eventsToAdd. Example: 58 loaded plus 2 new against a total of 60 satisfies the
                // count part.
                if (!canAdjustPageCount && events.size() + eventsToAdd.size() == deviceHistory.getTotalSize() && viewData.pageSize != deviceHistory.getTotalPages()) {
                    // Every event is loaded, so mark all pages as fetched.
                    this.nextPage.set(deviceHistory.getTotalPages());
                }
                // Inserting at index 0 keeps the list newest first.
                events.addAll(0, eventsToAdd);
                viewData.updateFromHistory(deviceHistory);
            }
        }
    }

    /**
     *
     * @return The view's device property.
     */
    @Nullable
    public Device getDevice() {
        return this.device;
    }

    @Nullable
    public FrameLayout getHeader() {
        return header;
    }

    public int getItemsPerPage() {
        final Integer itemsPerPage = this.itemsPerPage;
        // Example: with no call to setItemsPerPage this returns 30; after setItemsPerPage(10) it
        // returns 10.
        return null == itemsPerPage ? 30 : itemsPerPage;
    }

    /**
     *
     * @return The total number of pages discovered after querying the currently loaded history.
     */
    @IntRange(from = 0)
    public int getPageCount() {
        return this.viewData.pageSize;
    }

    @NonNull
    public DeviceInfoViewData getViewData() {
        return this.viewData;
    }

    /**
     * Registers the callbacks and listeners of this view.
     *
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    public final void onAttachedToWindow() {
        // Each listener is created only when its field is null, so a reattach after
        // onDetachedFromWindow rebuilds what detach released.
        super.onAttachedToWindow();

        if (null != this.viewModel) {
            // Created on every attach; detach removes it from the view model and nulls the field,
            // so each attach adds one registration.
            this.deviceChangedCallback = new DeviceChangedCallback(this);
            this.viewModel.addOnPropertyChangedCallback(this.deviceChangedCallback);
        }

        if (null == this.eventReceiver) {
            // Constructing an EventReceiver registers it on the default EventBus.
            this.eventReceiver = new EventReceiver(this);
        }

        if (null == this.revokeListener) {
            this.revokeListener = new RevokeDeviceClickListener(this);
            if (null != this.revokeButton) {
                this.revokeButton.setOnClickListener(this.revokeListener);
            }
        }

        if (null == this.confirmListener) {
            this.confirmListener = new ConfirmDeviceClickListener(this);
            if (null != this.confirmButton) {
                this.confirmButton.setOnClickListener(this.confirmListener);
            }
        }

        if (null == this.downloadListener) {
            this.downloadListener = new DownloadReportClickListener(this);
            if (null != this.downloadButton) {
                this.downloadButton.setOnClickListener(this.downloadListener);
            }
        }

        // The ancestor found here is stored, and detach removes the listener from that same view.
        // With no CustomScrollView ancestor, no scroll listener is added.
        final CustomScrollView scrollView = this.scrollView = ViewUtil.findAncestorOfClassWithin(CustomScrollView.class, this, -1);
        if (null != scrollView && null == this.scrollListener) {
            // The listener also gets the event list itself.
            this.scrollListener = new GlobalOnScrollListener(this, scrollView, this.heartbeatEvents);
            scrollView.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
        }
    }

    /**
     * Unregisters callbacks and listeners and cancels running requests.
     *
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    public final void onDetachedFromWindow() {
        final DeviceChangedCallback deviceChangedCallback = this.deviceChangedCallback;
        if (null != deviceChangedCallback) {
            // Removed from the view model before it is disposed, so no later property change
            // reaches a disposed callback.
            this.viewModel.removeOnPropertyChangedCallback(deviceChangedCallback);
            deviceChangedCallback.dispose();
            this.deviceChangedCallback = null;
        }

        final EventReceiver eventReceiver = this.eventReceiver;
        if (null != eventReceiver) {
            eventReceiver.dispose();
            this.eventReceiver = null;
        }

        if (null != this.scrollListener) {
            this.scrollView.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
            this.scrollListener.dispose();
            this.scrollListener = null;
        }

        if (null != this.revokeListener) {
            this.revokeListener.dispose();
            this.revokeListener = null;
        }

        if (null != this.confirmListener) {
            this.confirmListener.dispose();
            this.confirmListener = null;
        }

        // Requests are cancelled after the listeners are released and before the superclass
        // detaches.
        this.cancelExecutors();

        super.onDetachedFromWindow();
    }

    /**
     * Updates view data when the view model device changes.
     *
     * @param device The view's device property.
     */
    public void setDevice(@Nullable final Device device) {
        final Device lastDevice = this.device;
        this.device = device;
        if (View.VISIBLE == this.getVisibility()) {
            // The DeviceChangedCallback only dispatches changes to the device property when we are visible.

            if (!Objects.equals(device, lastDevice)) {
                this.reload();
            } else {
                // Same device: add the events that are newer than the loaded ones.
                final AugmentedDeviceHistory deviceHistory = this.viewModel.getHistory();
                this.prependNewEvents(deviceHistory);
            }
        } else {
            this.device = device;
            // Example: a device whose reason is Tampered, or whose reason reports isAlarm, sets
            // alarmActive; a null device sets it false.
            final boolean alarmActive = null != device && (device.getStatusReason() ==  DeviceStatusReason.Tampered ||(
                    null != this.device.getStatusReason() && this.device.getStatusReason().isAlarm()));
            final DeviceInfoViewData viewData = this.viewData;
            if (alarmActive != viewData.alarmActive) {
                viewData.alarmActive = alarmActive;
                viewData.notifyPropertyChanged(61);
            }
            // A null device gives false.
            final boolean hasMeasurands = this.device != null && this.device.getDeviceType().hasMeasurands();
            if (hasMeasurands != viewData.hasMeasurands) {
                viewData.hasMeasurands = hasMeasurands;
                viewData.notifyPropertyChanged(146);
            }
            this.cancelExecutors();
            if(viewData.lastPageLoaded) {
                viewData.lastPageLoaded = false;
                viewData.notifyPropertyChanged(200);
            }
        }
    }

    /**
     *
     * @param itemsPerPage The number of alarm events to fetch per page.
     */
    public void setItemsPerPage(final int itemsPerPage) {
        // 0 and negative values throw IllegalArgumentException; 1 is the smallest accepted value.
        if (1 > itemsPerPage) {
            throw new IllegalArgumentException("'ItemsPerPage' must be greater or equal to 1.");
        }
        this.itemsPerPage = itemsPerPage;
    }

    /**
     * Refreshes view contents whenever it is actually made visible.
     *
     * @param visibility One of {@link android.view.View#INVISIBLE}, {@link android.view.View#VISIBLE},
     *                   or {@link android.view.View#GONE}.
     *
     * @see android.view.View#setVisibility
     */
    @Override
    public void setVisibility(final int visibility) {
        // A call with the current visibility does nothing. reload runs before super.setVisibility,
        // so inside reload and loadPage getVisibility still reports the old value.
        if (visibility != this.getVisibility()) {
            if (View.VISIBLE == visibility) {
                // When changing back to visible, fetch an updated list of events since the view may have been stale.
                this.reload();
            } else {
                // When hidden or gone, requests are cancelled and the loaded and alarm flags are
                // cleared.
                this.cancelExecutors();
                final DeviceInfoViewData viewData = this.viewData;
                if(viewData.lastPageLoaded) {
                    viewData.lastPageLoaded = false;
                    viewData.notifyPropertyChanged(200);
                }

                if(viewData.alarmActive) {
                    viewData.alarmActive = false;
                    viewData.notifyPropertyChanged(61);
                }
            }
            super.setVisibility(visibility);
        }
    }

    /**
     * When the wait dialog is dismissed, drops the view model's history and notifies alarm
     * listeners. Returns false only when there is no ViewModel instance. Both confirm executors
     * use this class, while inside QueryExecutor the same simple name resolves to its own nested
     * class.
     */
    public static final class ClearDeviceDismissContinuation implements RetryExecutor.DismissContinuation {
        @Override
        public final boolean handleDismiss(@NonNull final Object target, @NonNull final WaitDialog dialog) {
            final DeviceInfoView deviceInfoView = (DeviceInfoView) target;

            final ViewModel viewModel = ViewModel.instance;
            final boolean handled;
            if (null != viewModel) {
                viewModel.setHistory(null);
                viewModel.notifyAlarmsChanged();
                handled = true;
            } else {
                handled = false;
            }
            return handled;
        }
    }

    /**
     * Receives LoadMoreEvent from the default EventBus between attach and detach. dispose
     * unregisters only when still registered and then releases the view.
     */
    public static final class EventReceiver extends DisposableCallback<DeviceInfoView> {
        public EventReceiver(@NonNull final DeviceInfoView chartView) {
            super(chartView);

            EventBus.getDefault().register(this);
        }

        @Override
        public final void dispose() {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

            super.dispose();
        }

        /**
         * MAIN_ORDERED queues delivery on the main thread, so loadPage touches views on the UI
         * thread. The flag is set before loading, so further events are dropped until
         * QueryExecutor's onResponse clears it.
         */
        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        public void handleLoadMoreEvent(@NonNull final LoadMoreEvent event) {
            final DeviceInfoView deviceInfoView = this.getReferent();
            if (null != deviceInfoView) {
                final DeviceInfoViewData viewData = deviceInfoView.viewData;
                final boolean lastPageLoaded = viewData.lastPageLoaded;
                if(true != lastPageLoaded) {
                    viewData.lastPageLoaded = true;
                    viewData.notifyPropertyChanged(200);
                }
                if (!lastPageLoaded) {
                    deviceInfoView.loadPage(deviceInfoView.nextPage.get());
                }
            }
        }
    }

    /**
     * Acts only on property id 82, and only while the view is visible and the view model's device
     * is not equivalent to the shown one. It then merges newer events from the view model's
     * history rather than reloading.
     */
    public static final class DeviceChangedCallback extends WeakOnPropertyChangedCallback {
        public DeviceChangedCallback(@NonNull final DeviceInfoView deviceInfoView) {
            super(deviceInfoView);
        }

        @Override
        public final void onTargetPropertyChanged(final @NonNull Object target,
                                               @NonNull final Observable sender,
                                               final int propertyId) {
            final DeviceInfoView deviceInfoView = (DeviceInfoView) target;
            if (82 == propertyId &&
                    null != deviceInfoView.viewModel && View.VISIBLE == deviceInfoView.getVisibility() &&
                    null != deviceInfoView.viewModel.getDevice() &&
                    !DeviceHelpers.areDevicesEquivalent(deviceInfoView.device, deviceInfoView.viewModel.getDevice())) {
                final AugmentedDeviceHistory deviceHistory = deviceInfoView.viewModel.getHistory();
                deviceInfoView.prependNewEvents(deviceHistory);
            }
        }
    }

    public static final class RevokeDeviceClickListener extends WeakOnClickListener {
        public RevokeDeviceClickListener(@NonNull final DeviceInfoView deviceInfoView) {
            super(deviceInfoView);
        }

        @Override
        public final void onViewClicked(@NonNull final View view, @Nullable final Object ref) {
            final DeviceInfoView deviceInfoView = (DeviceInfoView) ref;
            MessageDialogs.showMessageDialog(
                    Strings.getString(R.string.deviceInfoView_revoke_dialog_title),
                    Strings.getString(R.string.deviceInfoView_revoke_dialog_body),
                    Strings.getString(R.string.deviceInfoView_revoke_dialog_button),
                    new RevokeDeviceRunnable(),
                    null
            );
        }
    }

    public static final class ConfirmDeviceClickListener extends WeakOnClickListener {
        public ConfirmDeviceClickListener(@NonNull final DeviceInfoView deviceInfoView) {
            super(deviceInfoView);
        }

        @Override
        public final void onViewClicked(@NonNull final View view, @Nullable final Object ref) {
            final DeviceInfoView deviceInfoView = (DeviceInfoView) ref;
            if (null == deviceInfoView || null == deviceInfoView.viewModel || null == deviceInfoView.device) {
                return;
            }
            else if (null != deviceInfoView.confirmExecutor) {
                deviceInfoView.confirmExecutor.cancel();
            }
            if (deviceInfoView.device.getStatusReason().isAlarm()) {
                deviceInfoView.confirmExecutor = new ConfirmAlarmExecutor(deviceInfoView, deviceInfoView.device);
            } else {
                deviceInfoView.confirmExecutor = new ConfirmTamperExecutor(deviceInfoView, deviceInfoView.device);
            }
            deviceInfoView.confirmExecutor.retry();
        }
    }

    /**
     * A click disables the button and runs this object 300 ms later. run either posts a
     * DownloadReportEvent directly for a decommissioned device or builds a TimeSpanDialog whose
     * chosen range fills the event. onDismiss schedules a DeviceInfoDownloadUpdater 200 ms later.
     */
    public static final class DownloadReportClickListener extends WeakOnClickListener implements Runnable, DialogInterface.OnDismissListener {
        public DownloadReportClickListener(@NonNull final DeviceInfoView deviceInfoView) {
            super(deviceInfoView);
        }

        @Override
        public final void onViewClicked(@NonNull final View view, @Nullable final Object ref) {
            final DeviceInfoView deviceInfoView = (DeviceInfoView) ref;
            if (null != deviceInfoView) {
                // Disabling the button first stops repeated clicks from scheduling more runs.
                // Within this class, run re-enables it only when there is no device.
                MiscUtil.setEnabledIfChanged(view, false);
                deviceInfoView.postDelayed(this, 300L);
            }
        }

        @Override
        public final void onDismiss(final DialogInterface dialog) {
            final DeviceInfoView deviceInfoView = (DeviceInfoView) this.getReferent();
            if (null != deviceInfoView && null != deviceInfoView.binding) {
                final Device device = deviceInfoView.device;
                final String deviceId = null == device ? null : device.getUuid();

                deviceInfoView.postDelayed(new DeviceInfoDownloadUpdater(deviceInfoView, deviceId), 200L);
            }
        }

        @Override
        public final void run() {
            final DeviceInfoView deviceInfoView = (DeviceInfoView) this.getReferent();
            if (null == deviceInfoView) {
                return;
            }

            final Device device = deviceInfoView.device;
            if (null == device) {
                MiscUtil.setEnabledIfChanged(deviceInfoView.downloadButton, true);
                return;
            }

            final DownloadReportEvent reportEvent =  device!=null? new DownloadReportEvent(device.getUuid(), "") : null;

            // A decommissioned device gets its report event posted at once, with no time range
            // set.
            if (reportEvent != null && device.getStatus() == DeviceStatus.Decommissioned) {
                EventBus.getDefault().post(reportEvent);
                return;
            }

            final TimeSpanSelectedListener listener = new TimeSpanSelectedListener() {
                @Override
                public void onRangeSelected(@NonNull final Date start, @NonNull final Date end) {
                    // Dates become epoch milliseconds through getTime.
                    reportEvent.startTime = start.getTime();
                    reportEvent.endTime = end.getTime();
                    EventBus.getDefault().post(reportEvent);
                }

                // Cancelling posts a FragmentInteractionEvent carrying the report type and device
                // id.
                @Override
                public void onCancelled() {
                    // Open the report automations for this device instead.
                    EventBus.getDefault().post(FragmentInteractionEvent.withArgument(new Object[]{reportEvent.reportType, reportEvent.uuid}, "ReportAutomations"));
                }
            };

            // The start of the device's creation day is the earliest selectable day.
            final Date createdDay = new Date(DateUtil.startOfDayMillis(new Date(device.getCreatedDate())));

            // Preselect the last year, but not before the device was created.
            final Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTime(new Date(System.currentTimeMillis()));
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
            // Preselects one year before now unless that is earlier than the creation day.
            // Example: for a device created three months ago, the creation day is preselected.
            final TimeSpanDialog timeSpanDialog = TimeSpanDialog.newInstance(createdDay,
                    calendar.getTime().getTime() >= createdDay.getTime() ? calendar.getTime() : createdDay,
                    listener);
            // Setting this object as dismissListener makes onDismiss run when the dialog closes.
            timeSpanDialog.dismissListener = this;
        }
    }

    /**
     * Fetches one page of augmented history for a fixed device and page. startRequest issues the
     * query, and onResponse hands the result to the view and clears lastPageLoaded.
     */
    public static final class QueryExecutor extends ViewRetryExecutor<DeviceInfoView, GetAugmentedDeviceHistoryResponse> {

        public final Device device;
        public final int page;

        public QueryExecutor(@NonNull final DeviceInfoView deviceInfoView, @NonNull final Device device, final int page) {
            super(deviceInfoView, new ClearDeviceDismissContinuation());
            this.errorTextId = R.string.request_error_dialog_title;
            this.retryTextId = R.string.retry;
            this.device = device;
            this.page = page;
        }

        @Nullable
        @Override
        public final RequestToken startRequest(@NonNull final WaitDialog dialog, @NonNull final Callback<GetAugmentedDeviceHistoryResponse> callback) {
            // Returns null without a ViewModel instance or a controller manager, and no request is
            // made.
            RequestToken requestToken = null;
            final ViewModel viewModel = ViewModel.instance;
            if (null != viewModel) {
                final ControllerManager controllerManager = viewModel.getControllerManager();
                if (null != controllerManager) {
                    final DeviceHistoryQuery query = new DeviceHistoryQuery(device);
                    // Math.max(1, 30) evaluates to 30, so every query asks for 30 events.
                    query.pageSize = Math.max(1, 30);
                    // Negative pages are raised to INITIAL_PAGE. Example: page -1 requests page 0.
                    query.page = Math.max(INITIAL_PAGE, page);
                    requestToken = controllerManager.getLocationDevices().getAugmentedDeviceHistory(query, callback);
                }
            }
            return requestToken;
        }

        @Override
        public final void onResponse(@Nullable final GetAugmentedDeviceHistoryResponse response, @Nullable final DeviceInfoView view) {
            final DeviceInfoView deviceInfoView = (DeviceInfoView) view;
            if (null != deviceInfoView) {
                // The response is forwarded even when null. Clearing lastPageLoaded afterwards
                // lets the next LoadMoreEvent fetch nextPage.
                DeviceInfoView.forwardDeviceHistory(deviceInfoView, response);
                final DeviceInfoViewData viewData = deviceInfoView.viewData;
                if (viewData.lastPageLoaded) {
                    viewData.lastPageLoaded = false;
                    viewData.notifyPropertyChanged(200);
                }
            }
        }

        /**
         * Used by QueryExecutor's constructor, where this member class shadows the outer one.
         * Unlike the outer class, it does not call notifyAlarmsChanged.
         */
        public static final class ClearDeviceDismissContinuation implements RetryExecutor.DismissContinuation {
            @Override
            public final boolean handleDismiss(@NonNull final Object target, @NonNull final WaitDialog dialog) {
                final DeviceInfoView deviceInfoView = (DeviceInfoView) target;

                final ViewModel viewModel = ViewModel.instance;
                final boolean handled;
                if (null != viewModel) {
                    viewModel.setHistory(null);
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
        }
    }

    /**
     * Acknowledges the device through acknowledgeDevice. On a non-null response,
     * forwardAcknowledgeResult posts an UpdateDeviceEvent for the view's device.
     */
    public static final class ConfirmTamperExecutor extends ViewRetryExecutor<DeviceInfoView, AcknowledgeDeviceResponse> {
        public final Device device;

        public ConfirmTamperExecutor(@NonNull final DeviceInfoView deviceInfoView, @NonNull final Device device) {
            super(deviceInfoView, new ClearDeviceDismissContinuation());
            this.errorTextId = R.string.request_error_dialog_title;
            this.retryTextId = R.string.retry;
            this.device = device;
        }

        @Nullable
        @Override
        public final RequestToken startRequest(@NonNull final WaitDialog dialog, @NonNull final Callback<AcknowledgeDeviceResponse> callback) {
            RequestToken requestToken = null;
            final ViewModel viewModel = ViewModel.instance;
            if (null != viewModel) {
                final ControllerManager controllerManager = viewModel.getControllerManager();
                if (null != controllerManager) {
                    requestToken = controllerManager.getDevices().acknowledgeDevice(this.device.getUuid(), (WeakResponseCallback) callback);
                }
            }
            return requestToken;
        }

        @Override
        public final void onResponse(@Nullable final AcknowledgeDeviceResponse response, @Nullable final DeviceInfoView view) {
            final DeviceInfoView deviceInfoView = (DeviceInfoView) view;
            if (null != deviceInfoView) {
                DeviceInfoView.forwardAcknowledgeResult(deviceInfoView, response);
            }
        }

    }

    /**
     * Same flow as ConfirmTamperExecutor, but calls acknowledgeDeviceAlarm.
     */
    public static final class ConfirmAlarmExecutor extends ViewRetryExecutor<DeviceInfoView, AcknowledgeDeviceAlarmResponse> {
        public final Device device;
        public ConfirmAlarmExecutor(@NonNull final DeviceInfoView deviceInfoView, @NonNull final Device device) {
            super(deviceInfoView, new ClearDeviceDismissContinuation());
            this.errorTextId = R.string.request_error_dialog_title;
            this.retryTextId = R.string.retry;
            this.device = device;
        }

        @Nullable
        @Override
        public final RequestToken startRequest(@NonNull final WaitDialog dialog, @NonNull final Callback<AcknowledgeDeviceAlarmResponse> callback) {
            RequestToken requestToken = null;
            final ViewModel viewModel = ViewModel.instance;
            if (null != viewModel) {
                final ControllerManager controllerManager = viewModel.getControllerManager();
                if (null != controllerManager) {
                    requestToken = controllerManager.getDevices().acknowledgeDeviceAlarm(this.device.getUuid(), callback);
                }
            }
            return requestToken;
        }

        @Override
        public final void onResponse(@Nullable final AcknowledgeDeviceAlarmResponse response, @Nullable final DeviceInfoView view) {
            final DeviceInfoView deviceInfoView = (DeviceInfoView) view;
            if (null != deviceInfoView) {
                DeviceInfoView.forwardAcknowledgeResult(deviceInfoView, response);
            }
        }
    }

    /**
     * Forces the root to re-measure. A visible root is toggled to GONE and back, which requests a
     * new layout pass; a root that is not visible only gets forceLayout. Nothing happens when the
     * root id is not found.
     */
    public static final class RefreshLayoutRunnable extends SelfDisposingWeakRunnable {
        public RefreshLayoutRunnable(@NonNull final DeviceInfoView view) {
            super(view);
        }

        @Override
        public final void runWith(@NonNull final Object target) {
            final View deviceInfoView = ((DeviceInfoView) target).findViewById(R.id.device_info_view_root);
            if (null != deviceInfoView) {
                final int visibility = deviceInfoView.getVisibility();
                if (View.VISIBLE == visibility) {
                    deviceInfoView.setVisibility(View.GONE);
                    deviceInfoView.setVisibility(visibility);
                } else {
                    deviceInfoView.forceLayout();
                }
            }
        }
    }
}
