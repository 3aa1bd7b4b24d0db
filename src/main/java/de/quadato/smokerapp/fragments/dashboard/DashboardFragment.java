/*
 * Runs the dashboard screen: it inflates a data-bound layout, connects its views to the shared
 * ViewModel singleton, and builds draggable tile views from the model's TileCollection. Nested
 * callback classes reach the fragment through a WeakReference or a referent base class. They are
 * disposed in onDestroyView or onPause so they stop acting once released. Model property changes,
 * tile collection changes and drag rearrangements all end in rebuildTiles, which recreates every
 * tile view. The fragment also forwards lifecycle calls to the embedded Google map, restarts login
 * on resume when the session is not authenticated, and turns a scanned digit code into a 20-digit
 * id for device registration.
 */
package de.quadato.smokerapp.fragments.dashboard;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.exceptions.CognitoNotAuthorizedException;

import de.quadato.activity.InterceptionActivity;
import de.quadato.activity.PointerPosition;
import de.quadato.common.application.AppSettings;
import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.observable.ObservableIterable;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.security.permission.AppPermissions;
import de.quadato.common.threading.Async;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.Comparators;
import de.quadato.common.types.Disposable;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.Size;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.ScanProvider;
import de.quadato.smokerapp.core.api.LoginCallback;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.TileCollection;
import de.quadato.smokerapp.core.model.TileDefinition;
import de.quadato.smokerapp.core.model.TileState;
import de.quadato.smokerapp.core.model.TileType;
import de.quadato.smokerapp.core.model.ViewMode;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.qrcode.QRCode;
import de.quadato.smokerapp.core.qrcode.integrator.IntentIntegrator;
import de.quadato.smokerapp.core.qrcode.integrator.IntentResult;
import de.quadato.smokerapp.core.userpool.User;
import de.quadato.smokerapp.core.userpool.UserPoolHelper;
import de.quadato.smokerapp.databinding.DashboardScreenBinding;
import de.quadato.smokerapp.datasetviews.devicesummaryview.OnExpandedListener;
import de.quadato.smokerapp.datasetviews.mapsview.BuildingMapView;
import de.quadato.smokerapp.datasetviews.viewmodeselectionview.ViewModeSelectionView;
import de.quadato.smokerapp.dialog.registerdevicedialog.RegisterDeviceDialog;
import de.quadato.smokerapp.fragments.dashboard.tiles.ButtonTileView;
import de.quadato.smokerapp.fragments.dashboard.tiles.GraphTileView;
import de.quadato.smokerapp.fragments.dashboard.tiles.StatusTileView;
import de.quadato.views.customscrollview.CustomScrollView;
import de.quadato.views.dashboardlayout.ArrangeChangeCallback;
import de.quadato.views.dashboardlayout.DashboardLayout;
import de.quadato.views.dashboardlayout.DragEventCallback;
import de.quadato.views.maps.MapView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LandingPageRunnable;
import unnamed.UnlockDashboardLongClickListener;

/**
 * As a LoginCallback it receives the outcome of the viewModel.login calls made in onResume and
 * onFailure. As a ScanProvider it starts QR scans whose results come back through
 * onActivityResult.
 */
public class DashboardFragment extends BaseFragment implements LoginCallback, ScanProvider {
    public static final int DEFAULT_VALUE3 = 0;

    /**
     * Set in onStart or onResume and disposed and cleared in onPause; the null checks in both
     * start methods keep a single receiver in this field.
     */
    public EventsReceiver eventsReceiver;
    /**
     * A process-wide singleton shared with the nested callbacks and the layout binding; it
     * outlives this fragment, which is why the model callback is removed from it in onDestroyView.
     */
    public final ViewModel viewModel = ViewModel.getInstance();
    public DashboardScreenBinding binding;

    public ViewModeChangedHandler viewModeChangedHandler;
    public OnModelPropertyChangedCallback modelChangedCallback;
    public ExpandedListener expandedListener;

    public BuildingMapView mapView;
    public CustomScrollView scrollView;

    public OnDragEventListener dragEventListener;
    /**
     * The collection that tilesChangedCallback is attached to; OnModelPropertyChangedCallback
     * swaps both together, detaching the old callback before attaching a new one.
     */
    public TileCollection tiles;
    public TilesChangedCallback tilesChangedCallback;

    /**
     * Screen width in density-independent pixels, computed once in onCreateView and handed to the
     * binding as its view mode variable.
     */
    public final ObservableInt screenWidthDp = new ObservableInt();

    @Override
    public final boolean canNavigateBack() {
        return false;
    }

    @Override
    public final void onSuccess() {
        // Login succeeded; the UI work is posted to the main thread, where an activity that is
        // itself a LoginCallback takes over, and otherwise only the sign-in wait dialog is closed.
        runOnUiThread(new WeakRunnable<DashboardFragment>(DashboardFragment.this) {
            @Override
            public void runWith(@NonNull DashboardFragment referencedObject) {
                FragmentActivity activity = referencedObject.getActivity();
                if (activity instanceof LoginCallback) {
                    ((LoginCallback) activity).onSuccess();
                } else {
                    referencedObject.dismissWaitDialog();
                }
            }
        });
    }

    /**
     * Handles the QR scan started by startScan: it takes a device id from the scan, or falls back
     * to AppSettings.senderId, checks it, and shows either the register-device dialog or the
     * invalid-code dialog.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A null parse result ends handling without any dialog.
        if (result != null) {
            String deviceId = result.contents;
            // Handling goes on if the scan gave contents or a senderId is set; with neither,
            // nothing happens.
            if (deviceId != null || AppSettings.senderId != null) {
                // Only the text between "IMEI:" and the next ";" is kept from such codes.
                if (deviceId != null && deviceId.startsWith("IMEI:")) {
                    // QR code with additional data - use only the IMEI field data
                    deviceId = StringUtil.substringBetween(deviceId, "IMEI:", ";");
                }
                String trimmed;
                if (deviceId != null) {
                    trimmed = StringUtil.trimWhitespace(deviceId);
                } else {
                    // no QR-Code data - try to use the senderId instead
                    trimmed = StringUtil.trimWhitespace(AppSettings.senderId);
                }
                // Input that is blank after trimming is dropped silently.
                if (StringUtil.hasText(trimmed)) {
                    // Accepted codes are 1 to 20 characters, all digits; for example "ABC123" or a
                    // 21-digit code takes the invalid-code dialog path instead.
                    if (trimmed.length() <= 20 && StringUtil.containsOnlyChars(trimmed, (List) StringUtil.getDigits())) {
                        // Registration needs a current navigation item, and nothing is shown
                        // without one. Its uuid is read now, so the dialog uses the item that was
                        // current at scan time even if navigation changes during the delay.
                        final NavigationItem item = viewModel.getCurrentItem();
                        if (item != null) {
                            final String uuid = item.getUuid();
                            // Both dialogs are posted 200 ms later on the UI thread instead of
                            // being shown inside onActivityResult.
                            runOnUiThreadDelayed(200, new WeakRunnable<DashboardFragment>(DashboardFragment.this) {
                                @Override
                                public void runWith(@NonNull DashboardFragment referencedObject) {
                                    StringBuilder builder = new StringBuilder(trimmed);
                                    // Left-pads with zeros to exactly 20 characters; for example
                                    // "12345" becomes "00000000000000012345" (15 zeros). Input is
                                    // already at most 20 long, so nothing is cut.
                                    while (builder.length() < 20) {
                                        builder.insert(0, "0");
                                    }
                                    final String paddedCode = builder.toString();
                                    CustomDialogFragment.showDialog(new RegisterDeviceDialog(paddedCode, uuid));
                                }
                            });
                        }
                    } else {
                        runOnUiThreadDelayed(200, new WeakRunnable<DashboardFragment>(DashboardFragment.this) {
                            @Override
                            public void runWith(@NonNull DashboardFragment referencedObject) {
                                String title = Strings.getString(R.string.invalid_code_dialog_title);
                                String message = Strings.getString(R.string.invalid_code_dialog_body);
                                MessageDialogs.showMessageDialog(title, message, null, null, null);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Sets two independent counts from the physical screen width: the device RecyclerView's span
     * count and the dashboard tile grid's column count. It does nothing before onCreateView has
     * set binding.
     */
    public final void updateGridLayout() {
        if (binding != null) {
            PointF screenSize = ViewUtil.getPhysicalScreenSize(getContext());
            if (screenSize != null) {
                String dbgMessage = String.format(Locale.ROOT, "DeviceSize: %.2f x %.2f", screenSize.x, screenSize.y);
            }

            // Tablets and landscape get one span per 2.5 units of width, at least 1; for example
            // width 6.0 gives floor(2.4) = 2 spans. Portrait phones and an unknown size get a
            // single span.
            if ((viewModel.isTablet() || isLandscape()) && screenSize != null) {
                int spanCount = Math.max(1, (int) Math.floor(screenSize.x / 2.5F));
                GridLayoutManager layoutManager = (GridLayoutManager) binding.deviceRecyclerView.getLayoutManager();
                // The span count is only written when it differs, so repeated calls from
                // configuration changes skip redundant setSpanCount calls.
                if (layoutManager != null && layoutManager.getSpanCount() != spanCount) {
                    layoutManager.setSpanCount(spanCount);
                }
            } else {
                // phones in portrait mode or unknown screen size
                GridLayoutManager layoutManager = (GridLayoutManager) binding.deviceRecyclerView.getLayoutManager();
                if (layoutManager != null && layoutManager.getSpanCount() != 1) {
                    layoutManager.setSpanCount(1);
                }
            }

            int columnCount;
            if (screenSize != null) {
                // One tile column per 0.55 units of width, at least 1; for example 6.0 gives
                // floor(10.9) = 10 columns and 2.5 gives 4. rebuildTiles repeats this formula, so
                // both places must change together.
                columnCount = Math.max(1, (int) Math.floor(screenSize.x / 0.55F));
            } else {
                // Falls back to 4 columns when the physical size cannot be determined.
                columnCount = 4;
            }
            if (binding.dashboardLayout.getColumnCount() != columnCount) {
                binding.dashboardLayout.setColumnCount(columnCount);
            }

        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes spans and columns after rotation or resize; this path does not call
        // rebuildTiles.
        updateGridLayout();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Converts the real screen width in pixels to dp; for example 1080 px at density 2.625
        // gives round(411.4) = 411.
        Size screenSize = ViewUtil.getRealScreenSize(inflater.getContext());
        if (inflater.getContext() == null) {
            throw new ArgumentNullException("context");
        }
        DisplayMetrics metrics = ApplicationContextProvider.getAppContext().getResources().getDisplayMetrics();
        int width = Math.round(screenSize.width / metrics.density);
        width = Math.round(width);
        screenWidthDp.set(width);

        // attachToRoot is false because the fragment manager adds the returned root view itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dashboard_screen, container, false);

        // PROPERTY BINDINGS
        binding.setViewModel(viewModel);
        binding.setViewMode(screenWidthDp);
        // With nested scrolling off, the list moves with the outer scroll view instead of
        // scrolling on its own.
        binding.deviceRecyclerView.setNestedScrollingEnabled(false);
        RecyclerView.ItemAnimator itemAnimator = binding.deviceRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
            // Without change animations, item updates rebind in place instead of cross-fading.
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        RecyclerView.LayoutManager recyclerViewLayoutManager = binding.deviceRecyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so this also covers the grid manager that
        // updateGridLayout casts to; auto-measure lets the list size itself to its content.
        if (recyclerViewLayoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewLayoutManager;
            layoutManager.setAutoMeasureEnabled(true);
        }
        // The list and info views expose their own data objects, which go to the binding so layout
        // expressions can reach them.
        binding.setDeviceListData(binding.deviceListView.getViewData());
        binding.setDeviceInfoData(binding.deviceInfoView.getViewData());

        // Listeners
        viewModeChangedHandler = new ViewModeChangedHandler(this);
        binding.viewModeSelectionView.setOnViewModeChangedListener(viewModeChangedHandler);

        // Cached because the lifecycle methods and nested callbacks use them after inflation;
        // mapView is cleared again in onDestroyView.
        mapView = binding.buildingMapView;
        scrollView = binding.scrollView;

        expandedListener = new ExpandedListener(this);
        binding.deviceSummaryView.setExpandedListener(expandedListener);

        // DASHBOARD
        binding.dashboardLayout.setEmptyRows(0);
        binding.dashboardLayout.setGripColor(ContextCompat.getColor(inflater.getContext(), R.color.colorPrimary));
        dragEventListener = new OnDragEventListener(this);
        binding.dashboardLayout.setDragCallback(dragEventListener);
        binding.dashboardLayout.setArrangeChangeCallback(dragEventListener);

        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        // The map's onDestroy is paired with the created flag set in onViewCreated. The map is
        // normally destroyed with its view in onDestroyView; this covers a map still held here.
        if (mapView != null) {
            mapView.mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // Each listener is read into a local, disposed, and its field nulled, so a second call
        // finds nothing left to dispose.
        ViewModeChangedHandler vmChangedHandler = viewModeChangedHandler;
        if (vmChangedHandler != null) {
            vmChangedHandler.dispose();
            viewModeChangedHandler = null;
        }
        OnModelPropertyChangedCallback pChangedCallback = modelChangedCallback;
        if (pChangedCallback != null) {
            // The callback is removed from the singleton before disposal, otherwise the
            // longer-lived ViewModel would keep calling into it after the view is gone.
            viewModel.removeOnPropertyChangedCallback(pChangedCallback);
            pChangedCallback.dispose();
            modelChangedCallback = null;
        }
        ExpandedListener expListener = expandedListener;
        if (expListener != null) {
            expListener.dispose();
            expandedListener = null;
        }
        OnDragEventListener dragListener = dragEventListener;
        if (dragListener != null) {
            dragListener.dispose();
            dragEventListener = null;
        }
        // Nulling mapView after destroying the map makes the check in onDestroy find null, so the
        // map receives onDestroy once.
        if (mapView != null) {
            mapView.mapView.onDestroy();
            mapView = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onFailure(final Exception exception) {
        // A CognitoNotAuthorizedException with stored credentials gets a retry: the session is
        // refreshed, then login runs again with this fragment as the callback, so the result
        // returns to onSuccess or onFailure.
        if (exception instanceof CognitoNotAuthorizedException) {
            // The wait dialog is shown only if it is not already up, so repeated failures do not
            // stack dialogs.
            if (!(isWaitDialogShowing())) {
                String dialogMessage = Strings.getString(R.string.signin_waitdialog_signing_in);
                showWaitDialog(dialogMessage);
            }
            // If a login is already in progress, no retry starts and the generic failure report
            // below runs instead.
            if (!viewModel.isAuthenticating()) {
                final User user = UserPoolHelper.getCurrentUser();
                if (user != null && user.hasCredentials()) {
                    // try to login with the original user first!
                    Async.startAsync(new WeakRunnable<DashboardFragment>(DashboardFragment.this) {
                        @Override
                        public void runWith(@NonNull DashboardFragment referencedObject) {
                            User currentUser = UserPoolHelper.getCurrentUser();
                            // The user is read again inside the task, and a null user is treated
                            // like a failed refresh.
                            if (currentUser != null && currentUser.refreshSession(null)) {
                                referencedObject.viewModel.login(UserPoolHelper.getCurrentUser(), referencedObject);
                            } else {
                                // This is the same report as the generic path: an activity that is
                                // a LoginCallback takes over, otherwise the wait dialog closes and
                                // a login-failed dialog appears.
                                referencedObject.runOnUiThread(new WeakRunnable<DashboardFragment>(referencedObject) {
                                    @Override
                                    public void runWith(@NonNull DashboardFragment referencedObject) {
                                        FragmentActivity activity = referencedObject.getActivity();
                                        if (activity instanceof LoginCallback) {
                                            ((LoginCallback) activity).onFailure(exception);
                                        } else {
                                            String errorMessage = null;
                                            if (exception != null) {
                                                errorMessage = UserPoolHelper.getErrorMessage(exception);
                                            }
                                            referencedObject.dismissWaitDialog();
                                            String title = Strings.getString(R.string.login_failed_dialog_title);
                                            String message = errorMessage == null ? Strings.getString(R.string.generic_error_text) : errorMessage;
                                            MessageDialogs.showMessageDialog(title, message, null, new LandingPageRunnable(referencedObject, 0), new LandingPageRunnable(referencedObject, 1));
                                        }
                                    }
                                });
                            }
                        }
                    });
                    // Returning here stops the generic failure report from also running while the
                    // retry is pending.
                    return;
                }
            }
        }
        // The generic path handles any other exception, including null, and not-authorized
        // failures where no retry was started.
        runOnUiThread(new WeakRunnable<DashboardFragment>(this) {
            @Override
            public void runWith(@NonNull DashboardFragment referencedObject) {
                FragmentActivity activity = referencedObject.getActivity();
                if (activity instanceof LoginCallback) {
                    ((LoginCallback) activity).onFailure(exception);
                } else {
                    String errorMessage = null;
                    if (exception != null) {
                        errorMessage = UserPoolHelper.getErrorMessage(exception);
                    }
                    referencedObject.dismissWaitDialog();
                    String title = Strings.getString(R.string.login_failed_dialog_title);
                    // A null message, from a null exception or from getErrorMessage, falls back to
                    // the generic error text.
                    String message = errorMessage == null ? Strings.getString(R.string.generic_error_text) : errorMessage;
                    MessageDialogs.showMessageDialog(title, message, null, new LandingPageRunnable(referencedObject, 0), new LandingPageRunnable(referencedObject, 1));
                }
            }
        });
    }

    @Override
    public final void onPause() {
        // The EventBus receiver is unregistered on pause and recreated in onResume. Bus events are
        // therefore dropped while the fragment is paused but still started.
        EventsReceiver receiver = eventsReceiver;
        if (receiver != null) {
            receiver.dispose();
            eventsReceiver = null;
        }
        if (mapView != null) {
            MapView map = mapView.mapView;
            com.google.android.gms.maps.MapView googleMapView = map.googleMapView;
            // pause the Google map only if it was resumed
            if (googleMapView != null && map.resumed) {
                googleMapView.onPause();
                // Clearing resumed turns a second onPause into a no-op for the map, and lets
                // onResume mark it again.
                map.resumed = false;
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Re-creates the EventBus receiver dropped in onPause and resumes the map before checking
        // sign-in.
        super.onResume();
        if (eventsReceiver == null) {
            eventsReceiver = new EventsReceiver(this);
        }
        if (mapView != null) {
            mapView.mapView.onResume();
        }

        User user = UserPoolHelper.getCurrentUser();
        // A signed-in user without an authenticated session triggers login behind a wait dialog
        // unless one is already running. An authenticated session only closes a leftover wait
        // dialog, and any other case, including no user, posts a LandingPage event.
        if (user != null && user.isCurrentUser()) {
            if (!viewModel.isAuthenticated()) {
                if (!(isWaitDialogShowing())) {
                    String dialogMessage = Strings.getString(R.string.signin_waitdialog_signing_in);
                    showWaitDialog(dialogMessage);
                }
                if (!viewModel.isAuthenticating()) {
                    viewModel.login(user, this);
                }
            } else if (isWaitDialogShowing()) {
                dismissWaitDialog();
            }
        } else {
            // not signed in
            EventBus.getDefault().post(FragmentInteractionEvent.of("LandingPage"));
        }
    }

    @Override
    public final void onStart() {
        // The receiver is also created here so events arrive once the fragment is started; the
        // null check avoids a second one when onResume follows.
        super.onStart();
        if (mapView != null) {
            mapView.mapView.onStart();
        }
        if (eventsReceiver == null) {
            eventsReceiver = new EventsReceiver(this);
        }
    }

    @Override
    public final void onStop() {
        if (mapView != null) {
            mapView.mapView.onStop();
        }
        super.onStop();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // This runs after onCreateView has set binding and mapView; updateGridLayout and
        // rebuildTiles below both use binding.
        super.onViewCreated(view, savedInstanceState);
        if (mapView != null) {
            MapView map = mapView.mapView;
            com.google.android.gms.maps.MapView googleMapView = map.googleMapView;
            // create the Google map only once
            if (googleMapView != null && !map.created) {
                // onCreate receives null instead of savedInstanceState, and the created flag stops
                // a second onCreate on the same map object.
                googleMapView.onCreate(null);
                map.created = true;
            }
        }
        if (viewModel != null) {
            // Each newly created view starts with the device filter reset.
            viewModel.resetDeviceFilter();
            // A single model callback is registered per view; onDestroyView removes it, so a
            // recreated view registers a fresh one.
            if (modelChangedCallback == null) {
                modelChangedCallback = new OnModelPropertyChangedCallback(this);
                viewModel.addOnPropertyChangedCallback(modelChangedCallback);
            }
        }

        ViewUtil.assignViewIds(view);
        updateGridLayout();
        // This first build does not attach tilesChangedCallback; that happens only when the model
        // reports the tiles property id.
        rebuildTiles();
    }


    @Override
    public final void startScan() {
        // The scan starts only when requestCameraPermission returns true; the result arrives in
        // onActivityResult.
        if (AppPermissions.requestCameraPermission(this)) {
            QRCode.startScan(this, null);
        }
    }

    @Override
    public final boolean onBackKeyPressed() {
        // Back is handled in priority order and consumed at the first step that applies: lock an
        // unlocked dashboard, clear history when a device is set, pop the navigation stack when it
        // holds more than one entry, then switch back to Tiles mode. Returning false leaves back
        // to the caller.
        ViewModel viewModel = ViewModel.instance;
        if (viewModel != null) {
            if (viewModel.isDashboardUnlocked()) {
                viewModel.setDashboardUnlocked(false);
                return true;
            } else if (viewModel.getDevice() != null) {
                viewModel.setHistory(null);
                return true;
            } else if (viewModel.getNavigation().getStackSize() > 1) {
                viewModel.getNavigation().navigateBack();
                return true;
            } else if (viewModel.getViewMode() != ViewMode.Tiles) {
                viewModel.setViewMode(ViewMode.Tiles);
                return true;
            }
        }
        return false;
    }

    @MainThread
    public final void rebuildTiles() {
        int columnCount;
        binding.dashboardLayout.removeAllViews();
        PointF screenSize = ViewUtil.getPhysicalScreenSize(getContext());
        // The column count repeats the formula from updateGridLayout so the grid matches before
        // tiles are added.
        if (screenSize != null) {
            columnCount = Math.max(1, (int) Math.floor(screenSize.x / 0.55F));
        } else {
            columnCount = 4;
        }
        if (binding.dashboardLayout.getColumnCount() != columnCount) {
            binding.dashboardLayout.setColumnCount(columnCount);
        }
        TileCollection tiles = viewModel.getTiles();
        // With no tile collection the layout stays empty after removeAllViews.
        if (tiles != null) {
            Comparator<TileDefinition> comparator = Comparators.forClass(TileDefinition.class);
            List<TileDefinition> tileList = tiles.getTiles();
            // Tiles are sorted with the comparator registered for TileDefinition when there is
            // one; otherwise they keep collection order. The sort works on the list returned by
            // getTiles().
            if (comparator != null) {
                Collections.sort(tileList, comparator);
            }
            // Layout is held off while the views are added and released after the loop.
            binding.dashboardLayout.suppressLayout(true);
            for (final TileDefinition tile : tileList) {
                View tileView = null;
                if (tile != null) {
                    // Null tiles and types with no case leave tileView null and are skipped.
                    switch (tile.getType()) {
                        case Status:
                            tileView = new StatusTileView(ApplicationContextProvider.getAppContext(), null, 0);
                            ((StatusTileView) tileView).setTileDefinition(tile);
                            // Initial state is bound only for tiles that carry a state and whose
                            // view tag holds a TileDefinition after setTileDefinition.
                            if (tile instanceof TileState) {
                                TileState state = (TileState) tile;
                                if (tileView.getTag() instanceof TileDefinition) {
                                    StatusTileView.bindState(((StatusTileView) tileView).binding.layout, state.getCurrentState());
                                }
                            }
                            break;
                        case Button:
                            tileView = new ButtonTileView(ApplicationContextProvider.getAppContext(), null, 0);
                            ((ButtonTileView) tileView).setTileDefinition(tile);
                            if (tile instanceof TileState) {
                                TileState state = (TileState) tile;
                                // Button tiles also require the tagged definition to be of type
                                // Button.
                                if (tileView.getTag() instanceof TileDefinition
                                        && ((TileDefinition) tileView.getTag()).getType() == TileType.Button) {
                                    ButtonTileView.bindState(((ButtonTileView) tileView).binding.tileButton, state.getCurrentState());
                                }
                            }
                            break;
                        case Graph:
                            tileView = new GraphTileView(ApplicationContextProvider.getAppContext(), null, 0);
                            ((GraphTileView) tileView).setTileDefinition(tile);
                            if (tile instanceof TileState) {
                                TileState state = (TileState) tile;
                                if (tileView.getTag() instanceof TileDefinition) {
                                    GraphTileView.bindState(((GraphTileView) tileView).binding.graphView, state.getCurrentState());
                                }
                            }
                            break;
                    }
                }
                if (tileView != null) {
                    // The params take their cell from the tile's stored position and their span
                    // from its stored size, limited to at most 4 columns by 2 rows; aspect is
                    // clamped to zero or more, so -1 becomes 0.
                    DashboardLayout.LayoutParams lp = new DashboardLayout.LayoutParams(0);
                    // maximum tile size in cells
                    Point maxSize = lp.maxSpan;
                    maxSize.x = Math.max(4, 1);
                    maxSize.y = Math.max(2, 1);
                    lp.aspect = Math.max(0f, tile.getAspect());
                    int x = tile.getPosition().x;
                    int y = tile.getPosition().y;
                    // Both a preset and a missing cell point are handled, so the params work
                    // either way.
                    if (lp.cell == null) {
                        lp.cell = new Point(x, y);
                    } else {
                        lp.cell.set(x, y);
                    }
                    lp.setColumnSpan(tile.getSize().x);
                    lp.setRowSpan(tile.getSize().y);
                    tileView.setLayoutParams(lp);
                    ((ViewGroup) tileView).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    tileView.setLongClickable(true);
                    tileView.setOnLongClickListener(new UnlockDashboardLongClickListener(0));
                }
                if (tileView != null) {
                    // Views are added with the params just built, in sorted order.
                    binding.dashboardLayout.addView(tileView, tileView.getLayoutParams());
                }
            }
            binding.dashboardLayout.suppressLayout(false);
        }
    }

    /**
     * Registers itself on the default EventBus when built and unregisters in dispose, so its
     * subscription lasts exactly as long as the receiver; the fragment is reached through
     * getReferent().
     */
    public static final class EventsReceiver extends DisposableCallback<DashboardFragment> {
        public EventsReceiver(DashboardFragment referent) {
            super(referent);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        @Override
        public final void dispose() {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            super.dispose();
        }

        /**
         * Delivered on the main thread, so touching the scroll view here is allowed.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onScrollToTopEvent(@NonNull ScrollToTopEvent event) {
            DashboardFragment fragment = getReferent();
            if (fragment != null && fragment.scrollView != null) {
                fragment.scrollView.smoothScrollTo(0, 0);
            }
        }

        /**
         * MAIN_ORDERED queues delivery on the main thread even when posted from it, so the poster
         * never runs this handler inline.
         */
        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        public void onUnlockDashboardEvent(@NonNull UnlockDashboardEvent event) {
            DashboardFragment fragment = getReferent();
            if (fragment != null) {
                ViewModel viewModel = fragment.viewModel;
                // Unlock requests are ignored while the session is not authenticated.
                if (viewModel.isAuthenticated()) {
                    viewModel.setDashboardUnlocked(true);
                }
            }
        }
    }

    /**
     * Reacts to three property ids of the shared ViewModel and ignores all others; the fragment is
     * held through a WeakReference that dispose clears.
     */
    public static final class OnModelPropertyChangedCallback extends Observable.OnPropertyChangedCallback implements Disposable {
        public WeakReference<DashboardFragment> fragmentRef;
        /**
         * uuid of the last current item seen. It starts null, so the first item with a non-null
         * uuid scrolls to the top, while later notifications with the same uuid do not.
         */
        public String uuid;

        public OnModelPropertyChangedCallback(DashboardFragment referencedObject) {
            fragmentRef = new WeakReference<>(referencedObject);
        }

        @Override
        public final void dispose() {
            if (fragmentRef != null) {
                fragmentRef.clear();
                fragmentRef = null;
            }
        }

        @Override
        public final void onPropertyChanged(Observable sender, int propertyId) {
            DashboardFragment fragment = fragmentRef == null ? null : fragmentRef.get();
            if (fragment != null) {
                ViewModel viewModel = fragment.viewModel;
                // device changed
                if (propertyId == 82) {
                    // Scrolls only when a device is set; clearing the device keeps the scroll
                    // position.
                    if (viewModel.getDevice() != null) {
                        // scroll to top
                        if (fragment.scrollView != null) {
                            fragment.scrollView.smoothScrollTo(0, 0);
                        }
                    }
                // current item changed
                } else if (propertyId == 182) {
                    if (viewModel.getCurrentItem() != null) {
                        if (!StringUtil.equalsNullSafe(uuid, viewModel.getCurrentItem().getUuid())) {
                            uuid = viewModel.getCurrentItem().getUuid();
                            // scroll to top
                            if (fragment.scrollView != null) {
                                fragment.scrollView.smoothScrollTo(0, 0);
                            }
                        }
                    }
                // tiles changed
                } else if (propertyId == 340) {
                    // When the model drops its tiles, the collection callback is detached and the
                    // reference cleared; tile views already shown stay until the next rebuild.
                    if (viewModel.getTiles() == null) {
                        // remove callback
                        TilesChangedCallback callback = fragment.tilesChangedCallback;
                        if (callback != null) {
                            ObservableIterable<TileDefinition> list = fragment.tiles;
                            if (list != null) {
                                list.removeOnIterableChangedCallback(callback);
                            }
                            callback.dispose();
                            fragment.tilesChangedCallback = null;
                        }
                        fragment.tiles = null;
                    } else {
                        // Rebuild first, then swap callbacks: the old one is removed from the old
                        // collection and disposed, and a fresh one is attached to the model's
                        // current collection, leaving one listener on the collection in use.
                        fragment.rebuildTiles();
                        TilesChangedCallback callback = fragment.tilesChangedCallback;
                        if (callback != null) {
                            ObservableIterable<TileDefinition> list = fragment.tiles;
                            if (list != null) {
                                list.removeOnIterableChangedCallback(callback);
                            }
                            callback.dispose();
                            fragment.tilesChangedCallback = null;
                        }
                        fragment.tiles = null;
                        fragment.tiles = viewModel.getTiles();
                        callback = new TilesChangedCallback(fragment);
                        fragment.tilesChangedCallback = callback;
                        fragment.tiles.addOnIterableChangedCallback(callback);
                    }
                }
            }
        }
    }

    /**
     * One object serves as both the drag callback and the arrange callback of the layout;
     * touchPosition and childRect are reused on every arrangement.
     */
    public static final class OnDragEventListener extends WeakRunnable<DashboardFragment> implements DragEventCallback, ArrangeChangeCallback {
        public final PointF touchPosition = new PointF();
        public final Rect childRect = new Rect();

        public OnDragEventListener(DashboardFragment fragment) {
            super(fragment);
        }

        @Override
        public final void runWith(@NonNull DashboardFragment referencedObject) {
            // When run, rebuilds all tiles from the model.
            referencedObject.rebuildTiles();
        }

        @Override
        public final void onDragItemSelected(@NonNull View itemView) {
            // A picked-up tile loses its pressed look; if it wraps a single child, clipping is
            // turned off and that child is raised by 15 dp so its shadow can draw past the tile
            // bounds.
            itemView.setPressed(false);
            itemView.invalidate();
            if (itemView instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) itemView;
                if (group.getChildCount() == 1) {
                    group.setClipChildren(false);
                    group.setClipToPadding(false);
                    ViewCompat.setElevation(group.getChildAt(0), ViewUtil.dpToPx(itemView.getContext(), 15.0F));
                    itemView.postInvalidate();
                }
            }
        }

        @Override
        public final void onDragStarted(@NonNull DashboardLayout view) {
            // Reverses onDragItemSelected once dragging starts, turning clipping back on and
            // setting the child's elevation back to zero.
            View child = view.getDraggingChild();
            if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                if (group.getChildCount() == 1) {
                    group.setClipChildren(true);
                    group.setClipToPadding(true);
                    ViewCompat.setElevation(group.getChildAt(0), 0);
                    child.postInvalidate();
                }
            }
        }

        @Override
        public final void onDragMove() {
            // NOP
        }

        @Override
        public final void onDragEnded() {
            // NOP
        }

        @Override
        public final void onArrangeStarted(@NonNull DashboardLayout view) {
            // Before arrangement, each tile view's current cell and span are written back into the
            // TileDefinition held in its tag, and then the model is told that tiles changed. Views
            // without such a tag or with other layout params are skipped.
            int childCount = view.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = view.getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (child.getTag() instanceof TileDefinition && lp instanceof DashboardLayout.LayoutParams) {
                    TileDefinition tile = (TileDefinition) child.getTag();
                    DashboardLayout.LayoutParams actualLp = (DashboardLayout.LayoutParams) lp;
                    tile.setPosition(actualLp.getColumn(), actualLp.getRow());
                    Point span = actualLp.span;
                    tile.resize(span.x, span.y, actualLp.aspect);
                }
            }
            ViewModel viewModel = ViewModel.instance;
            if (viewModel != null) {
                viewModel.notifyTilesChanged();
            }
        }

        @Override
        public final void onArrangeFinished(@NonNull DashboardLayout view) {
            // After arrangement, this either brings the top of the layout back into view or tries
            // to resume a drag at the last pointer position reported by an InterceptionActivity.
            CustomScrollView scrollView = ViewUtil.findAncestorOfClassWithin(CustomScrollView.class, view, -1);
            if (scrollView != null) {
                int offset = ViewUtil.getOffsetInScrollView(view, scrollView);
                // If the view is scrolled past the layout's top, it jumps back; for example offset
                // 400 and scrollY 650 scroll to 400.
                if (scrollView.getScrollY() > offset) {
                    scrollView.scrollTo(0, offset);
                } else {
                    PointF touchPosition = this.touchPosition;
                    DashboardFragment fragment = getReferent();
                    boolean touchPositionSet = false;
                    if (fragment != null && fragment.getActivity() instanceof InterceptionActivity) {
                        InterceptionActivity activity = (InterceptionActivity) fragment.getActivity();
                        PointerPosition pos = new PointerPosition(activity.pointerPosition);
                        Rect childRect = this.childRect;
                        // The layout's global visible rect converts the screen pointer to layout
                        // coordinates; for example pointer (300, 900) with rect left 0 and top 600
                        // gives (300, 300).
                        view.getGlobalVisibleRect(childRect);
                        // touch position relative to the dashboard layout
                        touchPosition.set(pos.x - childRect.left, pos.y - childRect.top);
                        touchPositionSet = true;
                    }
                    if (touchPositionSet) {
                        if (touchPosition == null) {
                            throw new ArgumentNullException("touchPosition");
                        }

                        String debugMessage = touchPosition.toString();
                        // If no drag starts at that point, the child under the pointer is found by
                        // cell and only its pressed state is cleared; if a drag starts, the
                        // dragging child is unpressed instead.
                        if (!view.beginDrag(touchPosition)) {
                            // get the view at touch position
                            Point cell = null;
                            // Points in the padding or past the content size map to no cell.
                            // Otherwise, for example, x 300 with left padding 16 and columnWidth
                            // 100 gives column (int)(284 / 100) = 2, and rows work the same way.
                            if (touchPosition.x < view.getPaddingLeft()
                                    || touchPosition.x > view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()
                                    || touchPosition.y < view.getPaddingTop()
                                    || touchPosition.y > view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) {
                            } else {
                                int column = (int) ((touchPosition.x - view.getPaddingLeft()) / view.columnWidth);
                                int row = (int) ((touchPosition.y - view.getPaddingTop()) / view.rowHeight);
                                cell = new Point(column, row);
                            }
                            if (cell != null) {
                                View child = view.findChildAt(cell.x, cell.y);
                                if (child != null) {
                                    child.setPressed(false);
                                    child.invalidate();
                                }
                            }
                        } else {
                            View child = view.getDraggingChild();
                            if (child != null) {
                                child.setPressed(false);
                                child.invalidate();
                            }
                        }
                    }
                }
            }
        }
    }

    public static final class ExpandedListener extends DisposableCallback<DashboardFragment> implements OnExpandedListener {
        public ExpandedListener(DashboardFragment referent) {
            super(referent);
        }

        @Override
        public final void onExpandedChanged(boolean expanded, boolean byUser) {
            // Only expansion changes made by the user are stored in the model; programmatic
            // changes are ignored.
            if (byUser) {
                DashboardFragment fragment = getReferent();
                if (fragment != null) {
                    fragment.viewModel.setExpandedUserValue(expanded);
                }
            }
        }
    }

    public static final class ViewModeChangedHandler extends DisposableCallback<DashboardFragment> implements ViewModeSelectionView.OnViewModeChangedListener {
        public ViewModeChangedHandler(DashboardFragment referent) {
            super(referent);
        }

        @Override
        public final void onViewModeChanged(@NonNull ViewMode newMode) {
            // Always scrolls to the top, then sets the new mode on the model only if it differs
            // from the current one.
            DashboardFragment fragment = getReferent();
            if (fragment != null) {
                // scroll to top
                if (fragment.scrollView != null) {
                    fragment.scrollView.smoothScrollTo(0, 0);
                }
                ViewModel viewModel = fragment.viewModel;
                if (viewModel.getViewMode() != newMode) {
                    viewModel.setViewMode(newMode);
                }
            }
        }
    }

    /**
     * Every kind of change to the tile collection, whatever its range, triggers a full
     * rebuildTiles; the range arguments are not used.
     */
    public static final class TilesChangedCallback extends ObservableIterable.OnIterableChangedCallback<ObservableIterable<TileDefinition>> implements Disposable {
        public final WeakReference<DashboardFragment> fragmentRef;

        public TilesChangedCallback(DashboardFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void onChanged(ObservableIterable<TileDefinition> sender) {
            notifyChanged();
        }

        @Override
        public final void onItemRangeInserted(int startPosition, int size) {
            notifyChanged();
        }

        @Override
        public final void onItemRangeChanged(int startPosition, int size) {
            notifyChanged();
        }

        @Override
        public final void onItemRangeMoved(int currentPosition, int previousPosition, int size) {
            notifyChanged();
        }

        @Override
        public final void dispose() {
            // Clearing the reference makes events that arrive after disposal do nothing; detaching
            // from the collection is done by the caller.
            fragmentRef.clear();
        }

        @Override
        public final void onItemRangeRemoved(int startPosition, int size) {
            notifyChanged();
        }

        public final void notifyChanged() {
            // rebuildTiles is marked main-thread only, so collection changes are expected to
            // arrive on the main thread.
            DashboardFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.rebuildTiles();
            }
        }
    }
}
