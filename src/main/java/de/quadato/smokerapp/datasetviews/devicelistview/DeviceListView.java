package de.quadato.smokerapp.datasetviews.devicelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.WeakResponseCallback;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.iotapi.devices.SearchDevicesQuery;
import de.quadato.iotapi.devices.SortDirection;
import de.quadato.iotapi.devices.SortField;
import de.quadato.iotapi.location.AugmentedDevice;
import de.quadato.iotapi.location.SearchAugmentedDevicesResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.DeviceListViewBinding;
import de.quadato.smokerapp.fragments.dashboard.ScrollToTopEvent;
import de.quadato.views.customscrollview.CustomScrollView;

import java.lang.ref.Reference;
import java.util.EnumSet;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged device list for one navigation item, loading further pages as the user scrolls to the last
 * row.
 */
public final class DeviceListView extends LinearLayout {
    /**
     * Pages count from zero; nextPage equal to this means nothing has loaded yet.
     */
    public static final int DEFAULT_PAGE = 0;
    private static final int DEFAULT_ITEMS = 30;
    public final ObservableArrayList<AugmentedDevice> devices = new ObservableArrayList<>();
    /**
     * Holds the next page to request; after a response it is the response page plus one.
     */
    public final AtomicInteger nextPage = new AtomicInteger(DEFAULT_PAGE);
    public final DeviceListViewData viewData = new DeviceListViewData();
    public FrameLayout header;
    public Integer itemsPerPage;
    public String currentUuid;
    public NavigationItem navigationItem;
    /**
     * Starts without Inactive-style statuses; an empty filter is sent as all statuses.
     */
    public EnumSet<DeviceStatus> deviceFilter = EnumSet.of(DeviceStatus.Active, DeviceStatus.Error, DeviceStatus.Warning);
    public ViewModel viewModel;
    public RequestToken requestToken;
    public GetDevicesPageCallback devicesPageCallback;
    public EventReceiver eventReceiver;
    public CustomScrollView scrollView;
    public GlobalOnScrollListener scrollListener;

    public DeviceListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @NonNull
    public EnumSet<DeviceStatus> getDeviceFilter() {
        return this.deviceFilter;
    }

    /**
     * A null filter becomes an empty set, which loadPage turns into every status.
     */
    @SuppressWarnings("ConstantConditions")
    public void setDeviceFilter(@Nullable EnumSet<DeviceStatus> value) {
        if(null == value) {
            value = EnumSet.noneOf(DeviceStatus.class);
        }
        // Resets only when the set really changes, so a repeated binding does not refetch.
        if(!MiscUtil.enumSetsEqual(value, deviceFilter)) {
            this.deviceFilter = value;
            if(null != navigationItem) {
                this.viewData.setEmpty(false);
                devices.clear();
                nextPage.set(DEFAULT_PAGE);
                // The extra argument makes the reload forced, skipping the same-uuid check in
                // ReloadRunnable.
                ApplicationContextProvider.postToMainThread(new ReloadRunnable(this, 0));
            }
        }
    }

    public int getItemsPerPage() {
        // Falls back to 30 when never set; a value below 1 is rejected by the setter.
        return this.itemsPerPage == null ? DEFAULT_ITEMS : this.itemsPerPage;
    }

    public void setItemsPerPage(int value) {
        if(value < 1) {
            throw new IllegalArgumentException("'ItemsPerPage' must be greater or equal to 1.");
        }
        this.itemsPerPage = value;
    }

    public int getPageCount() {
        return this.viewData.pageCount;
    }

    @NonNull
    public SortField getSortField() {
        return this.viewData.sortField;
    }

    /**
     * Null means Device; the selected field takes back the direction stored for it.
     */
    public void setSortField(SortField value) {
        if(this.viewData.sortField != value) {
            if(value == null) {
                value = SortField.Device;
            }
            if(this.viewData.sortField != value) {
                this.viewData.sortField = value;
                // Notifies the sortField binding before the direction, so both update for the new
                // field.
                this.viewData.notifyPropertyChanged(319);
                this.viewData.setSortDirection(this.viewData.sortDirections.get(this.viewData.sortField));
            }
            // An empty list has nothing to reorder, so no request is made.
            if(!this.viewData.empty) {
                reload();
            }
        }
    }

    @NonNull
    public SortDirection getSortDirection() {
        return this.viewData.sortDirection;
    }

    public void setSortDirection(SortDirection sortDirection) {
        this.viewData.setSortDirection(sortDirection);
    }

    @Nullable
    @SuppressWarnings("unused")
    public NavigationItem getValue() {
        return navigationItem;
    }

    /**
     * Called through data binding; a new item drops the old rows and any running request.
     */
    @SuppressWarnings("unused")
    public void setValue(@Nullable NavigationItem value) {
        if(!Objects.equals(value, this.navigationItem)) {
            navigationItem = value;

            viewData.setEmpty(false);
            devices.clear();
            nextPage.set(DEFAULT_PAGE);

            if(null == navigationItem) {
                RequestToken token = requestToken;
                if(null != token) {
                    viewModel.stopRequest(token);
                    requestToken = null;
                }
                // An empty uuid differs from any real uuid, so a later item always reloads.
                currentUuid = "";
            } else {
                // Posted, not run inline, so the reload sees the view after the current binding
                // pass.
                ApplicationContextProvider.postToMainThread(new ReloadRunnable(this));
            }
        }
    }

    private void setDevices(@NonNull SearchAugmentedDevicesResponse response) {
        // Only sets empty to true; callers reset it to false before each new load.
        if(response.getTotalSize() == 0) {
            viewData.setEmpty(true);
        }
        viewData.setTotalSize(response.getTotalSize());
        viewData.setPageCount(response.getTotalPages());
        // Example: a response for page 2 makes page 3 the next one to request.
        nextPage.set(response.getPage() + 1);
        devices.addAll(CollectionsUtil.copyToList(response));
    }

    /**
     * Returns the flag as it was, so a caller can tell whether a request was already running.
     */
    private boolean getAndSetLoading() {
        final boolean oldLoading = viewData.loading;
        if(true != oldLoading) {
            viewData.loading = true;
            viewData.notifyPropertyChanged(200);
        }
        return oldLoading;
    }

    /**
     * Hiding the view drops a deferred reload and unpins the header so neither outlives the hidden
     * state.
     */
    public void setVisibility(int visibility) {
        if (System.getProperty("dbg") != null) new Throwable("DBG DeviceListView.setVisibility " + visibility).printStackTrace(System.out);
        if (visibility != View.VISIBLE) {
            final GlobalOnScrollListener scrollListener = this.scrollListener;
            if(null != scrollListener) {
                scrollListener.pendingAction.set(null);

                if (viewData.headerPinned) {
                    viewData.headerPinned = false;
                    viewData.notifyPropertyChanged(257);
                }
            }
        }
        super.setVisibility(visibility);
        // Loads on first showing only; a view that already has pages keeps them.
        if(visibility == View.VISIBLE && null != navigationItem && nextPage.get() == DEFAULT_PAGE) {
            if(devices.isEmpty()) {
                reload();
            }
        }
    }

    /**
     * Skips when a load is running, so scroll events arriving together fetch one page.
     */
    public void loadMore() {
        final boolean oldLoading = getAndSetLoading();
        if(!oldLoading) {
            loadPage(nextPage.get());
        }
        boolean newLoading = viewData.loading;
    }

    @SuppressWarnings("ConstantConditions")
    public void loadPage(int page) {
        // Without a view model or item nothing is sent; currentUuid is cleared so a later
        // ReloadRunnable reloads.
        if(null == viewModel || null == navigationItem) {
            currentUuid = null;
            return;
        }
        currentUuid = navigationItem.getUuid();

        final ControllerManager controllerManager = viewModel.getControllerManager();

        if(null != controllerManager) {
            SearchDevicesQuery searchDevicesQuery;
            if(!navigationItem.isCompanyBased()) {
                searchDevicesQuery = new SearchDevicesQuery(navigationItem.getPathUuids());
            } else {
                searchDevicesQuery = new SearchDevicesQuery(navigationItem.getType(), navigationItem.getCompany(),
                        navigationItem.getCountry(), navigationItem.getCity(), navigationItem.getPathUuids());
            }

            // Duplicates are removed before copying; EnumSet.copyOf throws on an empty collection,
            // hence the length check.
            DeviceStatus[] statuses = this.deviceFilter.toArray(new DeviceStatus[0]);
            searchDevicesQuery.statuses.clear();
            if(null != statuses && statuses.length > 0) {
                searchDevicesQuery.statuses.addAll(EnumSet.copyOf(CollectionsUtil.distinct(CollectionsUtil.asArrayList(statuses))));
            } else {
                searchDevicesQuery.statuses.addAll(EnumSet.copyOf(EnumSet.allOf(DeviceStatus.class)));
            }

            searchDevicesQuery.setSort(getSortField(), getSortDirection());
            searchDevicesQuery.setDefaultPageSize();
            searchDevicesQuery.setOffset(page);

            // The previous callback is disposed so a late answer to an older query cannot add
            // rows.
            final DisposableCallback oldRequestCallback = this.devicesPageCallback;
            if(null != oldRequestCallback) {
                oldRequestCallback.dispose();
            }

            final GetDevicesPageCallback newRequestCallback = new GetDevicesPageCallback(this);
            this.devicesPageCallback = newRequestCallback;
            this.requestToken = controllerManager.getLocationDevices()
                    .searchAugmentedDevices(searchDevicesQuery, newRequestCallback);
            viewModel.cancelRequest(requestToken);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void reload() {
        // When a load was already running its request is stopped; the flag stays true for the new
        // load.
        if(getAndSetLoading()) {
            RequestToken token = requestToken;
            if(null != token) {
                viewModel.stopRequest(token);
                requestToken = null;
            }
        }

        final GlobalOnScrollListener listener = scrollListener;

        // Reloads at once unless the view is visible and scrolled away from the top.
        boolean fromTop;
        if(null == listener) {
            fromTop = true;
        } else {
            fromTop = true;
            final DeviceListView ref = listener.getReferent();
            if(null != ref && ref.getVisibility() == View.VISIBLE) {
                final Reference<CustomScrollView> scrollViewRef = listener.scrollViewRef;
                final CustomScrollView scrollView = null == scrollViewRef ? null : scrollViewRef.get();
                fromTop = (null == scrollView || 0 == scrollView.getScrollY());
            }
        }

        // Resets to one page of zero items so onSuccess clears rows before adding the first page.
        if(fromTop) {
            devices.clear();

            viewData.setEmpty(false);
            viewData.setTotalSize(0);
            viewData.setPageCount(1);

            nextPage.set(DEFAULT_PAGE);

            loadPage(DEFAULT_PAGE);
        } else {
            // Defer the reload until the scroll view has been scrolled back to the top
            WeakRunnable r = new WeakRunnable(this) {
                @Override
                public void runWith(@NonNull Object referent) {
                    DeviceListView view = (DeviceListView) referent;
                    view.devices.clear();

                    view.viewData.setEmpty(false);
                    view.viewData.setTotalSize(0);
                    view.viewData.setPageCount(1);

                    view.nextPage.set(DEFAULT_PAGE);

                    view.loadPage(DEFAULT_PAGE);
                }
            };
            listener.pendingAction.set(r);
            // Asks the dashboard to scroll up; the pending action then fires from onScrollChanged.
            EventBus.getDefault().post(new ScrollToTopEvent());
        }
    }

    public View getHeader() {
        return header;
    }

    @NonNull
    public DeviceListViewData getViewData() {
        return viewData;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The instance is read again because detaching sets the field to null.
        this.viewModel = ViewModel.instance;

        if(null == eventReceiver) {
            eventReceiver = new EventReceiver(this);
        }

        //noinspection ConstantConditions
        scrollView = ViewUtil.findAncestorOfClassWithin(CustomScrollView.class, this, -1);
        // The listener is added only once per attach; detaching removes and disposes it.
        if(null != scrollView && null == scrollListener) {
            scrollListener = new GlobalOnScrollListener(this, scrollView, devices);
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if(null != eventReceiver) {
            eventReceiver.dispose();
            eventReceiver = null;
        }

        if(null != scrollListener) {
            // Must be removed from the same tree observer it was added to, before the listener is
            // disposed.
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            scrollListener.dispose();
            scrollListener = null;
        }

        // Dropped so loadPage and the callbacks do nothing while detached.
        viewModel = null;
        super.onDetachedFromWindow();
    }

    public DeviceListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        this.viewModel = ViewModel.instance;

        final LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with attach set to true, so the layout becomes this view's children.
        DeviceListViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.device_list_view, this, true);
        binding.setViewModel(this.viewModel);
        binding.setListData(viewData);

        final RecyclerView rv = binding.recyclerView;
        // Scrolling is done by the outer CustomScrollView, not the RecyclerView.
        rv.setNestedScrollingEnabled(false);

        final RecyclerView.ItemAnimator anim = rv.getItemAnimator();
        if(anim instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)anim).setSupportsChangeAnimations(false);
        }

        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(true);
        }

        header = findViewById(R.id.frmHeader);

        // 82 is the binding id the row layout uses for its device variable.
        binding.setItemBinding(ItemBinding.of(82, R.layout.device_list_view_device));
        binding.setItems(devices);

        viewData.addOnPropertyChangedCallback(new ValuesChangedCallback());

        // Must run after inflation so the bound children get ids.
        ViewUtil.assignViewIds(this);
    }

    public static void applyResponse(@NonNull DeviceListView view, @NonNull SearchAugmentedDevicesResponse response) {
        view.setDevices(response);
    }

    /**
     * Holds the view weakly and listens on the bus until disposed on detach.
     */
    public static final class EventReceiver extends DisposableCallback<DeviceListView> {

        public EventReceiver(@NonNull DeviceListView referent) {
            super(referent);
            EventBus.getDefault().register(this);
        }

        @Override
        public void dispose() {
            if(EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            super.dispose();
        }

        /**
         * MAIN_ORDERED queues handling on the main thread even when posted from there, so it never
         * runs inside the poster.
         */
        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        public void handleReloadEvent(@NonNull ReloadDeviceListEvent event) {
            final DeviceListView referent = getReferent();
            if(null != referent) {
                referent.reload();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        public void handleLoadMoreEvent(@NonNull LoadMoreEvent event) {
            final DeviceListView referent = getReferent();
            if(null != referent) {
                referent.loadMore();
            }
        }

        /**
         * Ignored while the list is empty, as there is nothing to reorder.
         */
        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        public void handleSortFieldChangedEvent(@NonNull SortFieldChangedEvent event) {
            final DeviceListView referent = getReferent();
            if(null != referent && !referent.viewData.empty) {
                referent.reload();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        public void handleChangeSortFieldEvent(@NonNull ChangeSortFieldEvent event) {
            final DeviceListView referent = getReferent();
            if(null == referent) {
                return;
            }

            // The same field toggles between ascending and descending; a new field takes its
            // stored direction.
            final SortField sortField = referent.getSortField();
            final SortField newSortField = event.sortField;
            if(sortField != newSortField) {
                referent.setSortField(newSortField);
            } else {
                final SortDirection oldSortDirection = referent.getSortDirection();
                final SortDirection newSortDirection;
                if(oldSortDirection == SortDirection.Ascending) {
                    newSortDirection = SortDirection.Descending;
                } else {
                    newSortDirection = SortDirection.Ascending;
                }

                referent.setSortDirection(newSortDirection);

                if(!referent.viewData.empty) {
                    referent.reload();
                }
            }
        }
    }

    /**
     * Reloads a visible view only; unless forced, only when its item uuid differs from the one
     * last loaded.
     */
    public static final class ReloadRunnable extends WeakRunnable {
        public final boolean forced;

        public ReloadRunnable(@NonNull DeviceListView referent) {
            super(referent);
            this.forced = false;
        }

        /**
         * The int only picks this constructor; its value is not read.
         */
        public ReloadRunnable(@NonNull DeviceListView referent, @SuppressWarnings("SameParameterValue") int FORCED) {
            super(referent);
            this.forced = true;
        }

        @Override
        public void runWith(@NonNull Object referent) {
            DeviceListView r = (DeviceListView) referent;
            if(r.getVisibility() == VISIBLE) {
                NavigationItem item = r.getValue();
                if(null != item && (forced || !StringUtil.equalsNullSafe(r.currentUuid, item.getUuid()))) {
                    r.reload();
                }
            }
        }
    }

    /**
     * Handles one page request; both outcomes clear loading, release the token and dispose this
     * callback.
     */
    public static final class GetDevicesPageCallback extends WeakResponseCallback {
        public GetDevicesPageCallback(@NonNull DeviceListView referent) {
            super(referent);
        }

        @Override
        public void onFailure(@NonNull Throwable throwable, @Nullable Object referent, int requestId) {
            DeviceListView r = (DeviceListView) referent;
            if(null != r) {
                DeviceListViewData viewData = r.viewData;
                // The flag is cleared only when set, so listeners see a single change.
                if(viewData.loading) {
                    viewData.loading = false;
                    viewData.notifyPropertyChanged(200);
                }

                ViewModel viewModel = r.viewModel;
                if(null != viewModel) {
                    viewModel.releaseRequest(r.requestToken);
                }
                r.requestToken = null;
                r.devicesPageCallback = null;
            }
            dispose();
        }

        @Override
        public void onSuccess(int requestId, @Nullable Response response, @Nullable Object referent) {
            SearchAugmentedDevicesResponse devicesResponse = (SearchAugmentedDevicesResponse) response;
            DeviceListView r = (DeviceListView) referent;
            if(null != r) {
                DeviceListViewData viewData = r.viewData;
                if(null != devicesResponse) {
                    // This state is what a top reload leaves, so the first page replaces any
                    // remaining rows.
                    if(viewData.pageCount == 1 && viewData.totalSize == 0) {
                        r.devices.clear();
                    }
                    applyResponse(r, devicesResponse);
                }

                if(viewData.loading) {
                    viewData.loading = false;
                    viewData.notifyPropertyChanged(200);
                }

                final ViewModel viewModel = r.viewModel;
                if(null != viewModel) {
                    viewModel.releaseRequest(r.requestToken);
                }
                r.requestToken = null;
                r.devicesPageCallback = null;
            }
            dispose();
        }
    }
}
