/*
 * Shows building locations as clustered markers on a map inside a scrolling page, and keeps a
 * floating indicator panel with the selected building's name, address and device counts pinned
 * below its marker. setBuildings turns the view model's buildings into cluster items held in
 * itemsByNode; selectNode, marker clicks and the map callbacks in Callbacks change selectedItem,
 * and positionInfoWindow and the camera and animation callbacks move the indicator to follow it. A
 * selection asked for before the items are loaded and the map is ready is parked in
 * pendingSelectionUuid, then replayed by setBuildings or onMapReady. The view sizes itself to fill
 * the enclosing ScrollView below its own offset, through ScrollHeightRunnable and the global
 * layout callback, and while a touch is held on the map it turns off scrolling of that ScrollView
 * and the sliding pane. Navigation and click listeners are created on attach and disposed on
 * detach.
 */
package de.quadato.smokerapp.datasetviews.mapsview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.concurrency.ConcurrentArrayMap;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.exceptions.ArgumentOutOfRangeException;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.SelfDisposingWeakRunnable;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.account.AccountType;
import de.quadato.iotapi.location.BuildingNode;
import de.quadato.iotapi.location.Buildings;
import de.quadato.iotapi.location.CityNode;
import de.quadato.iotapi.location.CompanyNode;
import de.quadato.iotapi.location.CountryNode;
import de.quadato.iotapi.location.DeviceStatistics;
import de.quadato.iotapi.location.NodeType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.OrientationProvider;
import de.quadato.smokerapp.core.api.Filter;
import de.quadato.smokerapp.core.api.events.FilterEvent;
import de.quadato.smokerapp.core.model.Navigation;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewMode;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.customscrollview.EnableScrollView;
import de.quadato.views.linktextview.LinkTextView;
import de.quadato.views.maps.Cluster;
import de.quadato.views.maps.ClusterItem;
import de.quadato.views.maps.ClusterManager;
import de.quadato.views.maps.ClusterManagerFactory;
import de.quadato.views.maps.GoogleMapWrapper;
import de.quadato.views.maps.LocationClusterItem;
import de.quadato.views.maps.MapView;
import de.quadato.views.maps.StatefulClusterItem;
import de.quadato.views.slidingpanelayout.SlidingPaneLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import unnamed.MultiInterfaceAdapter;
import unnamed.StringMatchFilter;
import unnamed.ViewClickListener;

public class BuildingMapView extends RelativeLayout {
    public static final int LOG_LEVEL = 0;

    /**
     * Nearest SlidingPaneLayout ancestor, looked up again each time the view becomes visible;
     * while a map touch is held it is disabled so a drag pans the map instead of sliding the pane.
     */
    public SlidingPaneLayout slidingPane;

    /**
     * Nearest ScrollView ancestor, or null when the view is not inside one; the height logic is
     * skipped when it is null.
     */
    public ScrollView scrollView;
    public MapView mapView;
    /**
     * Set by forceLayout so that the next onLayout re-checks the height and repositions the
     * indicator, even if the bounds did not change.
     */
    public boolean needsLayout = true;
    /**
     * Guards against adding the global layout listener twice, and lets setVisibility remove it
     * only when it was added.
     */
    public boolean globalLayoutRegistered = false;
    /**
     * True once ScrollHeightRunnable has fitted the height to the scroll view; reset on bounds
     * changes and orientation changes so the height is computed again.
     */
    public boolean heightSettled = false;
    /**
     * Set when a touch down was consumed by the map; an up or cancel then re-enables parent
     * scrolling and the sliding pane.
     */
    public boolean scrollLocked;
    /**
     * Last measured offset of this view inside scrollView; the height is scrollView height minus
     * this value.
     */
    public int scrollOffset;
    /**
     * UUID of a selection requested before items and map were both ready; consumed and cleared by
     * setBuildings or onMapReady.
     */
    public String pendingSelectionUuid;
    public StatefulClusterItem selectedItem;
    public boolean mapReady;
    public ConstraintLayout container;
    public View indicator;
    public boolean landscape;
    /**
     * Focus flag that goes with pendingSelectionUuid; null means none was stored and is read as
     * false.
     */
    public Boolean pendingFocus;
    /**
     * Cleared when the orientation cannot be determined from the context, which turns off the
     * orientation handling in onConfigurationChanged.
     */
    public boolean canTrackOrientation = true;
    /**
     * Account type the current items were built for; a different type in setBuildings forces a
     * full rebuild, and Unknown forces one on the next non-null call.
     */
    public AccountType accountType = AccountType.Unknown;
    /**
     * Maps each building node to the cluster item shown for it; only buildings with both
     * coordinates get an entry, and reverse lookups use findKey.
     */
    public final ConcurrentArrayMap<BuildingNode, StatefulClusterItem> itemsByNode = new ConcurrentArrayMap<>(new MultiInterfaceAdapter(1));
    /**
     * Used by setBuildings to decide whether a node that is already mapped differs from its new
     * version and needs a fresh item.
     */
    public final MultiInterfaceAdapter nodeEquality = new MultiInterfaceAdapter(2);
    public final Callbacks callbacks = new Callbacks();

    public BuildingMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuildingMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with attachToRoot true adds the layout directly to this RelativeLayout, so the
        // findViewById calls below search it.
        LayoutInflater inflater = LayoutInflater.from(context);
        DataBindingUtil.inflate(inflater, R.layout.buildingmapview, this, true);
        container = findViewById(R.id.absContainer);

        mapView = findViewById(R.id.maps);

        if (mapView != null) {
            // All map events are routed to the single Callbacks instance; the camera move, ground
            // click and info window listeners are added later in onMapReady.
            ClusterManager clusterManager = ClusterManagerFactory.createStatefulClusterManager(
                    mapView,
                    LocationClusterItem.createIconGenerator(context));
            mapView.setClusterManager(clusterManager);
            mapView.setOnClusterClickListener(callbacks);
            mapView.setOnItemClickListener(callbacks);
            mapView.setOnMapReadyListener(callbacks);
            mapView.setOnMarkerAnimatingListener(callbacks);
            mapView.setOnCameraIdleListener(callbacks);
        }

        indicator = findViewById(R.id.indicator);

        // Orientation comes from an OrientationProvider context if present, otherwise from the
        // Activity; if neither yields a value, orientation tracking is turned off.
        if (context instanceof OrientationProvider) {
            OrientationProvider orientationProvider = (OrientationProvider) context;
            landscape = orientationProvider.isOrientationFixed();
        } else if (context instanceof Activity) {
            Boolean portrait = ViewUtil.isPortrait((Activity) getContext());
            if (portrait == null) {
                canTrackOrientation = false;
            } else {
                landscape = portrait;
            }
        } else {
            canTrackOrientation = false;
        }

        LinkTextView lnkLegend = findViewById(R.id.lnkLegend);
        if (lnkLegend != null) {
            lnkLegend.setOnClickListener(new ViewClickListener(this, 1));
        }
    }

    /**
     * Acts only on a real change. Showing looks up the scroll parents and schedules a height fit;
     * hiding undoes every side effect that showing or touching may have left.
     */
    @Override
    public void setVisibility(int visibility) {
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);

            if (visibility == View.VISIBLE) {
                scrollView = (ScrollView) ViewUtil.findAncestorOfClass(this, ScrollView.class);
                slidingPane = (SlidingPaneLayout) ViewUtil.findAncestorOfClass(this, SlidingPaneLayout.class);
                if (slidingPane == null) {
                    Log.wtf(BuildingMapView.class.getSimpleName(), "No SlidingPaneLayout found");
                }
                // The listener is added only when there is a ScrollView to fit against and only
                // once, because the flag is cleared only when hiding removes it.
                if (scrollView != null && !globalLayoutRegistered) {
                    @SuppressWarnings("deprecation") ViewTreeObserver vto = getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(callbacks);
                    globalLayoutRegistered = true;
                }

                // Marks needsLayout so the next onLayout fits the height and repositions the
                // indicator.
                forceLayout();
            } else {
                // Hiding drops the selection and stops any camera animation, so no navigation
                // callback positions the indicator on a hidden view.
                clearSelection();
                if (mapView != null) {
                    GoogleMapWrapper mapWrapper = mapView.mapWrapper;
                    if (mapWrapper != null) {
                        mapWrapper.map.stopAnimation();
                    }
                }
                // A touch in progress when the view is hidden would otherwise leave the parent
                // ScrollView and sliding pane disabled.
                scrollLocked = false;
                if (globalLayoutRegistered) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(callbacks);
                    globalLayoutRegistered = false;
                }
                if (scrollView instanceof EnableScrollView) {
                    ((EnableScrollView) scrollView).setScrollingEnabled(true);
                }
                if (slidingPane != null) {
                    MiscUtil.setEnabledIfChanged(slidingPane, true);
                }
                // Reset to MATCH_PARENT so that the next show starts from a negative height, which
                // makes onLayout fit it again.
                ViewGroup.LayoutParams lp = getLayoutParams();
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                if (lp.height != height) {
                    lp.height = height;
                    setLayoutParams(lp);
                }
            }

            // The inner map follows this view's visibility in both directions.
            if (mapView != null) {
                mapView.setVisibility(visibility);
            }
        }
    }

    /**
     * Removes every trace of the current selection: the native info window, a pending focus
     * request, selectedItem itself and the indicator, which is moved far off screen by translation
     * instead of having its visibility changed.
     */
    public final void clearSelection() {
        Marker marker = findMarker(selectedItem);
        if (marker != null && marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
        if (navigationListener != null && navigationListener.pendingItem != null) {
            navigationListener.pendingItem = null;
        }
        if (selectedItem != null) {
            selectedItem = null;
        }
        if (indicator != null && indicator.getTranslationX() != -1000000.0f) {
            indicator.setTranslationX(-1000000.0f);
            indicator.postInvalidate();
        }
    }

    /**
     * Disables map scaling, then on a later main-thread pass refreshes the scroll parents (only
     * while visible) and posts ScrollHeightRunnable, which enables scaling again once the height
     * is settled.
     */
    public final void findScrollParents() {
        mapView.disableScaling();
        postDelayed(new SelfDisposingWeakRunnable(this) {
            @Override
            public void runWith(@NonNull Object owner) {
                BuildingMapView mapView = (BuildingMapView) owner;
                if (mapView.getVisibility() == VISIBLE) {
                    mapView.scrollView = (ScrollView) ViewUtil.findAncestorOfClass(mapView, ScrollView.class);
                    mapView.slidingPane = (SlidingPaneLayout) ViewUtil.findAncestorOfClass(mapView, SlidingPaneLayout.class);
                }
                mapView.postDelayed(new ScrollHeightRunnable(mapView), 0);
            }
        }, 0);
    }

    /**
     * Fills the indicator panel for an item: title and snippet, an icon that shows personal when
     * the building is among the private houses and company otherwise (also company when the view
     * model has no buildings), and the active, warning and faulty device counts.
     */
    public final void fillInfoWindow(StatefulClusterItem item) {
        Marker marker = findMarker(item);
        if (marker != null) {
            marker.setInfoWindowAnchor(0.5f, 20000.0f);
        }

        if (item != null && indicator != null) {
            MiscUtil.setTextIfChanged((TextView) indicator.findViewById(R.id.txtBuildingName), item.getTitle());
            MiscUtil.setTextIfChanged((TextView) indicator.findViewById(R.id.txtAddress), item.getSnippet());
            // Reverse lookup; items that are no longer in itemsByNode get only the title and
            // address, not the icon and counts.
            BuildingNode building = itemsByNode.findKey(item);

            if (building != null) {
                ImageView imgBuilding = (ImageView) indicator.findViewById(R.id.imgBuilding);
                ViewModel model = ViewModel.instance;
                if (model != null && imgBuilding != null) {
                    Buildings buildings = model.getBuildings();
                    if (buildings != null) {
                        imgBuilding.setImageResource(buildings.getPrivateHouses().contains(building) ? R.drawable.account_type_personal : R.drawable.account_type_company);
                    } else {
                        imgBuilding.setImageResource(R.drawable.account_type_company);
                    }
                }

                MiscUtil.setTextIfChanged((TextView) indicator.findViewById(R.id.txtActiveValue), String.valueOf(building.getDeviceStatistics().getActive()));
                MiscUtil.setTextIfChanged((TextView) indicator.findViewById(R.id.txtWarningValue), String.valueOf(building.getDeviceStatistics().getWarning()));
                MiscUtil.setTextIfChanged((TextView) indicator.findViewById(R.id.txtFaultyValue), String.valueOf(building.getDeviceStatistics().getFaulty()));
            }
        }
    }

    /**
     * While the sliding pane is open, touches are refused so the map cannot be panned under it. A
     * down consumed by the map disables scrolling in the parent ScrollView and disables the
     * sliding pane; an up, cancel or outside event restores them if a down had locked them.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (slidingPane != null && slidingPane.isOpen()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Only a down that a child (the map) actually consumed locks the parents;
                // otherwise the event is returned unhandled so the parents scroll as usual.
                if (super.dispatchTouchEvent(event)) {
                    scrollLocked = true;
                    if (scrollView instanceof EnableScrollView) {
                        ((EnableScrollView) scrollView).setScrollingEnabled(false);
                    }
                    if (slidingPane != null) {
                        slidingPane.setEnabled(false);
                    }
                    return true;
                }

                return false;
            }
            case MotionEvent.ACTION_POINTER_UP:
            case -1:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE: {
                if (scrollLocked) {
                    if (scrollView instanceof EnableScrollView) {
                        ((EnableScrollView) scrollView).setScrollingEnabled(true);
                    }
                    if (slidingPane != null) {
                        slidingPane.setEnabled(true);
                    }
                }

                return super.dispatchTouchEvent(event);
            }
            default: {
                return super.dispatchTouchEvent(event);
            }
        }
    }

    /**
     * Returns the marker the cluster manager currently shows for the item, or null for a null item
     * or when there is no cluster manager; mapView must not be null.
     */
    @Nullable
    public final Marker findMarker(StatefulClusterItem item) {
        Marker marker = null;

        if (item != null) {
            ClusterManager clusterManager = mapView.clusterManager;
            if (clusterManager != null) {
                marker = clusterManager.getMarker(item);
            }
        }

        return marker;
    }

    /**
     * Prefers the live marker position, used only when the marker maps back to a single cluster
     * item and not to a cluster, and otherwise falls back to the item's own stored position. A
     * null item throws.
     */
    @NonNull
    public final LatLng getItemPosition(StatefulClusterItem item) {
        if (item == null) {
            throw new ArgumentOutOfRangeException("item");
        }
        Marker marker = findMarker(item);
        ClusterItem clusterItem = null;

        if (mapView.clusterManager != null && marker != null) {
            clusterItem = mapView.clusterManager.getClusterItem(marker);
        }

        return clusterItem != null && marker != null ? marker.getPosition() : item.getPosition();
    }

    /**
     * Sets the flag before delegating so that onLayout knows this pass was requested even when the
     * bounds stay the same.
     */
    @Override
    public final void forceLayout() {
        needsLayout = true;
        super.forceLayout();
    }

    /**
     * Selects the building with the given UUID by moving the camera to it at zoom max(17.75,
     * current): at zoom 15 it uses 17.75, at 19 it stays 19. With focus set, the navigation
     * listener gets the item, and once the camera arrives it centers it and opens the indicator
     * through positionInfoWindow.
     */
    public final void selectNode(String uuid, boolean focus) {
        // An existing selection is dropped when it belongs to a different UUID or its node can no
        // longer be found; reselecting the same UUID keeps it.
        if (selectedItem != null) {
            BuildingNode oldSelection = itemsByNode.findKey(selectedItem);
            if (oldSelection != null && !StringUtil.equalsNullSafe(oldSelection.getUuid(), uuid)) {
                clearSelection();
            } else if (oldSelection == null) {
                clearSelection();
            }
        }

        boolean hasItems = !itemsByNode.isEmpty();
        // Remember a new selection until the items are known and the map is ready
        if (!(hasItems && mapReady) && StringUtil.hasText(uuid) && !StringUtil.equalsNullSafe(uuid, pendingSelectionUuid)) {
            pendingSelectionUuid = uuid;
            this.pendingFocus = focus;
            return;
        }

        if (StringUtil.hasText(uuid)) {
            // The key list is copied into a new list before the search, which walks it with
            // findFirst and StringMatchFilter.
            List<BuildingNode> keys = itemsByNode.keyList();
            BuildingNode node = CollectionsUtil.findFirst(
                    keys != null ? new ArrayList<BuildingNode>(keys) : null,
                    new StringMatchFilter(uuid, 4));
            if (node != null) {
                StatefulClusterItem item = itemsByNode.get(node);
                if (item != null) {
                    float minZoom = 17.75f;
                    float curZoom = mapView != null ? mapView.getZoom() : 0.0f;
                    float zoom = Math.max(minZoom, curZoom);
                    LatLng position = getItemPosition(item);
                    if (focus) {
                        navigationListener.pendingItem = item;
                    }
                    mapView.navigateTo(position, zoom, navigationListener);
                }
            }
        }
    }

    /**
     * Returns the building node of the current selection by reverse lookup, or null when nothing
     * is selected or the item has been removed from itemsByNode.
     */
    @Nullable
    public BuildingNode getSelection() {
        if (selectedItem == null) {
            return null;
        }

        return itemsByNode.findKey(selectedItem);
    }

    /**
     * Makes the item the selection, fills the indicator and shows the marker's info window, then
     * places the indicator centered under the marker, 16 dp below its screen point. Example: a
     * marker at (500, 300) px, an indicator 200 px wide and a density of 2 give a translation of
     * (400, 332).
     */
    public final void positionInfoWindow(StatefulClusterItem item) {
        selectedItem = item;
        fillInfoWindow(item);
        Marker marker = findMarker(item);

        if (marker != null) {
            marker.showInfoWindow();

            if (indicator != null) {
                Projection projection = mapView.getProjection();
                if (projection != null) {
                    Point point = projection.toScreenLocation(marker.getPosition());
                    indicator.setTranslationY(point.y + ViewUtil.dpToPx(getContext(), 16.0f));
                    indicator.setTranslationX(point.x - (indicator.getWidth() / 2.0f));
                    // The container is marked for layout and the indicator is re-laid out and
                    // redrawn so the new translation shows at once.
                    container.forceLayout();
                    indicator.requestLayout();
                    indicator.invalidate();
                }
            }
        }
    }

    /**
     * When no focus request is pending and the camera already sits on the position at exactly zoom
     * 17.75, re-runs centerOnItem so the indicator is not covered after a height change. Closeness
     * is the floored screen distance in pixels, which must be 0: points 3 px and 4 px apart give
     * 5, so nothing happens.
     */
    public static void refocusOnPosition(BuildingMapView buildingMapView, LatLng position) {
        if (position == null) {
            return;
        }
        if (buildingMapView.mapView == null) {
            return;
        }

        WeakOnNavigatedToItemListener listener = buildingMapView.navigationListener;
        if (listener != null && listener.pendingItem == null) {
            int dist;
            LatLng curPos = buildingMapView.mapView.getPosition();
            boolean closeToCurrentPosition = false;

            if (buildingMapView.mapView != null) {
                dist = 0;
                LatLng pos1 = curPos;
                LatLng pos2 = position;

                // The current camera position must exist; a null one throws here instead of later
                // in the projection.
                if (pos1 == null) {
                    throw new ArgumentNullException("pos1");
                }

                // Without a projection the distance stays 0, so the position counts as close.
                Projection projection = buildingMapView.mapView.getProjection();
                if (projection != null) {
                    Point screenPos1 = projection.toScreenLocation(pos1);
                    Point screenPos2 = projection.toScreenLocation(pos2);
                    int xDist = screenPos2.x - screenPos1.x;
                    int yDist = screenPos2.y - screenPos1.y;
                    dist = (int) Math.floor(Math.sqrt((xDist * xDist) + (yDist * yDist)));
                }
                if ((dist) == 0) {
                    closeToCurrentPosition = true;
                }
            }

            if (closeToCurrentPosition && buildingMapView.mapView.getZoom() == 17.75f) {
                buildingMapView.navigationListener.centerOnItem(buildingMapView, buildingMapView.mapView.getPosition());
            }
        }
    }

    /**
     * Fresh listeners are made on every attach because onDetachedFromWindow disposes and clears
     * them; InfoWindowClickListener needs the indicator, which the constructor has already found.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        navigationListener = new WeakOnNavigatedToItemListener(this);
        infoWindowClickListener = new InfoWindowClickListener(this);
    }

    /**
     * When the orientation value differs from the stored one, it is stored, the height is reset to
     * MATCH_PARENT so that it is fitted again, and a camera that sits exactly on the selected item
     * is sent back there with the item pending, so the indicator is placed again for the new size.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Context context = getContext();
        if (canTrackOrientation && context != null) {
            Boolean portrait = null;
            if (context instanceof OrientationProvider) {
                OrientationProvider orientationProvider = (OrientationProvider) context;
                portrait = orientationProvider.isOrientationFixed();
            } else if (context instanceof Activity) {
                portrait = ViewUtil.isPortrait((Activity) getContext());
            }
            // A null orientation value falls back to the stored one, so it never counts as a
            // change.
            if (MiscUtil.defaultIfNull(portrait, landscape) != landscape) {
                landscape = portrait;
                heightSettled = false;
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(lp);

                if (selectedItem != null) {
                    LatLng position = mapView.getPosition();
                    if (position != null && position.latitude == selectedItem.getLatitude() && position.longitude == selectedItem.getLongitude()) {
                        navigationListener.pendingItem = selectedItem;
                        float curZoom = mapView != null ? mapView.getZoom() : 0.0f;
                        float zoom = Math.max(17.75f, curZoom);
                        mapView.navigateTo(new LatLng(
                                selectedItem.getLatitude(), selectedItem.getLongitude()
                        ), zoom, navigationListener);
                    }
                }
            }
        }
    }

    /**
     * mapReady is cleared first so a selectNode while detached is parked as pending; the listeners
     * are disposed so no camera callback reaches this view after it leaves the window.
     */
    @Override
    public final void onDetachedFromWindow() {
        mapReady = false;

        if (navigationListener != null) {
            navigationListener.dispose();
            navigationListener = null;
        }

        if (infoWindowClickListener != null) {
            //noinspection unchecked,rawtypes
            ((DisposableCallback) infoWindowClickListener).dispose();
            infoWindowClickListener = null;
        }

        super.onDetachedFromWindow();
    }

    /**
     * On a bounds change or a requested layout, a negative height (MATCH_PARENT or WRAP_CONTENT)
     * or changed bounds start a new height fit through ScrollHeightRunnable, while an already
     * fixed height just re-enables map scaling; the indicator is then moved to the selection's new
     * screen position.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed || needsLayout) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp.height < 0 || changed) {
                heightSettled = false;
                postDelayed(new ScrollHeightRunnable(this), 0);
            } else {
                mapView.enableScaling();
            }

            StatefulClusterItem selection = selectedItem;
            if (selection != null) {
                positionInfoWindow(selection);
            }
        }
    }

    /**
     * Syncs the markers with the given buildings for the navigation's account type. A changed type
     * rebuilds itemsByNode from scratch and replays any pending selection; the same type updates,
     * adds and removes entries one by one and pushes the items to the map only if something
     * changed. A null model or null buildings clear everything and reset the type to Unknown, so
     * the next call rebuilds.
     */
    public void setBuildings(Buildings buildings) {
        ViewModel model = ViewModel.instance;
        if (model != null && buildings != null) {
            AccountType type = model.getNavigation().accountType;
            boolean itemsChanged = false;
            if (accountType != type) {
                accountType = type;
                ArrayList<BuildingNode> buildingItems = new ArrayList<>();

                // Company accounts show every building under every company, country and city;
                // Personal accounts show the private houses; any other type yields an empty list.
                if (accountType == AccountType.Company) {
                    for (CompanyNode company : buildings.getCompanies()) {
                        for (CountryNode country : company.getChildren()) {
                            for (CityNode city : country.getChildren()) {
                                buildingItems.addAll(CollectionsUtil.copyReadOnly(city.getChildren()));
                            }
                        }
                    }
                } else if (accountType == AccountType.Personal) {
                    buildingItems.addAll(CollectionsUtil.copyReadOnly(buildings.getPrivateHouses()));
                }

                ArrayList<StatefulClusterItem> items = new ArrayList<>();

                itemsByNode.clear();
                for (BuildingNode building : buildingItems) {
                    Float lat = building.getAddress().getLatitude();
                    Float lng = building.getAddress().getLongitude();
                    // Buildings without both coordinates get no marker and no entry in
                    // itemsByNode.
                    if (lat != null && lng != null) {
                        StatefulClusterItem item = null;
                        DeviceStatistics stats = building.getDeviceStatistics();
                        // State is 2 if any device is faulty, otherwise 1 if any has a warning,
                        // otherwise 0. Example: faulty 0, warning 3, active 5 gives state 1 and a
                        // total of 8 passed to the item.
                        int state = stats.getFaulty() > 0
                                ? 2
                                : stats.getWarning() > 0
                                ? 1
                                : 0;
                        int active = stats.getActive();
                        int activeWarning = active + stats.getWarning();
                        int activeWarningFaulty = activeWarning + stats.getFaulty();

                        item = LocationClusterItem.create(
                                building.getUuid(),
                                building.getAddress().getLatitude(),
                                building.getAddress().getLongitude(),
                                building.getName(), building.getAddress().toString(),
                                activeWarningFaulty, state
                        );

                        if (item != null) {
                            itemsByNode.put(building, item);
                            items.add(item);
                        }
                    }
                }
                // The pending selection is replayed only after the map has the new items, because
                // selectNode searches itemsByNode.
                mapView.setItems(items);
                String uuid = pendingSelectionUuid;
                boolean focus = MiscUtil.defaultIfNull(pendingFocus, false);
                pendingSelectionUuid = null;
                pendingFocus = null;
                if (uuid != null) {
                    selectNode(uuid, focus);
                }
            } else {
                ArrayList<BuildingNode> buildingItems = new ArrayList<>();
                if (accountType == AccountType.Company) {
                    for (CompanyNode company : buildings.getCompanies()) {
                        for (CountryNode country : company.getChildren()) {
                            for (CityNode city : country.getChildren()) {
                                buildingItems.addAll(CollectionsUtil.copyReadOnly(city.getChildren()));
                            }
                        }
                    }
                } else if (accountType == AccountType.Personal) {
                    buildingItems.addAll(CollectionsUtil.copyReadOnly(buildings.getPrivateHouses()));
                }

                // Captured before the updates below because selectedItem may be replaced in
                // itemsByNode, and after that it could no longer be found by reverse lookup.
                BuildingNode selectedNode = getSelection();
                for (BuildingNode node : buildingItems) {
                    int address = itemsByNode.indexOfKey(node);
                    if (address >= 0) {
                        BuildingNode key = itemsByNode.getKey(address);
                        Float lat = node.getAddress().getLatitude();
                        Float lng = node.getAddress().getLongitude();
                        if (lat != null && lng != null) {
                            DeviceStatistics stats = node.getDeviceStatistics();
                            int state = stats.getFaulty() > 0
                                    ? 2
                                    : stats.getWarning() > 0
                                    ? 1
                                    : 0;
                            int active = stats.getActive();
                            int activeWarning = active + stats.getWarning();
                            int activeWarningFaulty = activeWarning + stats.getFaulty();
                            String name = node.getName();
                            String address1 = node.getAddress().toString();
                            // Only a node that nodeEquality reports as different from the mapped
                            // key gets a new item, put at that key's index.
                            if (!nodeEquality.equals(key, node)) {
                                itemsChanged = true;
                                itemsByNode.insertAt(address, node, LocationClusterItem.create(
                                        node.getUuid(),
                                        lat,
                                        lng,
                                        name, address1,
                                        activeWarningFaulty, state
                                ));
                            }
                        } else {
                            // A known building that has lost its coordinates loses its marker.
                            itemsByNode.remove(node);
                            itemsChanged = true;
                        }
                    } else {
                        Float lat = node.getAddress().getLatitude();
                        Float lng = node.getAddress().getLongitude();
                        if (lat != null && lng != null) {
                            DeviceStatistics stats = node.getDeviceStatistics();
                            int state = stats.getFaulty() > 0
                                    ? 2
                                    : stats.getWarning() > 0
                                    ? 1
                                    : 0;
                            int active = stats.getActive();
                            int activeWarning = active + stats.getWarning();
                            int activeWarningFaulty = activeWarning + stats.getFaulty();

                            StatefulClusterItem item = LocationClusterItem.create(
                                    node.getUuid(),
                                    lat,
                                    lng,
                                    node.getName(), node.getAddress().toString(),
                                    activeWarningFaulty, state
                            );

                            if (item != null) {
                                itemsChanged = true;
                                itemsByNode.put(node, item);
                            }
                        }
                    }
                }

                // Removes mapped buildings that are no longer in the incoming list, for example
                // after they were removed or changed company.
                List<BuildingNode> keys = itemsByNode.keyList();
                for (BuildingNode key : keys) {
                    if (!buildingItems.contains(key)) {
                        itemsChanged = true;
                        itemsByNode.remove(key);
                    }
                }
                if (itemsChanged) {
                    // The selection survives when its node is still mapped; it is switched to the
                    // node's current item and the indicator is refilled with its new counts,
                    // otherwise it is cleared.
                    if (selectedItem != null) {
                        mapView.setItems(new ArrayList<>(itemsByNode.values()));
                        StatefulClusterItem item = selectedNode != null ? itemsByNode.get(selectedNode) : null;
                        if (item != null) {
                            selectedItem = item;
                            fillInfoWindow(item);
                        } else {
                            clearSelection();
                        }
                    } else {
                        mapView.setItems(new ArrayList<>(itemsByNode.values()));
                    }
                }
            }
        } else {
            itemsByNode.clear();
            mapView.setItems(null);
            accountType = AccountType.Unknown;
        }
    }

    /**
     * Navigation callback holding the map view it was made for; pendingItem marks a navigation
     * whose arrival should open the indicator for that item.
     */
    public static final class WeakOnNavigatedToItemListener extends DisposableCallback<BuildingMapView>
            implements MapView.OnNavigatedListener {
        public StatefulClusterItem pendingItem;

        public WeakOnNavigatedToItemListener(BuildingMapView obj) {
            super(obj);
        }

        /**
         * Clears the pending item as well, so a navigation ending after disposal shows nothing.
         */
        @Override
        public void dispose() {
            pendingItem = null;
            super.dispose();
        }

        /**
         * If the view still exists and an item was pending, adjusts the camera so the indicator
         * fits and positions the indicator; the finally block clears pendingItem in all cases so
         * each focus request is used at most once.
         */
        @Override
        public synchronized void onNavigated(@NonNull MapView mapView, @NonNull LatLng pos) {
            try {
                BuildingMapView buildingMapView = getReferent();
                if (buildingMapView != null) {

                    ClusterItem item = pendingItem;
                    if (item != null) {
                        StatefulClusterItem pendingItem = this.pendingItem;

                        if (buildingMapView != null && pendingItem != null) {
                            centerOnItem(buildingMapView, pos);
                            buildingMapView.positionInfoWindow(pendingItem);
                        }
                    }
                }
            } finally {
                pendingItem = null;
            }
        }

        /**
         * Runs only when the view and its indicator are attached, visible and laid out. If half
         * the view height is less than the space the indicator needs (half of 80 dp plus the
         * indicator height minus 16 dp), the camera center is moved below the item by the
         * shortfall, so the item and its indicator move up. Example at density 1 with an indicator
         * 200 px tall and a view 300 px tall: the need is 224, half-height is 150, so the center
         * moves 74 px down.
         */
        public void centerOnItem(@NonNull BuildingMapView buildingMapView, LatLng destCoordinates) {
            if (destCoordinates != null && buildingMapView.isAttachedToWindow() && buildingMapView.getVisibility() == View.VISIBLE
                    && buildingMapView.mapView != null && buildingMapView.isLaidOut() && buildingMapView.indicator != null && buildingMapView.indicator.isLaidOut()) {
                int indicatorHeight = buildingMapView.indicator.getHeight();
                int listHeight = ViewUtil.dpToPx(buildingMapView.getContext(), 80);
                int currentMapHeight = buildingMapView.getHeight() / 2;
                int indicatorHalfHeight = listHeight / 2;
                int indicatorNewDistanceToTop = indicatorHalfHeight + indicatorHeight - ViewUtil.dpToPx(buildingMapView.getContext(), 16);
                if (currentMapHeight < indicatorNewDistanceToTop) {
                    Projection projection = buildingMapView.mapView.getProjection();
                    Point currentCenter;
                    if (projection != null) {
                        currentCenter = projection.toScreenLocation(destCoordinates);

                        currentCenter.y -= ((currentMapHeight - indicatorNewDistanceToTop));
                        LatLng mapCenter = projection.fromScreenLocation(currentCenter);

                        float minZoom = 17.75f;
                        float curZoom = buildingMapView.mapView != null ? buildingMapView.mapView.getZoom() : 0.0f;
                        float zoom = Math.max(minZoom, curZoom);
                        buildingMapView.mapView.navigateTo(mapCenter, zoom, this);
                    }
                }
            }
        }
    }

    /**
     * Set on attach and cleared on detach; code that reaches it between those calls may
     * dereference it.
     */
    @SuppressWarnings("WeakerAccess")
    public WeakOnNavigatedToItemListener navigationListener;
    public InfoWindowClickListener infoWindowClickListener;

    @SuppressWarnings("InstantiatingObjectToGetClassObject")
    public static final class InfoWindowClickListener extends WeakOnClickListener {
        public InfoWindowClickListener(BuildingMapView infoWindow) {
            super(infoWindow);
            View indicator = infoWindow.indicator;

            if (indicator != null) {
                View button = indicator.findViewById(R.id.rblInfoWindow);
                if (button != null) {
                    button.setOnClickListener(this);
                }
                button = indicator.findViewById(R.id.rblSettings);
                if (button != null) {
                    button.setOnClickListener(this);
                }
                button = indicator.findViewById(R.id.rblActive);
                if (button != null) {
                    button.setOnClickListener(this);
                }
                button = indicator.findViewById(R.id.rblWarning);
                if (button != null) {
                    button.setOnClickListener(this);
                }
                button = indicator.findViewById(R.id.rblFailures);
                if (button != null) {
                    button.setOnClickListener(this);
                }
            }
        }

        @Override
        public void onViewClicked(@NonNull View view, @Nullable Object arg) {
            BuildingMapView mapView = (BuildingMapView) arg;

            int id = view.getId();

            if (id == R.id.rblInfoWindow) {
                ViewModel model = ViewModel.instance;
                if (model != null) {
                    // The device filter is reset so the list opens unfiltered for the info button,
                    // unlike the status buttons, which post a filter.
                    model.resetDeviceFilter();
                    model.setViewMode(ViewMode.List);
                }
            } else if (id == R.id.rblSettings) {
                ViewModel model = ViewModel.instance;
                if (model != null) {
                    model.onEditClicked();
                }
            } else if (id == R.id.rblActive) {
                ViewModel model = ViewModel.instance;
                if (model != null) {
                    EventBus.getDefault().post(new FilterEvent(Filter.Active));
                    model.setViewMode(ViewMode.List);
                }
            } else if (id == R.id.rblWarning) {
                ViewModel model = ViewModel.instance;
                if (model != null) {
                    EventBus.getDefault().post(new FilterEvent(Filter.Warning));
                    model.setViewMode(ViewMode.List);
                }
            } else if (id == R.id.rblFailures) {
                ViewModel model = ViewModel.instance;
                if (model != null) {
                    EventBus.getDefault().post(new FilterEvent(Filter.Failure));
                    model.setViewMode(ViewMode.List);
                }
            }
        }
    }

    /**
     * Single receiver for the global layout and all map events; it reads and writes the outer
     * view's selection, indicator and layout state.
     */
    @SuppressWarnings({"WeakerAccess", "InnerClassMayBeStatic", "RedundantSuppression"})
    public final class Callbacks implements
            ViewTreeObserver.OnGlobalLayoutListener
            , MapView.OnClusterClickListener
            , MapView.OnItemClickListener
            , MapView.OnMapReadyListener
            , MapView.OnCameraMoveListener
            , MapView.OnGroundClickListener
            , MapView.OnInfoWindowClosedListener
            , MapView.OnMarkerAnimatingListener
            , MapView.OnCameraIdleListener {

        // Once the height is settled, a change of this view's offset in the scroll view sets the
        // height to scroll height minus offset (a 1200 px scroll view and an offset of 300 give
        // 900), toggles the map's visibility, and then refocuses and repositions the selection on
        // a later main-thread pass. Before the height is settled it only requests a layout, which
        // starts a height fit, and refocuses.
        @Override
        public void onGlobalLayout() {
            if (BuildingMapView.this.scrollView != null) {
                if (heightSettled) {
                    int offset = ViewUtil.getOffsetInScrollView(BuildingMapView.this, BuildingMapView.this.scrollView);
                    if (scrollOffset != offset) {
                        scrollOffset = offset;
                        ViewGroup.LayoutParams lp = BuildingMapView.this.getLayoutParams();
                        int height = BuildingMapView.this.scrollView.getHeight() - BuildingMapView.this.scrollOffset;
                        if (lp != null) {
                            lp.height = height;
                            BuildingMapView.this.setLayoutParams(lp);
                        }
                        BuildingMapView.this.mapView.setVisibility(View.GONE);
                        BuildingMapView.this.mapView.setVisibility(View.VISIBLE);
                        if (selectedItem != null) {
                            ApplicationContextProvider.postToMainThread(new WeakRunnable(BuildingMapView.this) {
                                @Override
                                public void runWith(@NonNull Object obj) {
                                    BuildingMapView mapView = (BuildingMapView) obj;
                                    StatefulClusterItem item = mapView.selectedItem;

                                    if (item != null) {
                                        BuildingMapView.refocusOnPosition(mapView, item.getPosition());
                                        mapView.positionInfoWindow(item);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    forceLayout();
                    if (selectedItem != null) {
                        ApplicationContextProvider.postToMainThread(new WeakRunnable(BuildingMapView.this) {
                            @Override
                            public void runWith(@NonNull Object obj) {
                                BuildingMapView mapView = (BuildingMapView) obj;
                                ClusterItem item = mapView.selectedItem;

                                if (item != null) {
                                    BuildingMapView.refocusOnPosition(mapView, item.getPosition());
                                }
                            }
                        });
                    }
                }
            }
        }

        // Keeps the indicator glued to the selected item's marker while the marker animates, with
        // the same centering and 16 dp drop as positionInfoWindow; translations are written only
        // when they changed.
        @Override
        public void onMarkerAnimating(@NonNull MapView mapView, @NonNull Marker marker, @NonNull ClusterItem item) {
            if (Objects.equals(selectedItem, item)) {
                if (indicator != null && container != null && getVisibility() == VISIBLE) {
                    Projection projection = mapView.getProjection();
                    if (projection != null) {
                        Point point = projection.toScreenLocation(marker.getPosition());

                        int x = point.x - (int) (indicator.getWidth() / 2.0f);
                        int y = point.y + ViewUtil.dpToPx(getContext(), 16.0f);

                        if (indicator.getTranslationX() != x) {
                            indicator.setTranslationX(x);
                        }
                        if (indicator.getTranslationY() != y) {
                            indicator.setTranslationY(y);
                        }
                    }
                }
            }
        }

        // A marker tap starts a new selection. If the building is already the current navigation
        // item it is focused directly; otherwise navigation is switched to loading and routed to
        // the building's full path, which selects it through the navigation.
        @Override
        public boolean onItemClick(@NonNull ClusterItem item1) {
            clearSelection();

            if (indicator != null && item1 instanceof StatefulClusterItem) {
                final StatefulClusterItem item = (StatefulClusterItem) item1;
                fillInfoWindow(item);
                ViewModel model = ViewModel.instance;
                if (model != null) {
                    BuildingNode node = itemsByNode.findKey(item);
                    NavigationItem curItem = model.getCurrentItem();
                    if (node != null) {
                        if (curItem != null && StringUtil.equalsNullSafe(curItem.getUuid(), node.getUuid())) {
                            selectNode(node.getUuid(), true);
                        } else {
                            Navigation navigation = model.getNavigation();
                            navigation.setLoading(true);

                            Buildings buildings = navigation.getBuildings();
                            if (buildings != null) {
                                // Paths are the node type value followed by UUIDs joined with a
                                // backslash: private houses use type and building UUID, company
                                // buildings use type, company, country, city and building UUID.
                                if (buildings.getPrivateHouses().contains(node)) {
                                    StringBuilder builder = new StringBuilder();
                                    builder.append(NodeType.PrivateHouses.getValue())
                                            .append("\\")
                                            .append(node.getUuid());
                                    navigation.navigateToFullPath(builder.toString());
                                } else {
                                    doOuterLoop:
                                    {
                                        for (CompanyNode company : buildings.getCompanies()) {
                                            for (CountryNode country : company.getChildren()) {
                                                for (CityNode city : country.getChildren()) {
                                                    if (city.getChildren().contains(node)) {

                                                        StringBuilder builder = new StringBuilder();
                                                        builder.append(NodeType.Companies.getValue())
                                                                .append("\\")
                                                                .append(company.getUuid())
                                                                .append("\\")
                                                                .append(country.getUuid())
                                                                .append("\\")
                                                                .append(city.getUuid())
                                                                .append("\\")
                                                                .append(node.getUuid());

                                                        navigation.navigateToFullPath(builder.toString());
                                                        // The labeled break skips the setLoading(false)
                                                        // below, so loading stays on while navigation
                                                        // proceeds; it is turned off only when no city
                                                        // contains the building.
                                                        break doOuterLoop;
                                                    }
                                                }
                                            }
                                        }

                                        navigation.setLoading(false);
                                    }

                                }
                            }
                        }
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        // When the camera stops and the selected item's marker is now a cluster that maps to no
        // single item, for example after zooming out merged it, the selection is dropped.
        @Override
        public void onCameraIdle() {
            StatefulClusterItem item = selectedItem;
            if (item != null) {
                if (indicator != null && container != null && getVisibility() == VISIBLE) {
                    Marker marker = findMarker(item);
                    if (marker != null) {
                        Object tag = marker.getTag();
                        if (tag instanceof Cluster) {
                            ClusterItem clickedItem = mapView.clusterManager != null ? mapView.clusterManager.getClusterItem(marker) : null;
                            if (clickedItem == null) {
                                clearSelection();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onInfoWindowClosed() {
        }

        // Zooms to fit every item in the cluster, with the northern edge raised by 20% of the
        // bounds' diagonal in degrees to leave room for the marker icons. Example: bounds from
        // (52.4, 13.3) to (52.6, 13.5) give spans of 0.2 and 0.2, a diagonal of about 0.283, and a
        // new north edge of about 52.657.
        @Override
        public void onClusterClick(@NonNull MapView mapView, @NonNull Cluster<? extends ClusterItem> cluster) {
            clearSelection();

            ArrayList<ClusterItem> items = new ArrayList<>(cluster.items);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (ClusterItem item2 : items) {
                builder.include(new LatLng(item2.getLatitude(), item2.getLongitude()));
            }
            LatLngBounds bounds = builder.build();
            LatLng ne = bounds.northeast;
            LatLng sw = bounds.southwest;

            // Adding 360 and taking the remainder keeps the span non-negative when the bounds wrap
            // around the antimeridian.
            double span = Math.abs(ne.latitude - sw.latitude + 360) % 360;
            double span1 = Math.abs(ne.longitude - sw.longitude + 360) % 360;
            double diff = Math.sqrt((span * span) + (span1 * span1));

            // Extend the bounds to the north to leave room for the marker icons
            builder.include(new LatLng(bounds.northeast.latitude + (diff * 0.20d), bounds.northeast.longitude));
            mapView.navigateToBounds(builder.build());
        }

        // Applies the raw map style and registers the listeners that need a ready map, then marks
        // the map ready and replays a parked selection if items are already loaded; if they are
        // not, setBuildings replays it later.
        @Override
        public void onMapReady(@NonNull MapView mapView, GoogleMapWrapper map) {
            MapStyleOptions styleOptions = MapStyleOptions.loadRawResourceStyle(mapView.getContext(), R.raw.map_style);
            map.map.setMapStyle(styleOptions);
            BuildingMapView.this.mapView.setOnCameraMoveListener(this);
            BuildingMapView.this.mapView.setOnGroundClickListener(this);
            BuildingMapView.this.mapView.setOnInfoWindowClosedListener(this);
            mapReady = true;
            ConcurrentArrayMap<BuildingNode, StatefulClusterItem> curItemsByNode = itemsByNode;
            if (!curItemsByNode.isEmpty()) {
                String uuid = pendingSelectionUuid;
                boolean focus = MiscUtil.defaultIfNull(pendingFocus, false);
                pendingSelectionUuid = null;
                pendingFocus = null;
                if (uuid != null) {
                    selectNode(uuid, focus);
                }
            }
        }

        @Override
        public void onGroundClick() {
            clearSelection();
        }

        // Keeps the indicator under the selected item on every camera move, using getItemPosition
        // so a marker that is still animating is followed at its current place.
        @Override
        public void onCameraMove(@NonNull Projection projection) {
            StatefulClusterItem item = selectedItem;

            if (item != null) {
                if (indicator != null && container != null && getVisibility() == VISIBLE) {
                    Point point = projection.toScreenLocation(BuildingMapView.this.getItemPosition(item));

                    int x = point.x - (int) (indicator.getWidth() / 2.0f);
                    int y = point.y + ViewUtil.dpToPx(getContext(), 16.0f);

                    if (indicator.getTranslationX() != x) {
                        indicator.setTranslationX(x);
                    }
                    if (indicator.getTranslationY() != y) {
                        indicator.setTranslationY(y);
                    }
                }
            }
        }
    }
}
