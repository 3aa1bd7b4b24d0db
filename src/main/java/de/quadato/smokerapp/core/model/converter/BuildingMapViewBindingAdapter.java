/*
 * Data-binding adapters that drive a BuildingMapView from the shared ViewModel.instance by feeding
 * it building sets and moving its camera when the navigation item changes. getBuildingsForItem
 * gathers buildings for an item by flattening the node tree, and getBoundsOrCenter turns them into
 * bounds or a single point. bindNavigationItem then shows those bounds, navigates, or asks
 * AddressFinder for city or country bounds, whose results MapsCallback shows or reports in a
 * toast. A maximum zoom for each orientation is kept in the "MAP_ZOOM" preferences. moveToLocation
 * reads it, and when it is missing SaveZoomListener stores the zoom the map reaches on arrival.
 */
package de.quadato.smokerapp.core.model.converter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.ui.toast.ToastCompat;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.account.AccountType;
import de.quadato.iotapi.location.Address;
import de.quadato.iotapi.location.BuildingNode;
import de.quadato.iotapi.location.Buildings;
import de.quadato.iotapi.location.CityNode;
import de.quadato.iotapi.location.CompanyNode;
import de.quadato.iotapi.location.CountryNode;
import de.quadato.iotapi.location.Node;
import de.quadato.iotapi.location.NodeType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.AddressFinder;
import de.quadato.smokerapp.core.OrientationProvider;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewMode;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.mapsview.BuildingMapView;
import de.quadato.views.maps.MapView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class BuildingMapViewBindingAdapter {
    /**
     * Created when the class loads, so ApplicationContextProvider must already have an application
     * context by then; it holds only the PORTRAIT_MAX_ZOOM and LANDSCAPE_MAX_ZOOM floats.
     */
    public static final SharedPreferences zoomPreferences =
            ApplicationContextProvider.getAppContext().getSharedPreferences("MAP_ZOOM", Context.MODE_PRIVATE);

    /**
     * Returns LatLngBounds when two or more buildings have both coordinates, the single LatLng
     * when exactly one does, and null when none do or the list or ViewModel.instance is null.
     */
    @Nullable
    public static AbstractSafeParcelable /*unionType<LatLngBounds,LatLng>*/ getBoundsOrCenter(@Nullable List<BuildingNode> buildings) {
        final ViewModel viewModel = ViewModel.instance;
        if (viewModel == null || buildings == null || buildings.isEmpty())
            return null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Counts included points because LatLngBounds.Builder.build() throws IllegalStateException
        // when nothing was included, so the build only happens for a positive count.
        int points = 0;
        for (final BuildingNode building : buildings) {
            // Buildings whose address lacks a latitude or a longitude are skipped instead of
            // failing the whole result.
            if (building.getAddress().getLatitude() != null && building.getAddress().getLongitude() != null) {
                ++points;
                builder
                        .include(new LatLng(
                                building.getAddress().getLatitude().floatValue(),
                                building.getAddress().getLongitude().floatValue()));
            }
        }
        if (points > 0) {
            LatLngBounds bounds = builder.build();
            // With one point the bounds collapse to it, so its centre is returned: one building at
            // (52.5, 13.4) yields LatLng(52.5, 13.4).
            return points == 1 ? bounds.getCenter() : bounds;
        } else {
            return null;
        }
    }

    /**
     * Walks the tree depth-first and treats a CityNode's children as the buildings; company and
     * country levels are only recursed through, so nodes below no city add nothing.
     */
    public static ArrayList<BuildingNode> flattenNodes(@NonNull Node node) {
        if (node instanceof CityNode) {
            return CollectionsUtil.copyReadOnly(((CityNode) node).getChildren());
        } else {
            ArrayList<BuildingNode> result = new ArrayList<>();
            for (Node child : node.getChildren()) {
                result.addAll(flattenNodes(child));
            }
            return result;
        }
    }

    /**
     * Companies yields buildings of every company, Company those of the first company with a
     * matching uuid (an empty list if none matches), and PrivateHouses a copy of the private
     * houses. Other types, or a missing item, ViewModel or building set, give null.
     */
    public static @Nullable List<BuildingNode> getBuildingsForItem(NavigationItem item) {
        ViewModel viewModel = ViewModel.instance;
        if (item == null || viewModel == null)
            return null;
        Buildings buildings = viewModel.getBuildings();
        if (buildings == null) {
            return null;
        }
        switch (item.getType()) {
            case Companies: {
                ArrayList<BuildingNode> buildingList = new ArrayList<>();
                for (CompanyNode company : buildings.getCompanies()) {
                    buildingList.addAll(flattenNodes(company));
                }
                return CollectionsUtil.asUnmodifiable(buildingList);
            }
            case Company: {
                for (Node node : buildings.getCompanies()) {
                    if (StringUtil.equalsNullSafe(node.getUuid(), item.getUuid())) {
                        return CollectionsUtil.copyNonNullUnmodifiable(flattenNodes(node));
                    }
                }
                return new ArrayList<>();
            }
            case PrivateHouses:
                return CollectionsUtil.copyUnmodifiable(buildings.getPrivateHouses());
        }
        return null;
    }

    /**
     * -1 means no saved zoom: it is returned when there are no preferences, when the current
     * activity is not an OrientationProvider, or when the key was never stored, and callers
     * compare against -1 exactly.
     */
    public static float getSavedMaxZoom() {
        float maxZoom = -1;
        final SharedPreferences zoomSharedPreferences = zoomPreferences;
        if (zoomSharedPreferences != null) {
            Activity currentActivity = ApplicationContextProvider.getCurrentActivity();
            if (currentActivity instanceof OrientationProvider) {
                // A fixed orientation reads the portrait key, any other reads the landscape key,
                // matching the keys SaveZoomListener writes.
                maxZoom = zoomSharedPreferences.getFloat(((OrientationProvider) currentActivity).isOrientationFixed()
                        ? "PORTRAIT_MAX_ZOOM"
                        : "LANDSCAPE_MAX_ZOOM", -1);
            }
        }
        return maxZoom;
    }

    /**
     * Ignores null buildings and any update while authenticating, so the map keeps its current
     * buildings rather than being cleared.
     */
    @BindingAdapter("buildings")
    public static void bindBuildings(BuildingMapView mapView, @Nullable Buildings buildings) {
        final ViewModel viewModel = ViewModel.instance;
        if (mapView == null || viewModel == null || viewModel.isAuthenticating() || buildings == null)
            return;
        mapView.setBuildings(buildings);
    }

    /**
     * Only acts when the bound flag is true, and then passes the ViewModel's buildings even if
     * they are null.
     */
    @BindingAdapter("initialize")
    public static void initializeBuildings(BuildingMapView mapView, boolean mustInitialize) {
        if (!mustInitialize) {
            return;
        }
        final ViewModel viewModel = ViewModel.instance;
        if (mapView == null || viewModel == null)
            return;
        mapView.setBuildings(viewModel.getBuildings());
    }

    /**
     * Hands the ViewModel's buildings to the map only when accountType is null, which is the
     * reverse of bindVisiblePart.
     */
    @BindingAdapter("setBuildings")
    public static void bindBuildingsForAccount(BuildingMapView mapView, @Nullable AccountType accountType) {
        final ViewModel viewModel = ViewModel.instance;
        if (mapView == null || viewModel == null)
            return;
        // While authentication is still running and no buildings exist yet, the map is left
        // untouched.
        if (viewModel.getBuildings() == null && viewModel.isAuthenticating())
            return;
        if (accountType != null)
            return;
        mapView.setBuildings(viewModel.getBuildings());
    }

    /**
     * Receives AddressFinder results for a view it holds through DisposableCallback. On success it
     * shows the bounds; on failure it shows a short toast with the error message, or a localized
     * fallback when the message is null.
     */
    public static final class MapsCallback extends DisposableCallback<BuildingMapView> implements AddressFinder.FetchBoundsCallback {
        public MapsCallback(BuildingMapView value) {
            super(value);
        }

        @Override public final void onBoundsFetched(boolean success, @Nullable LatLngBounds result, @Nullable Exception error) {
            // Does nothing once getReferent() returns no view.
            BuildingMapView view = getReferent();
            if (view != null) {
                if (success && result != null) {
                    final MapView mapView = view.mapView;
                    if (mapView != null)
                        mapView.showBounds(result);
                } else if (error != null) {
                    String message = error.getMessage();
                    String fallback = Strings.getString(R.string.exception_addressfinder_error_fetching_bounds);
                    ToastCompat.makeText(
                            view.getContext(),
                            Toast.LENGTH_SHORT,
                            message == null ? fallback : message).show();
                }
            }
        }
    }

    // Mercator projection of the latitude, clamped to [-PI, PI] and halved.
    public static double mercatorY(double latitude) {
        final double sin = Math.sin(latitude * Math.PI / 180);
        // For 45°: sin ≈ 0.7071, the ratio ≈ 5.828, its log halved ≈ 0.881, and the method returns
        // ≈ 0.441; for 0° it returns 0.
        final double y = Math.log((sin + 1) / (1 - sin)) / 2;
        // At ±90° the log becomes ±Infinity, and clamping to ±PI keeps the result finite at ±PI/2,
        // so the whole range is [-PI/2, PI/2].
        return Math.max(Math.min(y, Math.PI), -Math.PI) / 2;
    }

    // Largest whole zoom level at which the bounds fit into the view, based on 256px tiles.
    public static double getZoomToFit(@NonNull BuildingMapView view, @NonNull LatLngBounds bounds) {
        LatLng ne = bounds.northeast;
        LatLng sw = bounds.southwest;
        // Dividing by PI turns the span of the halved projection into a fraction of the full world
        // height, from 0 to 1.
        final double worldMapHeight = (mercatorY(ne.latitude) - mercatorY(sw.latitude)) / Math.PI;
        double longitudeSpan = ne.longitude - sw.longitude;
        // Adding 360 handles bounds that cross the antimeridian: from sw 170° to ne -170° the span
        // is -340 + 360 = 20°, so the width is 20/360.
        double worldMapWidth = (longitudeSpan < 0 ? longitudeSpan + 360 : longitudeSpan) / 360;
        // A 1024px side with a world fraction of 0.25 gives 1024/256/0.25 = 16, so log2 gives 4. A
        // zero span gives +Infinity and a view of size 0 gives -Infinity, which callers must
        // filter out.
        double zoomv = Math.floor(Math.log(view.getHeight() / 256d / worldMapHeight) / Math.log(2));
        double zoomh = Math.floor(Math.log(view.getWidth() / 256d / worldMapWidth) / Math.log(2));
        return Math.min(zoomv, zoomh);
    }

    /**
     * Handles fetched bounds just like MapsCallback; its only constructor is protected and passes
     * null to the superclass.
     */
    public static final class CompanyBoundsCallback extends DisposableCallback<BuildingMapView> implements AddressFinder.FetchBoundsCallback {
        @Override public final void onBoundsFetched(boolean success, @Nullable LatLngBounds result, @Nullable Exception error) {
            BuildingMapView view = getReferent();
            if (view != null) {
                if (success && result != null) {
                    final MapView mapView = view.mapView;
                    if (mapView != null)
                        mapView.showBounds(result);
                } else if (error != null) {
                    String message = error.getMessage();
                    String fallback = Strings.getString(R.string.exception_addressfinder_error_fetching_bounds);
                    ToastCompat.makeText(
                            view.getContext(),
                            Toast.LENGTH_SHORT,
                            message == null ? fallback : message).show();
                }
            }
        }

        protected CompanyBoundsCallback() {
            super(null);
        }
    }

    /**
     * Does nothing when location is null. With a saved zoom it jumps straight there; otherwise it
     * animates with a default zoom and lets SaveZoomListener record the zoom reached.
     */
    public static void moveToLocation(BuildingMapView view, LatLng location) {
        float maxZoom = getSavedMaxZoom();
        if (maxZoom == -1) {
            final ViewModel viewModel = ViewModel.instance;
            // The default is 2.0 on phones, and 0.2 on tablets or when no ViewModel exists.
            final float calculatedMaxZoom = viewModel != null && !viewModel.isTablet() ? 2.0f : 0.2f;
            SaveZoomListener listener = new SaveZoomListener(location);

            if (location != null) {
                final MapView mapView = view.mapView;
                if (mapView != null)
                    mapView.navigateTo(location, calculatedMaxZoom, listener);
            }
        } else if (location != null) {
            final MapView mapView = view.mapView;
            if (mapView != null) {
                // The camera update is stored on the inner map view before applyCameraUpdate,
                // which is then called to apply it.
                mapView.cameraUpdate = CameraUpdateFactory.newLatLngZoom(location, maxZoom);
                mapView.applyCameraUpdate();
            }
        }
    }

    /**
     * Saves the map zoom as the orientation's maximum after the first navigation that reaches its
     * target without the orientation changing.
     */
    public static final class SaveZoomListener implements MapView.OnNavigatedListener {
        public final LatLng target;
        public final Boolean portrait;

        public SaveZoomListener(LatLng logicalTarget) {
            this.target = logicalTarget;

            Activity currentActivity = ApplicationContextProvider.getCurrentActivity();
            // Records the orientation at the start, or null when the activity is not an
            // OrientationProvider, in which case onNavigated saves nothing.
            portrait = (currentActivity instanceof OrientationProvider)
                    ? Boolean.valueOf(((OrientationProvider) currentActivity).isOrientationFixed())
                    : null;
        }

        @Override public final void onNavigated(@NonNull MapView mapView, @NonNull LatLng location) {
            Activity currentActivity = ApplicationContextProvider.getCurrentActivity();
            // Both the starting and the current activity must expose an orientation before
            // anything is compared or stored.
            if (portrait != null && currentActivity instanceof OrientationProvider) {
                final SharedPreferences zoomSharedPreferences = zoomPreferences;
                if (zoomSharedPreferences == null)
                    return;

                final OrientationProvider orientationProvider = (OrientationProvider) currentActivity;
                Boolean newPortrait = orientationProvider.isOrientationFixed();

                // A listener built with a null target throws here, because the arrival check below
                // needs the target's coordinates.
                if (target == null) {
                    throw new ArgumentNullException("pos2");
                }
                LatLngBounds viewport = mapView.getViewport();
                // The zoom is only saved once the map actually arrived at the target.
                fakeInTarget: {
                    if (viewport == null) {
                        break fakeInTarget;
                    }
                    // Longitudes must match once rounded to six decimals, about 0.1 m; formatting
                    // both with Locale.ROOT gives the same separator, so the strings compare
                    // reliably.
                    if (!StringUtil.equalsNullSafe(String.format(Locale.ROOT, "%.6f", location.longitude), String.format(Locale.ROOT, "%.6f", target.longitude))) {
                        break fakeInTarget;
                    }
                    if (!StringUtil.equalsNullSafe(String.format(Locale.ROOT, "%.6f", location.latitude), String.format(Locale.ROOT, "%.6f", target.latitude))) {
                        // The latitude may miss by up to half the viewport's height: a viewport
                        // from 52.0 to 53.0 allows 0.5, so reaching 52.3 for target 52.6 (a gap of
                        // 0.3) still counts as arrived.
                        double maxLatError = (Math.max(viewport.southwest.latitude, viewport.northeast.latitude) - Math.min(viewport.southwest.latitude, viewport.northeast.latitude)) / 2;
                        double value = Math.max(location.latitude, target.latitude) - Math.min(location.latitude, target.latitude);
                        String.format(Locale.ROOT, "LatError: %f", value);
                        String.format(Locale.ROOT, "MaxLatError: %f", value);
                        // Written as a negated <= so that a NaN difference also aborts the save.
                        if (!(value <= maxLatError)) {
                            break fakeInTarget;
                        }
                    }
                    // Stores only when the orientation is unchanged and nothing is saved yet, so
                    // later navigations do not overwrite the first recorded zoom.
                    if (portrait.equals(newPortrait) && getSavedMaxZoom() == -1) {
                        SharedPreferences.Editor editor = zoomSharedPreferences.edit();
                        editor.putFloat(orientationProvider.isOrientationFixed()
                                        ? "PORTRAIT_MAX_ZOOM"
                                        : "LANDSCAPE_MAX_ZOOM",
                                mapView.getZoom());
                        editor.apply();
                    }
                }
            }
        }
    }

    /**
     * Moves or selects on the map according to the item's type, as described for each case below;
     * other types are ignored.
     */
    @BindingAdapter("item")
    public static void bindNavigationItem(BuildingMapView mapView, @Nullable NavigationItem item) {
        if (mapView == null || item == null)
            return;
        switch (item.getType()) {
            case PrivateHouses: {
                mapView.clearSelection();

                List<BuildingNode> buildings = getBuildingsForItem(item);
                // The first building's address stands for the group and is compared against the
                // others.
                if (CollectionsUtil.isNotEmpty(buildings) && buildings.get(0) != null) {
                    Address address = buildings.get(0).getAddress();
                    if (buildings.size() == 1) {
                        // A single private house fetches its city's bounds asynchronously,
                        // narrowed by zip code and country, and the break skips the coordinate
                        // fallback below.
                        AddressFinder.findCityBounds(mapView.getContext(), address.getCity(), new MapsCallback(mapView), address.getZipCode(), address.getCountry());
                        break;
                    } else {
                        // Several houses that all share the first one's city fetch that city's
                        // bounds without a zip code.
                        if (CollectionsUtil.allMatch(buildings, building -> StringUtil.equalsNullSafe(((BuildingNode) building).getAddress().getCity(), address.getCity()))) {
                            AddressFinder.findCityBounds(mapView.getContext(), address.getCity(), new MapsCallback(mapView), null, address.getCountry());
                            break;
                        }
                    }
                }

                // Reached for mixed cities or when the first entry is missing: several located
                // houses get their bounds shown, while a single located house is animated to.
                AbstractSafeParcelable defaultTarget = getBoundsOrCenter(buildings);
                if (defaultTarget != null) {
                    if (defaultTarget instanceof LatLngBounds) {
                        LatLngBounds bounds = (LatLngBounds) defaultTarget;

                        final MapView innerView = mapView.mapView;
                        if (innerView != null)
                            innerView.showBounds(bounds);
                    } else if (defaultTarget instanceof LatLng) {
                        LatLng location = (LatLng) defaultTarget;

                        mapView.clearSelection();
                        // Zoom 17.75 gives a close street-level view of a lone house, and the
                        // view's own navigationListener is used instead of SaveZoomListener, so
                        // nothing is saved.
                        mapView.mapView
                                .navigateTo(location, 17.75f, mapView.navigationListener);
                    }
                }
            } break;
            case Companies: {
                mapView.clearSelection();

                // Only the centre of all company buildings is used, and moveToLocation chooses the
                // zoom from the saved or default value.
                AbstractSafeParcelable result = getBoundsOrCenter(getBuildingsForItem(item));
                if (result instanceof LatLngBounds) {
                    moveToLocation(mapView, ((LatLngBounds) result).getCenter());
                    break;
                }

                if (result instanceof LatLng) {
                    moveToLocation(mapView, (LatLng) result);
                }
            } break;
            case Company: {
                mapView.clearSelection();

                Iterable<String> countries = null;
                LatLng target;
                LatLngBounds goalZone;

                // Bounds give their centre as target and themselves as goalZone; a single point
                // gives only a target; without located buildings nothing happens.
                AbstractSafeParcelable result = getBoundsOrCenter(getBuildingsForItem(item));
                if (result instanceof LatLngBounds) {
                    LatLngBounds bounds = (LatLngBounds) result;
                    target = bounds.getCenter();
                    goalZone = bounds;
                } else if (result instanceof LatLng) {
                    target = (LatLng) result;
                    goalZone = null;
                } else {
                    target = null;
                    goalZone = null;
                }
                if (target == null) {
                    break;
                }
                final ViewModel viewModel = ViewModel.instance;
                if (viewModel != null) {
                    Buildings companyBuildings = viewModel.getBuildings();
                    if (companyBuildings != null) {
                        ArrayList<String> items = new ArrayList<>();
                        // Collects country names under every company in the ViewModel, not just
                        // the selected one.
                        for (CompanyNode company : companyBuildings.getCompanies()) {
                            for (CountryNode country : company.getChildren()) {
                                items.add(country.getName());
                            }
                        }
                        countries = ReadOnlyCollections.asReadOnlyCollection(items);
                    }
                }
                // countries stays null only when ViewModel.instance or its buildings are null at
                // this second read; an empty list leads to the averaging branch.
                if (countries != null) {
                    boolean allKnown = true;
                    for (String country : countries) {
                        if (!AddressFinder.isCountryKnown(country)) {
                            allKnown = false;
                            break;
                        }
                    }
                    // When AddressFinder knows any of the countries by no name, the map falls back
                    // to a fixed zoom of 3 on the target.
                    if (!allKnown) {
                        final MapView mapView1 = mapView.mapView;
                        if (mapView1 != null) {
                            mapView1.cameraUpdate = CameraUpdateFactory.newLatLngZoom(target, 3.0f);
                            mapView1.applyCameraUpdate();
                        }
                        break;
                    }
                    // If no country bounds can be fitted, minZoom falls back to the saved or
                    // default zoom below.
                    double minZoom = Double.MAX_VALUE;
                    // Keeps the smallest finite fit zoom, so the largest country decides;
                    // countries without known bounds are skipped.
                    for (String country : countries) {
                        LatLngBounds countryBounds = AddressFinder.getCountryBounds(mapView.getContext(), country);
                        if (countryBounds != null) {
                            double zoom = getZoomToFit(mapView, countryBounds);
                            if (!Double.isInfinite(zoom)) {
                                minZoom = Math.min(zoom, minZoom);
                            }
                        }
                    }
                    float maxZoom = getSavedMaxZoom();
                    if (maxZoom == -1) {
                        maxZoom = viewModel != null && !viewModel.isTablet() ? 2.0f : 0.2f;
                    }
                    if (minZoom == Double.MAX_VALUE) {
                        minZoom = maxZoom;
                    }
                    // The zoom is the average of the maximum and the country fit: a saved 2.0 and
                    // a fit of 5 give 3.5, and with no fit it equals the maximum.
                    float zoom = (float) (maxZoom + minZoom) / 2.0f;

                    final MapView mapView1 = mapView.mapView;
                    if (mapView1 != null) {
                        mapView1.cameraUpdate = CameraUpdateFactory.newLatLngZoom(target, zoom);
                        mapView1.applyCameraUpdate();
                    }
                } else if (goalZone != null) {
                    // Bounds that would need a zoom below 3 are replaced by their centre at zoom
                    // 3, so this branch zooms out no further than 3.
                    if (getZoomToFit(mapView, goalZone) < 3) {
                        LatLng zoneCenter = goalZone.getCenter();
                        if (zoneCenter != null) {
                            final MapView mapView1 = mapView.mapView;
                            if (mapView1 != null) {
                                mapView1.cameraUpdate = CameraUpdateFactory.newLatLngZoom(zoneCenter, 3.0f);
                                mapView1.applyCameraUpdate();
                            }
                        }
                        break;
                    }
                    final MapView mapView1 = mapView.mapView;
                    if (mapView1 != null)
                        mapView1.showBounds(goalZone);
                } else {
                    // A lone located building, with no country list, is shown at zoom 3.
                    final MapView mapView1 = mapView.mapView;
                    if (mapView1 != null) {
                        mapView1.cameraUpdate = CameraUpdateFactory.newLatLngZoom(target, 3.0f);
                        mapView1.applyCameraUpdate();
                    }
                }
            } break;
            case City:
                mapView.clearSelection();
                // City bounds are requested by name and country without a zip code, and the result
                // arrives later through MapsCallback.
                AddressFinder.findCityBounds(mapView.getContext(),item.getName(), new MapsCallback(mapView), null, item.getCountry());
                break;
            case Country:
                mapView.clearSelection();
                // Country bounds are fetched asynchronously and shown through MapsCallback.
                AddressFinder.findCountryBounds(mapView.getContext(),item.getName(), new MapsCallback(mapView));
                break;
            case Building:
                // A building is selected by its own uuid with the flag true, and the current
                // selection is not cleared first.
                mapView.selectNode(item.getUuid(), true);
                break;
            case Structure:
                // A structure selects the house containing it, passing false as the flag.
                mapView.selectNode(item.getHouseUuid(), false);
                break;
        }
    }

    /**
     * Shows the ViewModel's buildings when an account type is bound and clears them with null when
     * it is not.
     */
    @BindingAdapter("visiblePart")
    public static void bindVisiblePart(BuildingMapView mapView, @Nullable AccountType accountType) {
        final ViewModel viewModel = ViewModel.instance;
        if (mapView == null || viewModel == null)
            return;
        // While authentication is still running and no buildings exist yet, the map is left as is.
        if (viewModel.getBuildings() == null && viewModel.isAuthenticating())
            return;
        if (accountType != null) {
            mapView.setBuildings(viewModel.getBuildings());
        } else {
            mapView.setBuildings(null);
        }
    }

    /**
     * In Map mode, re-selects the current building item only when the map has no selection or
     * already selects that same uuid, so another selection is not replaced.
     */
    @BindingAdapter("updateSelection")
    public static void bindUpdateSelection(BuildingMapView mapView, ViewMode viewMode) {
        final ViewModel viewModel = ViewModel.instance;
        if (mapView == null || viewModel == null)
            return;
        if (viewMode == ViewMode.Map) {
            Objects.toString(viewMode);
            NavigationItem current = viewModel.getCurrentItem();
            if (current != null && current.getType() == NodeType.Building) {
                if (mapView.getSelection() == null ||
                        StringUtil.equalsNullSafe(current.getUuid(), mapView.getSelection().getUuid())) {
                    mapView.selectNode(current.getUuid(), true);
                }
            }
        }
    }
}
