/*
 * Descends a navigation hierarchy one level per uuid in a list, loading each level from the
 * statistics controller and posting the outcome to the main thread. ExecutionRunnable cancels the
 * previous walker and starts a new one. walk picks a start item from the NavigationStack, or a
 * root Companies or PrivateHouses item, takes the next pending uuid, finds the matching child of
 * the current item and starts the request that loads it. A successful request feeds onItemLoaded,
 * which records the item and calls walk again; a failed one goes through retry.
 * NavigationWalkerRunnable is posted with 1 once the uuids run out and with 0 after the third
 * consecutive failure at one level.
 */
package de.quadato.smokerapp.core.model;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.concurrency.Lockable;
import de.quadato.common.collections.concurrency.SyncObj;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.types.Predicate;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.account.AccountType;
import de.quadato.iotapi.location.GetBuildingStatsResponse;
import de.quadato.iotapi.location.GetCompaniesStatisticsResponse;
import de.quadato.iotapi.location.GetCompanyPerCityStatsResponse;
import de.quadato.iotapi.location.GetCompanyPerCountryStatsResponse;
import de.quadato.iotapi.location.GetCompanyStatsResponse;
import de.quadato.iotapi.location.GetNodeStatsResponse;
import de.quadato.iotapi.location.GetPrivatesStatsResponse;
import de.quadato.smokerapp.core.api.ControllerManager;

import java.util.ArrayList;

/**
 * Serves as its own Predicate so CollectionsUtil.findFirst can match a child against targetUuid,
 * and as Lockable to hand out the lock that guards each walk step.
 */
final class NavigationWalker implements Predicate<UuidOwner>, Lockable {
    /**
     * Holds the walker most recently started by ExecutionRunnable, so the next run can cancel it
     * before replacing it.
     */
    public static NavigationWalker current = null;

    public static final class ExecutionRunnable implements Runnable {
        public final Navigation navigation;
        public final ArrayList<String> uuids;
        public final int depth;
        public final NavigationStack stack;

        public ExecutionRunnable(final Navigation navigation, final ArrayList<String> uuids, final int depth, final NavigationStack stack) {
            this.navigation = navigation;
            // Copied so that later changes to the caller's list do not alter this walk.
            this.uuids = new ArrayList<>(uuids);
            this.depth = depth;
            this.stack = stack;
        }

        @Override
        public final void run() {
            // Cancelling comes first, so even the early return below leaves no older walk able to
            // post a result.
            if(current != null) { current.cancel(); }
            // With no uuids to descend into and no levels to drop, no new walker is created and
            // nothing is posted.
            if(uuids.isEmpty() && this.depth == 0) { return; }
            current = new NavigationWalker(navigation, uuids, depth, stack);
            current.walk();
        }
    }

    /**
     * Guards cancelled and the whole walk step; cancel waits here for a running step to finish.
     */
    public final SyncObj lock = new SyncObj() {};
    /**
     * Decides which root item walk loads when the start index falls below the stack.
     */
    public final boolean isCompany;
    public final NavigationStack stack;
    /**
     * Items loaded by requests, in walk order; the Companies and PrivateHouses roots, reloads of
     * the current item and items taken from the stack are not added.
     */
    public final ArrayList collected;
    /**
     * Consumed from the front, one uuid per level descended.
     */
    public final ArrayList<String> pendingUuids;
    public final Navigation navigation;
    /**
     * The item whose children are searched for targetUuid; null until walk picks a start.
     */
    public NavigationItem currentItem;
    /**
     * Needed by Country and City requests; walk restores it from stack level 0 and onItemLoaded
     * sets it when a Company loads.
     */
    public String companyUuid;
    public String countryUuid;

    public boolean cancelled;
    /**
     * Stays set while the same child is searched again after a reload, and is cleared once that
     * child has loaded.
     */
    public String targetUuid = null;
    /**
     * Number of stack levels below the top at which the walk starts; 0 starts at the top element.
     */
    public final int depth;
    public int retries = 0;

    public NavigationWalker(final Navigation navigation, final ArrayList<String> uuids, final int depth, final NavigationStack stack) {
        // Reads the stack's type, so the constructor needs a non-null stack.
        this.isCompany = stack.getType() == AccountType.Company;
        this.stack = stack;
        this.collected = new ArrayList();
        this.pendingUuids = uuids != null ? new ArrayList(uuids) : null;
        this.navigation = navigation;
        this.depth = depth;
    }

    /**
     * After this, walk returns at once and retry posts nothing; requests already in flight still
     * call back, but their walk call does nothing.
     */
    public final void cancel() {
        synchronized (lock) {
            cancelled = true;
        }
    }

    public static void retry(final NavigationWalker walker) {
        // Shares the retry counter with walk, so request failures and missing children together
        // allow at most two further attempts; the third failure posts failure with code 0.
        if(++walker.retries < 3) {
            walker.walk();
        } else {
            synchronized (walker.lock) {
                if(!walker.cancelled) {
                    ApplicationContextProvider.postToMainThread(new NavigationWalkerRunnable(walker, 0));
                }
            }
        }
    }

    /**
     * Starts the single request for the item's type; its callback continues through onItemLoaded
     * or retry. Types not listed here start nothing.
     */
    public final void loadChildren(@NonNull final NavigationItem item) {
        switch (item.getType()) {
            case Companies:
                new GetCompaniesRequest(item.getViewModel(), this).start();
                break;
            case Company:
                new GetCompanyRequest(item.getViewModel(), item, this).start();
                break;
            case Country:
                // A country request needs the company uuid; when it is null no request starts.
                if(companyUuid == null) { break; }
                new GetCountryRequest(item.getViewModel(), companyUuid, item, this).start();
                break;
            case City:
                // A city request needs both company and country uuids; when either is null no
                // request starts.
                if(companyUuid == null) { break; }
                if(countryUuid == null) { break; }
                new GetCityRequest(item.getViewModel(), companyUuid, countryUuid, item, this).start();
                break;
            case PrivateHouses:
                new GetPrivateHousesRequest(item.getViewModel(), this).start();
                break;
            case Building:
                new GetBuildingRequest(item.getViewModel(), item, this).start();
                break;
            case Structure:
                new GetNodeRequest(item.getViewModel(), item, this).start();
                break;
        }
    }

    public static void onItemLoaded(@NonNull final NavigationWalker walker, @NonNull final NavigationItem item) {
        // A reload of the current item (its sought child was missing) replaces it and looks again for
        // the same child: it is not collected twice, and the target and the retry count stay.
        if(walker.currentItem != null && StringUtil.equalsOptionalIgnoreCase(walker.currentItem.getUuid(), item.getUuid(), true)) {
            walker.currentItem = item;
            walker.walk();
            return;
        }
        boolean collect = true;
        switch (item.getType()) {
            // Root lists are not collected and set no uuid.
            case Companies:
            case PrivateHouses:
                collect = false;
                break;
            case Company:
                // Remembered for the Country and City requests further down.
                walker.companyUuid = item.getUuid();
                break;
            case Country:
                walker.countryUuid = item.getUuid();
                break;
        }

        walker.currentItem = item;
        if(collect) { walker.collected.add(item); }

        // Each new level gets its own three attempts, and a null target makes walk take the next
        // pending uuid.
        walker.retries = 0;
        walker.targetUuid = null;
        walker.walk();
    }

    public final void walk() {
        synchronized (lock) {
            if(cancelled) { return; }
            if(stack == null) { return; }

            if(currentItem == null) {
                // A stack of 4 with depth 1 gives idx 2, the third element; depth 4 gives -1 and
                // the walk starts from the root.
                int idx = (stack.size() - depth) - 1;
                // The root item is fetched rather than taken from the stack; its onItemLoaded sets
                // currentItem and walk resumes from there.
                if(idx < 0) {
                    companyUuid = null;
                    countryUuid = null;
                    loadChildren(isCompany ? NavigationItem.createCompaniesItem(navigation) : NavigationItem.createPrivateHousesItem(navigation));
                    return;
                }
                currentItem = stack.elementAt(idx);
                companyUuid = null;
                countryUuid = null;

                if(stack.getType() == AccountType.Company) {
                    // restore the company and country uuids from the lower stack levels
                    int stackCount = Math.min(4, idx + 1);
                    for(int i = 0;i < stackCount;i++) {
                        switch (i) {
                            case 0:
                                companyUuid = stack.elementAt(i).getUuid();
                                break;
                            case 1:
                                countryUuid = stack.elementAt(i).getUuid();
                                break;
                            case 2:
                                NavigationItem city = stack.elementAt(i);
                                break;
                            case 3:
                                NavigationItem building = stack.elementAt(i);
                                break;
                        }
                    }
                } else if(!stack.isEmpty()) {
                    NavigationItem privates = stack.elementAt(0);
                }
            }

            // Nothing is left to find, so success (1) is posted to the main thread.
            if(pendingUuids.isEmpty() && targetUuid == null) {
                ApplicationContextProvider.postToMainThread(new NavigationWalkerRunnable(this, 1));
            } else {
                NavigationItem child;
                // A new uuid is taken only when no target is pending; after a reload the same
                // target is searched again.
                if(targetUuid == null) { targetUuid = pendingUuids.remove(0); }
                child = CollectionsUtil.findFirst(currentItem.getChildren(), this);
                if (child != null) {
                    // The child's request calls onItemLoaded, which makes the child the current
                    // item and walks on.
                    loadChildren(child);
                } else {
                    // The child is missing, so the current item is reloaded after a 50 ms pause
                    // taken while holding the lock. This shares the retry counter: retries 0→1 and
                    // 1→2 reload, while 2→3 posts failure (0).
                    if(++retries < 3) {
                        SystemClock.sleep(50);
                        loadChildren(currentItem);
                    } else {
                        ApplicationContextProvider.postToMainThread(new NavigationWalkerRunnable(this, 0));
                    }
                }
            }
        }
    }

    @Override
    public final boolean test(final UuidOwner o) {
        // A null owner never matches; otherwise its uuid is compared with targetUuid through
        // StringUtil.equalsOptionalIgnoreCase.
        return o == null ? false : StringUtil.equalsOptionalIgnoreCase(o.getUuid(), targetUuid, true);
    }

    @Override
    public final SyncObj getSyncLock() {
        // The same lock as cancel and walk, so code synchronizing on it runs between walk steps.
        return lock;
    }

    /**
     * Loads the company list that serves as the root for company accounts.
     */
    public static final class GetCompaniesRequest extends ViewModelControllerRequest<GetCompaniesStatisticsResponse> {
        public final NavigationWalker walker;

        public GetCompaniesRequest(final ViewModel viewModel, final NavigationWalker walker) {
            super(viewModel);
            this.walker = walker;
        }

        @Override
        @Nullable
        public final RequestToken select(@NonNull final ViewModel viewModel) {
            final ControllerManager controllerManager = viewModel.getControllerManager();
            // Returns null when the view model has no controller manager.
            return controllerManager != null ? controllerManager.getStatistics().getCompaniesStatistics(this) : null;
        }

        @Override
        public final void onRequestSuccess(@NonNull final ViewModel viewModel, final int tag, @Nullable final GetCompaniesStatisticsResponse response) {
            // A null response is handled like an error and counts toward the three attempts.
            if(response != null) {
                NavigationWalker.onItemLoaded(walker, NavigationItem.companiesFromStatistics(viewModel.getNavigation(), response));
            } else {
                NavigationWalker.retry(walker);
            }
        }

        @Override
        public final void onRequestError(@NonNull final ViewModel viewModel, final int tag, @NonNull final Throwable t) {
            NavigationWalker.retry(walker);
        }
    }

    public static final class GetCompanyRequest extends ViewModelControllerRequest<GetCompanyStatsResponse> {
        public final NavigationWalker walker;
        public final String companyUuid;

        /**
         * Captures only the item's uuid, which select sends as the company uuid.
         */
        public GetCompanyRequest(final ViewModel viewModel, final NavigationItem item, final NavigationWalker walker) {
            super(viewModel);
            this.companyUuid = item.getUuid();
            this.walker = walker;
        }

        @Override
        @Nullable
        public final RequestToken select(@NonNull final ViewModel viewModel) {
            final ControllerManager controllerManager = viewModel.getControllerManager();
            return controllerManager != null ? controllerManager.getStatistics().getCompanyStats(companyUuid, this) : null;
        }

        @Override
        public final void onRequestSuccess(@NonNull final ViewModel viewModel, final int tag, @Nullable final GetCompanyStatsResponse response) {
            if(response != null) {
                NavigationWalker.onItemLoaded(walker, NavigationItem.companyFromEntry(viewModel.getNavigation(), response));
            } else {
                NavigationWalker.retry(walker);
            }
        }

        @Override
        public final void onRequestError(@NonNull final ViewModel viewModel, final int tag, @NonNull final Throwable t) {
            NavigationWalker.retry(walker);
        }
    }

    /**
     * Loads a country level, captioned by the company uuid captured when walk started it.
     */
    public static final class GetCountryRequest extends ViewModelControllerRequest<GetCompanyPerCountryStatsResponse> {
        public final NavigationWalker walker;
        public final String itemUuid;
        public final String companyUuid;

        public GetCountryRequest(final ViewModel viewModel, final String companyUuid, final NavigationItem item, final NavigationWalker walker) {
            super(viewModel);
            this.itemUuid = item.getUuid();
            this.companyUuid = companyUuid;
            this.walker = walker;
        }

        @Override
        @Nullable
        public final RequestToken select(@NonNull final ViewModel viewModel) {
            final ControllerManager controllerManager = viewModel.getControllerManager();
            // The item's uuid is sent together with the company uuid.
            return controllerManager != null ? controllerManager.getStatistics().getCompanyPerCountryStats(companyUuid, itemUuid, this) : null;
        }

        @Override
        public final void onRequestSuccess(@NonNull final ViewModel viewModel, final int tag, @Nullable final GetCompanyPerCountryStatsResponse response) {
            if(response != null) {
                // The country level is built with companyFromEntry, as the company and city levels
                // are.
                NavigationWalker.onItemLoaded(walker, NavigationItem.companyFromEntry(viewModel.getNavigation(), response));
            } else {
                NavigationWalker.retry(walker);
            }
        }

        @Override
        public final void onRequestError(@NonNull final ViewModel viewModel, final int tag, @NonNull final Throwable t) {
            NavigationWalker.retry(walker);
        }
    }

    /**
     * Loads a city level; both company and country uuids are captured when the request is built,
     * so later changes to the walker's fields do not affect it.
     */
    public static final class GetCityRequest extends ViewModelControllerRequest<GetCompanyPerCityStatsResponse> {
        public final NavigationWalker walker;
        public final String itemUuid;
        public final String countryUuid;
        public final String companyUuid;

        public GetCityRequest(final ViewModel viewModel, final String companyUuid, final String countryUuid, final NavigationItem item, final NavigationWalker walker) {
            super(viewModel);
            this.itemUuid = item.getUuid();
            this.countryUuid = countryUuid;
            this.companyUuid = companyUuid;
            this.walker = walker;
        }

        @Override
        @Nullable
        public final RequestToken select(@NonNull final ViewModel viewModel) {
            final ControllerManager controllerManager = viewModel.getControllerManager();
            return controllerManager != null ? controllerManager.getStatistics().getCompanyPerCityStats(companyUuid, countryUuid, itemUuid, this) : null;
        }

        @Override
        public final void onRequestSuccess(@NonNull final ViewModel viewModel, final int tag, @Nullable final GetCompanyPerCityStatsResponse response) {
            if(response != null) {
                NavigationWalker.onItemLoaded(walker, NavigationItem.companyFromEntry(viewModel.getNavigation(), response));
            } else {
                NavigationWalker.retry(walker);
            }
        }

        @Override
        public final void onRequestError(@NonNull final ViewModel viewModel, final int tag, @NonNull final Throwable t) {
            NavigationWalker.retry(walker);
        }
    }

    /**
     * Loads the private houses list that serves as the root for non-company accounts; onItemLoaded
     * does not collect it.
     */
    public static final class GetPrivateHousesRequest extends ViewModelControllerRequest<GetPrivatesStatsResponse> {
        public final NavigationWalker walker;

        public GetPrivateHousesRequest(final ViewModel viewModel, final NavigationWalker walker) {
            super(viewModel);
            this.walker = walker;
        }

        @Override
        @Nullable
        public final RequestToken select(@NonNull final ViewModel viewModel) {
            final ControllerManager controllerManager = viewModel.getControllerManager();
            return controllerManager != null ? controllerManager.getStatistics().getPrivatesStats(this) : null;
        }

        @Override
        public final void onRequestSuccess(@NonNull final ViewModel viewModel, final int tag, @Nullable final GetPrivatesStatsResponse response) {
            if(response != null) {
                NavigationWalker.onItemLoaded(walker, NavigationItem.privateHousesFromStatistics(viewModel.getNavigation(), response));
            } else {
                NavigationWalker.retry(walker);
            }
        }

        @Override
        public final void onRequestError(@NonNull final ViewModel viewModel, final int tag, @NonNull final Throwable t) {
            NavigationWalker.retry(walker);
        }
    }

    /**
     * Loads a building level by the uuid of the child found in the previous step.
     */
    public static final class GetBuildingRequest extends ViewModelControllerRequest<GetBuildingStatsResponse> {
        public final NavigationWalker walker;
        public final String buildingUuid;

        public GetBuildingRequest(final ViewModel viewModel, final NavigationItem item, final NavigationWalker walker) {
            super(viewModel);
            this.buildingUuid = item.getUuid();
            this.walker = walker;
        }

        @Override
        @Nullable
        public final RequestToken select(@NonNull final ViewModel viewModel) {
            final ControllerManager controllerManager = viewModel.getControllerManager();
            return controllerManager != null ? controllerManager.getStatistics().getBuildingStats(buildingUuid, this) : null;
        }

        @Override
        public final void onRequestSuccess(@NonNull final ViewModel viewModel, final int tag, @Nullable final GetBuildingStatsResponse response) {
            if(response != null) {
                NavigationWalker.onItemLoaded(walker, NavigationItem.buildingFromEntry(viewModel.getNavigation(), response));
            } else {
                NavigationWalker.retry(walker);
            }
        }

        @Override
        public final void onRequestError(@NonNull final ViewModel viewModel, final int tag, @NonNull final Throwable t) {
            NavigationWalker.retry(walker);
        }
    }

    /**
     * Loads a structure level, also reached when walk reloads a Structure item whose sought child
     * was missing.
     */
    public static final class GetNodeRequest extends ViewModelControllerRequest<GetNodeStatsResponse> {
        public final NavigationWalker walker;
        public final String nodeUuid;

        public GetNodeRequest(final ViewModel viewModel, final NavigationItem item, final NavigationWalker walker) {
            super(viewModel);
            this.nodeUuid = item.getUuid();
            this.walker = walker;
        }

        @Override
        @Nullable
        public final RequestToken select(@NonNull final ViewModel viewModel) {
            final ControllerManager controllerManager = viewModel.getControllerManager();
            return controllerManager != null ? controllerManager.getStatistics().getNodeStats(nodeUuid, this) : null;
        }

        @Override
        public final void onRequestSuccess(@NonNull final ViewModel viewModel, final int tag, @Nullable final GetNodeStatsResponse response) {
            if(response != null) {
                NavigationWalker.onItemLoaded(walker, NavigationItem.structureFromEntry(viewModel.getNavigation(), response));
            } else {
                NavigationWalker.retry(walker);
            }
        }

        @Override
        public final void onRequestError(@NonNull final ViewModel viewModel, final int tag, @NonNull final Throwable t) {
            NavigationWalker.retry(walker);
        }
    }
}
