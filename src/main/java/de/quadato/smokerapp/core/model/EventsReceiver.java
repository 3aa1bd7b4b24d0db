/*
 * Turns app events from the default EventBus into server requests on the shared
 * ViewModel.instance, or into DownloadManager jobs. Most handlers read ViewModel.instance afresh
 * and do nothing when it is null. refresh takes a bit mask and picks what to reload. Some reloads
 * go out as further events (UpdateStatisticsEvent, UpdateBuildingsEvent, UpdateDeviceEvent) that
 * come back to handlers in this same class, and scheduleRefresh repeats the cycle on a timer
 * through asyncHandler. The requestToken field links the statistics, device and load handlers:
 * whichever runs next stops or releases the request the last statistics update started. After a
 * DeleteAccountEvent, refresh does nothing.
 */
package de.quadato.smokerapp.core.model;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.waitdialog.WaitDialogProvider;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.threading.Async;
import de.quadato.common.threading.AsyncHandler;
import de.quadato.common.util.DebugUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.IoTController;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.devices.DeviceEventsHistory;
import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.iotapi.location.AugmentedDevice;
import de.quadato.iotapi.location.NodeType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.api.events.AcknowledgeAlarmEvent;
import de.quadato.smokerapp.core.api.events.ArmLocationEvent;
import de.quadato.smokerapp.core.api.events.DecreaseNotificationsEvent;
import de.quadato.smokerapp.core.api.events.DecreaseSystemMessagesEvent;
import de.quadato.smokerapp.core.api.events.DecreaseTasksEvent;
import de.quadato.smokerapp.core.api.events.DeleteAccountEvent;
import de.quadato.smokerapp.core.api.events.DeleteBuildingEvent;
import de.quadato.smokerapp.core.api.events.DeleteStructureEvent;
import de.quadato.smokerapp.core.api.events.DownloadBuildingStructureEvent;
import de.quadato.smokerapp.core.api.events.DownloadReportEvent;
import de.quadato.smokerapp.core.api.events.DuplicateBuildingEvent;
import de.quadato.smokerapp.core.api.events.DuplicateStructureEvent;
import de.quadato.smokerapp.core.api.events.FilterEvent;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;
import de.quadato.smokerapp.core.api.events.GetDeviceEvent;
import de.quadato.smokerapp.core.api.events.LoadStatisticsEvent;
import de.quadato.smokerapp.core.api.events.LogoutEvent;
import de.quadato.smokerapp.core.api.events.RegisterForPushEvent;
import de.quadato.smokerapp.core.api.events.SelectDeviceEvent;
import de.quadato.smokerapp.core.api.events.ToggleBuildingEvent;
import de.quadato.smokerapp.core.api.events.UpdateBuildingsEvent;
import de.quadato.smokerapp.core.api.events.UpdateDeviceEvent;
import de.quadato.smokerapp.core.api.events.UpdateMessagesEvent;
import de.quadato.smokerapp.core.api.events.UpdateStatisticsEvent;
import de.quadato.smokerapp.datasetviews.deviceinfoview.RevokeDeviceEvent;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CommonHelpers;
import unnamed.CoreUtils;
import unnamed.ListCompat;
import unnamed.ViewModelCallback;

public final class EventsReceiver {
    /**
     * Once set by onDeleteAccount it is never reset here, so every later refresh returns at once.
     * It is volatile because refresh can run from the timer as well as from main-thread handlers.
     */
    public volatile boolean accountDeleted = false;
    /**
     * Only finalize writes this field, and it clears it. While it is null, scheduleRefresh still
     * refreshes once but posts no follow-up.
     */
    public volatile AsyncHandler asyncHandler;
    /**
     * Only onUpdateStatisticsEvent stores a token here. The other handlers either stop it
     * (stopRequest) or release it (releaseRequest) and then null it, so at most one statistics
     * request is tracked.
     */
    public volatile RequestToken requestToken;

    public EventsReceiver() {
    }

    // Bit flags choose what to reload: 1 buildings, 2 alarms, 4 notifications, 8 statistics, 16 device and downloads, 32 background task.
    public final void refresh(int flags) {
        // A null view model or a deleted account makes the whole call a no-op, whatever the flags.
        ViewModel vm = ViewModel.instance;
        if (vm != null && !this.accountDeleted) {
            if (vm.isAuthenticated()) {
                // Releases any tracked statistics request before deciding what to reload, so a new
                // UpdateStatisticsEvent does not find a stale token.
                if (this.requestToken != null) {
                    vm.releaseRequest(this.requestToken);
                    this.requestToken = null;
                }
                // View-level reloads need the secure setting, no navigation load in progress, and
                // a timeout above one second. A timeout of 1000 ms or less turns them off
                // entirely, though the alarm, notification, download and background branches below
                // still run.
                if (AppSettings.secure && !vm.getNavigation().loading && AppSettings.timeoutMillis > 1000) {
                    // With no device selected, only one of statistics (Tiles mode, bit 8) or
                    // buildings (Map mode, bit 1) is reloaded. With a device selected, bit 16
                    // alone triggers an UpdateDeviceEvent.
                    if (vm.getDevice() == null) {
                        if (vm.getViewMode() == ViewMode.Tiles && (flags & 8) == 8) {
                            NavigationItem ni = vm.getCurrentItem();
                            if (ni != null) {
                                // Delivered back to onUpdateStatisticsEvent in this class, which
                                // stores the new requestToken.
                                EventBus.getDefault().post(new UpdateStatisticsEvent(ni));
                            }
                        } else if (vm.getViewMode() == ViewMode.Map && (flags & 1) == 1) {
                            EventBus.getDefault().post(new UpdateBuildingsEvent());
                        }
                    } else if ((flags & 16) == 16) {
                        EventBus bus = EventBus.getDefault();
                        AugmentedDevice device = vm.getDevice();
                        if (device == null) {
                            throw new ArgumentNullException("device");
                        }
                        bus.post(new UpdateDeviceEvent(device));
                    }
                }
                // These four branches run regardless of view mode or the secure setting. For
                // example, flags -1 (all bits set) starts alarms, notifications, the downloads
                // dispatch and background runnable 1.
                if ((flags & 2) == 2) {
                    new GetAlarmsRequest(vm, new ViewModelCallback(vm, 0)).start();
                }
                if ((flags & 4) == 4) {
                    new GetNumUnreadNotificationsRequest(vm).start();
                }
                if ((flags & 16) == 16) {
                    ActiveDownloads downloads = vm.getDownloads();
                    Async.startAsync(new DispatchRunnable(0, downloads, vm));
                }
                if ((flags & 32) == 32) {
                    Async.startAsync(new EventsReceiverRunnable(this, 1));
                }
            } else if (vm.isAuthenticating() && StringUtil.hasText(IoTController.accessToken)) {
                if ((flags & 4) == 4) {
                    new GetNumUnreadNotificationsRequest(vm).start();
                }
                if ((flags & 32) == 32) {
                    Async.startAsync(new EventsReceiverRunnable(this, 2));
                }
            }
        }
    }

    /**
     * Refreshes everything (-1 sets every bit) when the session is authenticated, then posts
     * runnable code 5 on the async handler, delayed by AppSettings.timeoutMillis.
     */
    public static void scheduleRefresh(EventsReceiver receiver) {
        if (ViewModel.isSessionAuthenticated()) {
            receiver.refresh(-1);
        }
        AsyncHandler asyncHandler = receiver.asyncHandler;
        if (asyncHandler != null) {
            int interval = AppSettings.timeoutMillis;
            // No delayed post is made when the timeout is 1000 ms or less. The disposed and
            // null-handler checks keep a disposed handler from receiving callbacks.
            if (interval > 1000) {
                EventsReceiverRunnable cancelled = new EventsReceiverRunnable(receiver, 4);
                if (!asyncHandler.disposed.get()) {
                    Handler handler = asyncHandler.getHandler();
                    if (handler != null) {
                        // removeCallbacks matches by runnable identity or equality, so this
                        // freshly built instance removes only what its equals lets it match.
                        handler.removeCallbacks(cancelled);
                    }
                }
                EventsReceiverRunnable next = new EventsReceiverRunnable(receiver, 5);
                if (!asyncHandler.disposed.get()) {
                    Handler handler = asyncHandler.getHandler();
                    if (handler != null) {
                        handler.postDelayed(next, interval);
                    }
                }
            }
        }
    }

    /**
     * Starts one UpdateTileRequest for each tile the selector returns.
     */
    public static void updateTiles(EventsReceiver receiver) {
        TileCollection tileInfos = (TileCollection) ViewModel.select(new MappingSelector(2));
        if (tileInfos != null) {
            for (TileDefinition tileInfo : (Iterable<TileDefinition>) tileInfos) {
                // Tiles without action that only show a device's event history are skipped
                if (tileInfo.getAction() == TileAction.None && tileInfo instanceof TileState
                        && ((TileState) tileInfo).getCurrentState() instanceof DeviceEventsHistory) {
                    continue;
                }
                // Re-read on every tile, so if the view model goes away partway through, the
                // remaining tiles are skipped rather than failing.
                ViewModel viewModel = ViewModel.instance;
                if (viewModel != null) {
                    new UpdateTileRequest(viewModel, tileInfo).start();
                }
            }
        }
    }

    /**
     * Unregisters from the bus and disposes the handler when the receiver is collected. The field
     * is cleared before dispose so that a concurrent scheduleRefresh sees null.
     */
    @Override
    public final void finalize() throws Throwable {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AsyncHandler asyncHandler = this.asyncHandler;
        this.asyncHandler = null;
        if (asyncHandler != null) {
            asyncHandler.dispose();
        }
        super.finalize();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onResetDashboardEvent(@NonNull FragmentInteractionEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null && StringUtil.equalsNullSafe(e.tag, "ResetDashboard")) {
            vm.setExpandedUserValue(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onGetDeviceEvent(@NonNull GetDeviceEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm == null) {
            return;
        }
        // Stops, rather than releases, any running statistics request before loading device
        // history.
        if (this.requestToken != null) {
            vm.stopRequest(this.requestToken);
            this.requestToken = null;
        }
        // The false argument contrasts with onUpdateDeviceEvent, which passes true for the same
        // request type.
        GetDeviceHistoryRequest request = new GetDeviceHistoryRequest(vm, e.deviceUuid, false);
        // On an explicit refresh, the request gets a wait dialog from the current activity when
        // that activity can provide one. Any earlier reference is cleared first, and the activity
        // is held weakly so the request does not keep it alive.
        if (e.refresh) {
            Activity currentActivity = ApplicationContextProvider.getCurrentActivity();
            if (currentActivity instanceof WaitDialogProvider) {
                WaitDialogProvider provider = (WaitDialogProvider) currentActivity;
                Reference waitDialog = request.waitDialog;
                if (waitDialog != null) {
                    waitDialog.clear();
                    request.waitDialog = null;
                }
                if (provider != null) {
                    request.waitDialog = new WeakReference<>(provider);
                }
            }
        }
        request.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLoadStatisticsEvent(@NonNull LoadStatisticsEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm == null) {
            return;
        }
        // Unlike onUpdateStatisticsEvent, this path releases the token and never stores the new
        // request's token.
        if (this.requestToken != null) {
            vm.releaseRequest(this.requestToken);
            this.requestToken = null;
        }
        // Country needs a company, and City needs both a company and a country. When one is
        // missing, no request starts. Node types not listed also start nothing.
        switch (e.item.getType()) {
            case All:
                new GetBuildingsRequest(vm).start();
                break;
            case Companies:
                new GetCompaniesRequest(vm, false).start();
                break;
            case PrivateHouses:
                new GetPrivateHousesRequest(vm, false).start();
                break;
            case Company:
                new GetCompanyRequest(vm, e.item, false).start();
                break;
            case Country:
                String company = e.item.getCompany();
                if (company != null) {
                    new GetCountryRequest(vm, company, e.item, false).start();
                    break;
                } else {
                    break;
                }
            case City:
                String company2 = e.item.getCompany();
                if (company2 != null) {
                    String country = e.item.getCountry();
                    if (country != null) {
                        new GetCityRequest(vm, company2, country, e.item, false).start();
                        break;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            case Building:
                new GetBuildingRequest(vm, e.item, false).start();
                break;
            case Structure:
                new GetNodeRequest(vm, e.item, false).start();
                break;
        }
        // -9 is every bit except 8, so everything but statistics is reloaded; the statistics load
        // was just started above.
        refresh(-9);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onUpdateMessagesEvent(@NonNull UpdateMessagesEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null) {
            new GetNumUnreadNotificationsRequest(vm).start();
            // -5 clears bit 4, so the notification count started just above is not requested a
            // second time.
            refresh(-5);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onUpdateBuildingsEvent(@NonNull UpdateBuildingsEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null) {
            new GetBuildingsRequest(vm).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRegisterForPushEvent(@NonNull RegisterForPushEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null) {
            new RegisterForPushRequest(vm).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onUpdateStatisticsEvent(@NonNull UpdateStatisticsEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm == null) {
            return;
        }
        // The tracked request is stopped even when the loading check below then returns without
        // starting a replacement.
        if (this.requestToken != null) {
            vm.stopRequest(this.requestToken);
            this.requestToken = null;
        }
        if (vm.getNavigation().loading) {
            return;
        }
        // Each branch keeps the token the request returns so the next statistics, device or load
        // event can cancel it. The All type has no branch here, so it leaves the token null.
        switch (e.item.getType()) {
            case Companies:
                this.requestToken = new GetCompaniesRequest(vm, true).start();
                break;
            case PrivateHouses:
                this.requestToken = new GetPrivateHousesRequest(vm, true).start();
                break;
            case Company:
                this.requestToken = new GetCompanyRequest(vm, e.item, true).start();
                break;
            case Country:
                String company = e.item.getCompany();
                if (company != null) {
                    this.requestToken = new GetCountryRequest(vm, company, e.item, true).start();
                    break;
                } else {
                    break;
                }
            case City:
                String company2 = e.item.getCompany();
                if (company2 != null) {
                    String country = e.item.getCountry();
                    if (country != null) {
                        this.requestToken = new GetCityRequest(vm, company2, country, e.item, true).start();
                        break;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            case Building:
                this.requestToken = new GetBuildingRequest(vm, e.item, true).start();
                break;
            case Structure:
                this.requestToken = new GetNodeRequest(vm, e.item, true).start();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onUpdateDeviceEvent(@NonNull UpdateDeviceEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm == null) {
            return;
        }
        // The previous statistics request is released, and nothing is reloaded while navigation is
        // loading.
        if (this.requestToken != null) {
            vm.releaseRequest(this.requestToken);
            this.requestToken = null;
        }
        if (vm.getNavigation().loading) {
            return;
        }
        new GetDeviceHistoryRequest(vm, e.device.getUuid(), true).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSelectDeviceEvent(@NonNull SelectDeviceEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null) {
            if (this.requestToken != null) {
                vm.stopRequest(this.requestToken);
                this.requestToken = null;
            }
            // refresh runs even when the view model is null; it then simply returns.
            vm.setDevice(e.device);
        }
        // -17 clears bit 16, so selecting a device does not immediately post UpdateDeviceEvent or
        // dispatch downloads.
        refresh(-17);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRevokeDeviceEvent(@NonNull RevokeDeviceEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null && vm.getDevice() != null) {
            vm.revokeDevice(vm.getDevice());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLogoutEvent(@NonNull LogoutEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null) {
            // Resets all four counters to zero before dumping the view model's state.
            vm.updateCounts(0L, 0L, 0L, 0L, null);
            DebugUtil.logObjectDump(vm);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDeleteAccount(@NonNull DeleteAccountEvent e) {
        // Set before the null check, so refresh is disabled even when no view model exists to send
        // the delete request.
        this.accountDeleted = true;
        ViewModel vm = ViewModel.instance;
        if (vm != null) {
            UuidOwner account = vm.getAccount();
            if (account != null) {
                new DeleteAccountRequest(vm, account.getUuid()).start();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDeleteBuildingEvent(@NonNull DeleteBuildingEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null) {
            new DeleteBuildingRequest(vm, e.buildingUuid).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDuplicateBuildingEvent(@NonNull DuplicateBuildingEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null) {
            new DuplicateBuildingRequest(vm, e.buildingUuid).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onToggleBuildingEvent(@NonNull ToggleBuildingEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null) {
            new ToggleBuildingRequest(vm, e.buildingUuid).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDuplicateStructureEvent(@NonNull DuplicateStructureEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null) {
            new DuplicateStructureRequest(vm, e.structureUuid).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDeleteStructureEvent(@NonNull DeleteStructureEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null) {
            new DeleteStructureRequest(vm, e.structureUuid).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFilterEvent(@NonNull FilterEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm == null) {
            return;
        }
        // Works on a copy and hands the result back through setDeviceFilter. Statuses other than
        // Active, Warning and Error stay as they were. For example, {Active, Warning, Error} with
        // a Warning event becomes {Warning}, and None restores all three.
        EnumSet<DeviceStatus> filter = EnumSet.copyOf(vm.getDeviceFilter());
        switch (e.filter) {
            case None:
                filter.add(DeviceStatus.Error);
                filter.add(DeviceStatus.Active);
                filter.add(DeviceStatus.Warning);
                break;
            case Active:
                filter.add(DeviceStatus.Active);
                filter.remove(DeviceStatus.Warning);
                filter.remove(DeviceStatus.Error);
                break;
            case Warning:
                filter.add(DeviceStatus.Warning);
                filter.remove(DeviceStatus.Active);
                filter.remove(DeviceStatus.Error);
                break;
            case Failure:
                filter.add(DeviceStatus.Error);
                filter.remove(DeviceStatus.Active);
                filter.remove(DeviceStatus.Warning);
                break;
        }
        vm.setDeviceFilter(filter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDownloadReport(@NonNull DownloadReportEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null) {
            Context context = ApplicationContextProvider.instance;
            // Builds the report URL path from the locale, the optional report type and the report
            // uuid, joined by "/".
            Locale common = Strings.normalizeLocale(Strings.getCurrentLocale());
            ArrayList<String> fileUrlParts = new ArrayList<>();
            String text = common.toString();
            // Locale as "language_COUNTRY", falling back to the plain locale text
            String countryCode = null;
            // For locale text "de_de" this yields "de_DE". If the part after "_" is null,
            // requireNonNull throws, the throwable is swallowed, and the raw locale text is used.
            try {
                String language = StringUtil.substringBefore(text, "_", false);
                String country = StringUtil.substringAfter(text, "_", false);
                Objects.requireNonNull(country);
                countryCode = language + "_" + country.toUpperCase();
            } catch (Throwable ignored) {
            }
            fileUrlParts.add(countryCode != null ? countryCode : text);
            String controller = "/api/v1/reports/downloadReport/";
            String fileExt = ".pdf";
            String mimeType = "application/pdf";
            // A report type switches to the multi-report endpoint and a ZIP result; without one, a
            // single PDF is requested.
            if (StringUtil.hasText(e.reportType)) {
                fileUrlParts.add(e.reportType);
                controller = "/api/v1/reports/downloadReports/";
                fileExt = ".zip";
                mimeType = "application/zip";
            }
            // Builds the query from the optional start and end times. Both times 100 and 200 give
            // "?start=100&end=200", only the end gives "?end=200", and neither gives an empty
            // query.
            String prefix = "";
            if (e.startTime != null) {
                prefix = "start=" + e.startTime;
            }
            if (e.endTime != null) {
                prefix = CoreUtils.newBuilderFrom(prefix).append(!prefix.isEmpty() ? "&end=" : "end=").append(e.endTime).toString();
            }
            String query = StringUtil.hasText(prefix) ? CommonHelpers.concatStrings("?", prefix) : prefix;
            fileUrlParts.add(e.uuid);
            Uri uri = Uri.parse(AppSettings.getUrl("Reporting") + controller + StringUtil.joinCollection(fileUrlParts, "/") + query);
            uri.toString();
            // The last path segment is e.uuid, because the query is not part of the path. The file
            // name is the report type, a space, the uuid and the extension, passed through
            // toFileName and prefixed with "Report_".
            String fileName = "Report_" + StringUtil.toFileName(CommonHelpers.newStringBuilder(e.reportType, " ").append(uri.getLastPathSegment()).append(fileExt).toString());
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(Strings.getString(R.string.deviceInfoView_download_title) + " \"" + fileName + "\"");
            request.setVisibleInDownloadsUi(true);
            request.setMimeType(mimeType);
            request.allowScanningByMediaScanner();
            // 1 is DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the
            // notification stays after the download finishes.
            request.setNotificationVisibility(1);
            request.setAllowedOverMetered(true);
            request.setAllowedOverRoaming(true);
            // The charging and idle settings are touched only from API 24 on.
            if (Build.VERSION.SDK_INT >= 24) {
                ListCompat.disableRequiresCharging(request);
                ListCompat.disableRequiresDeviceIdle(request);
            }
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // The current IoT access token is sent as a bearer token, so the download is
            // authorised as the logged-in user.
            request.addRequestHeader("Authorization", "Bearer " + IoTController.accessToken);
            request.addRequestHeader("content-type", "application/json");
            request.addRequestHeader("pragma", "no-cache");
            request.addRequestHeader("Accept", "application/json, text/plain, */*");
            request.addRequestHeader("Accept-Encoding", "gzip, deflate, br");
            request.addRequestHeader("cache-control", "no-cache");
            request.addRequestHeader("access-control-allow-origin", "*");
            ActiveDownloads activeDownloads = vm.getDownloads();
            long jobId = downloadManager.enqueue(request);
            // The cast requires the view model's downloads to be a Downloads instance. The enqueue
            // id is recorded under the report uuid only while the downloads object is not
            // disposed.
            Downloads downloads = (Downloads) activeDownloads;
            if (!downloads.disposed) {
                downloads.downloadIds.put(e.uuid, jobId);
                downloads.notifyChange();
            }
            vm.notifyPropertyChanged(96);
        }
    }

    /**
     * Runs with ThreadMode.MAIN, so it is delivered directly when posted from the main thread
     * rather than queued like the MAIN_ORDERED handlers. It needs no view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadBuildingStructureEvent(@NonNull DownloadBuildingStructureEvent e) {
        Context context = ApplicationContextProvider.instance;
        // The URL is built from buildingUuid, while the file name comes from structureUuid with
        // its ends trimmed and spaces replaced by underscores.
        Uri uri = Uri.parse(AppSettings.getUrl("Building") + "/api/v1/location/buildings/export/" + e.buildingUuid);
        String fileName = "Export_" + StringUtil.replaceAll(e.structureUuid.trim(), " ", "_") + ".xlsx";
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setVisibleInDownloadsUi(true);
        request.setShowRunningNotification(true);
        request.allowScanningByMediaScanner();
        request.setTitle(Strings.getString(R.string.navigation_item_export_structure_download_title) + " \"" + fileName + "\"");
        request.addRequestHeader("Accept-Language", AppSettings.getLocale().getLanguage());
        request.addRequestHeader("Authorization", IoTController.accessToken);
        request.setNotificationVisibility(1);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        downloadManager.enqueue(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArmLocationEvent(@NonNull ArmLocationEvent e) {
        ViewModel vm = ViewModel.instance;
        // Arming is only requested when an account is loaded. A null node uuid becomes "" and a
        // null node type becomes NodeType.Unknown before the request is built.
        if (vm == null || vm.getAccount() == null) {
            return;
        }
        String nodeUuid = e.nodeUuid != null ? e.nodeUuid : "";
        NodeType nodeType = e.nodeType != null ? e.nodeType : NodeType.Unknown;
        boolean armed = e.armed;
        new SetArmedRequest(vm, nodeUuid, nodeType, armed).start();
    }

    /**
     * POSTING delivers on the posting thread synchronously, so the acknowledge request starts on
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleAcknowledgeAlarmEvent(@NonNull AcknowledgeAlarmEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null) {
            new AcknowledgeDeviceAlarmRequest(vm, e.deviceUuid).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDecreaseNotificationsEvent(@NonNull DecreaseNotificationsEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null) {
            // The event's count is passed through unchanged. This handler does no bounds checking
            // of its own.
            vm.decrementUnreadNotifications(e.count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDecreaseSystemMessagesEvent(@NonNull DecreaseSystemMessagesEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null) {
            vm.decrementUnreadSystemMessages(e.count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDecreaseTasksEvent(@NonNull DecreaseTasksEvent e) {
        ViewModel vm = ViewModel.instance;
        if (vm != null) {
            vm.decrementNumTasks();
        }
    }
}
