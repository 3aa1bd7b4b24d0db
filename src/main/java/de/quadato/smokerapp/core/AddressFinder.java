/*
 * Looks up map viewport bounds for cities and countries and checks street addresses against the
 * Google Places SDK, keeping the bounds in an in-memory cache that is mirrored to
 * SharedPreferences. The public static entry points first ask AddressDb; on a miss they initialize
 * Places if needed and give a new PlacesClient to a task object that sends an autocomplete request
 * and is its own success and failure listener. GetGenericPlaceIdTask picks one prediction and
 * passes its place ID to GenericFetchBounds, which writes the viewport into AddressDb and posts
 * the outcome to the main thread. Address checks run GetPlaceIdsTask, which starts place-detail
 * fetches on a FetchDetailsTask that calls back once its pending counter reaches zero. AddressDb's
 * static initializer loads both caches the first time the class is used, so the application
 * context must be available by then.
 */
package de.quadato.smokerapp.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceTypes;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import de.quadato.cloud.R;
import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.concurrency.ConcurrentLinkedHashMap;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.types.Country;
import de.quadato.common.types.Predicate;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.Address;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.EmptyBoundsCallback;
import unnamed.StringMatchFilter;

public final class AddressFinder {

    /**
     * Shared callback given to the lookups that getCityBounds and getCountryBounds start on a
     * cache miss, where the result is wanted only for the cache write done in GenericFetchBounds.
     */
    public static final EmptyBoundsCallback noOpCallback = new EmptyBoundsCallback();

    /**
     * Request bounds for a city
     * @param context The current context
     * @param cityName The full name of the city
     * @param onComplete Callback for the result
     * @param optionalSubstring Optional text the predictions are filtered by
     * @param optionalCountryFilter Optional country code to limit search to
     */
    public static void findCityBounds(
            @NonNull Context context,
            @NonNull String cityName,
            @NonNull FetchBoundsCallback onComplete,
            @Nullable String optionalSubstring,
            @Nullable String optionalCountryFilter
    ) {

        // Null context and blank names throw at once, before any cache or network work, and the
        // callback is not invoked in that case.
        if(context == null) throw new ArgumentNullException("context");
        if(StringUtil.isBlank(cityName)) throw new IllegalArgumentException("city");

        // A non-null result means the name is a key in the cache, even when its stored bounds are
        // null.
        BoundsResult cityResult = AddressDb.getCity(cityName);
        if(cityResult == null) {
            // Places is set up once per process, lazily on the first cache miss, using the API key
            // resource; the second check turns a failed setup into an exception instead of a
            // client that cannot work.
            if(!Places.isInitialized())
                Places.initializeWithNewPlacesApiEnabled(context.getApplicationContext(),
                                  context.getResources().getString(R.string.google_maps_key));

            if(!Places.isInitialized())
                throw new IllegalStateException("Places could not have been initialized.");

            // With a substring, predictions are also screened by this filter; without one,
            // predicate stays null and only the type check takes part in choosing among several
            // predictions.
            StringMatchFilter predicate = null;
            if(optionalSubstring != null)
                predicate = new StringMatchFilter(optionalSubstring, 2);

            // No required types are passed here, so only the CITIES type filter and the optional
            // predicate shape which prediction is picked.
            GetGenericPlaceIdTask task = new GetGenericPlaceIdTask(
                    onComplete,
                    Places.createClient(context),
                    PlaceTypes.CITIES,
                    predicate);

            // The answer arrives later through onComplete; on success GenericFetchBounds also
            // stores the bounds under the upper-cased cityName.
            task.searchPredictions(cityName, optionalCountryFilter);
        }
        else {
            final BoundsResult finalCityResult = cityResult;

            // A cache hit is still delivered asynchronously on the main thread, so the caller sees
            // the same threading as for a network lookup.
            ApplicationContextProvider.postToMainThread(
                    new WeakRunnable<FetchBoundsCallback>(onComplete) {
                @Override
                public final void runWith(@NonNull FetchBoundsCallback obj) {

                    boolean hasError = finalCityResult.bounds == null;

                    // For a cached city, hasResult is passed as true in every case; if the entry
                    // holds no bounds, the bounds argument is null.
                    obj.onBoundsFetched(true, hasError ? null : finalCityResult.bounds, null);

                }
            });

        }
    }

    /**
     * Request country bounds for the provided country name
     * @param context The current context
     * @param countryName The full name of the country
     * @param onComplete Callback for the result
     */
    public static void findCountryBounds(
            @NonNull Context context,
            @NonNull String countryName,
            @NonNull FetchBoundsCallback onComplete
    ) {

        if(context == null) throw new ArgumentNullException("context");
        if(StringUtil.isBlank(countryName)) throw new IllegalArgumentException("country");

        // Same case-insensitive lookup as for cities, but against the countries map.
        BoundsResult cityResult = AddressDb.getCountry(countryName);
        if(cityResult == null) {
            if(!Places.isInitialized())
                Places.initializeWithNewPlacesApiEnabled(context.getApplicationContext(),
                                  context.getResources().getString(R.string.google_maps_key));

            if(!Places.isInitialized())
                throw new IllegalStateException("Places could not have been initialized.");

            // The REGIONS filter makes searchPredictions swap a recognised country name for its
            // display name, and the required COUNTRY type means that, among several predictions,
            // only one whose types list COUNTRY is picked.
            GetGenericPlaceIdTask task = new GetGenericPlaceIdTask(
                    onComplete,
                    Places.createClient(context),
                    PlaceTypes.REGIONS,
                    PlaceTypes.COUNTRY);

            // No country restriction is set, because the query itself names the country.
            task.searchPredictions(countryName, null);

        }
        else {

            final BoundsResult finalCityResult = cityResult;

            ApplicationContextProvider.postToMainThread(
                    new WeakRunnable<FetchBoundsCallback>(onComplete) {
                        @Override
                        public final void runWith(@NonNull FetchBoundsCallback obj) {

                            boolean hasError = finalCityResult.bounds == null;

                            // Unlike the city path, hasResult here follows whether cached bounds
                            // exist, so an entry without bounds reports no result.
                            obj.onBoundsFetched(!hasError, hasError ? null : finalCityResult.bounds, null);

                        }
                    });

        }

    }

    /**
     * Request city bounds from the cache; if not cached, start a lookup that only fills the cache
     * @param context The current context
     * @param cityName The name of the city
     * @return The bounds if found in cache or null, otherwise
     */
    @Nullable
    public static LatLngBounds getCityBounds(
            @NonNull Context context,
            @NonNull String cityName) {

        if(context == null) throw new ArgumentNullException("context");
        if(StringUtil.isBlank(cityName)) throw new IllegalArgumentException("city");

        // On a miss the caller gets null now, and a background lookup is started; once
        // GenericFetchBounds has stored the bounds, a later call returns them from the cache.
        BoundsResult cityResult = AddressDb.getCity(cityName);
        if(cityResult == null) {

            if(!Places.isInitialized())
                Places.initializeWithNewPlacesApiEnabled(context.getApplicationContext(),
                                  context.getResources().getString(R.string.google_maps_key));

            if(!Places.isInitialized())
                throw new IllegalStateException("Places could not have been initialized.");

            GetGenericPlaceIdTask task = new GetGenericPlaceIdTask(
                    noOpCallback,
                    Places.createClient(context),
                    PlaceTypes.CITIES);

            task.searchPredictions(cityName, null);

            return null;
        }

        // A cached key without bounds also returns null, like a miss, but does not start a new
        // lookup.
        return cityResult.bounds;
    }

    /**
     * Request country bounds from the cache; if not cached, start a lookup that only fills the cache
     * @param context The current context
     * @param countryName The name of the country
     * @return The bounds if found in cache or null, otherwise
     */
    @Nullable
    public static LatLngBounds getCountryBounds(
            @NonNull Context context,
            @NonNull String countryName) {

        if(context == null) throw new ArgumentNullException("context");
        if(StringUtil.isBlank(countryName)) throw new IllegalArgumentException("country");

        // Same pattern as getCityBounds, applied to the countries map.
        BoundsResult countryResult = AddressDb.getCountry(countryName);
        if(countryResult == null) {

            if(!Places.isInitialized())
                Places.initializeWithNewPlacesApiEnabled(context.getApplicationContext(),
                                  context.getResources().getString(R.string.google_maps_key));

            if(!Places.isInitialized())
                throw new IllegalStateException("Places could not have been initialized.");

            // Uses the same REGIONS filter and COUNTRY requirement as findCountryBounds, so both
            // methods fill the same cache entries.
            GetGenericPlaceIdTask task = new GetGenericPlaceIdTask(
                    noOpCallback,
                    Places.createClient(context),
                    PlaceTypes.REGIONS,
                    PlaceTypes.COUNTRY);

            task.searchPredictions(countryName, null);

            return null;
        }

        return countryResult.bounds;
    }

    /**
     * Retrieve information about whether or not the country was present in the local
     * cache from a previous API call
     * @param countryName The full name of the country
     * @return Information about whether or not the country is cached
     */
    public static boolean isCountryKnown(String countryName) {
        // Reads only the cache and never starts a lookup; a key stored without bounds still counts
        // as known.
        return countryName != null && AddressDb.getCountry(countryName) != null;
    }

    /**
     * Validate the provided address against the Places API to normalize it and provide a viewport
     * @param context The current context
     * @param address The address to validate
     * @param onComplete Callback for the result
     */
    public static void validateAddress(
            @NonNull Context context,
            @NonNull Address address,
            @NonNull ValidationCallback onComplete
    ) {

        if(context == null) throw new ArgumentNullException("context");
        if(address == null) throw new ArgumentNullException("address");

        if(!Places.isInitialized())
            Places.initializeWithNewPlacesApiEnabled(
                    context.getApplicationContext(),
                    context.getResources().getString(R.string.google_maps_key));

        if(!Places.isInitialized())
            throw new IllegalStateException("Places could not have been initialized.");

        // The task works on the value returned by Address.Clone, not on the caller's instance, and
        // that value is what onComplete receives as its address.
        GetPlaceIdsTask task = new GetPlaceIdsTask(
                onComplete,
                Places.createClient(context),
                address);

        // This first round searches the full address; the fallback to a country search is driven
        // by the task's listeners.
        task.queryPredictions();
    }

    /**
     * Lets a cache lookup tell a missing key (null BoundsResult) apart from a key that is stored
     * with null bounds.
     */
    public static final class BoundsResult {
        public final LatLngBounds bounds;

        public BoundsResult(LatLngBounds bounds) {
            this.bounds = bounds;
        }
    }

    /**
     * Runs address checking in at most two autocomplete rounds: first the full address with the
     * ADDRESS type, then, after a failure or an empty answer, the country alone with the REGIONS
     * type. Its onSuccess starts place-detail fetches on a FetchDetailsTask, which delivers the
     * final callback.
     */
    public static final class GetPlaceIdsTask implements OnSuccessListener, OnFailureListener {

        /**
         * The first completion, success or failure, flips this to false through getAndSet; that
         * switches queryPredictions to the country query and stops a third round.
         */
        public final AtomicBoolean firstAttempt = new AtomicBoolean(true);

        public final PlacesClient client;
        public final ValidationCallback callback;
        public final Address address;

        public GetPlaceIdsTask(@NonNull ValidationCallback callback,
                               @NonNull PlacesClient client,
                               @NonNull Address address) {
            this.callback = callback;
            this.client = client;
            this.address = Address.Clone(address);
        }

        public final void queryPredictions() {

            if(firstAttempt.get()) {
                AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

                FindAutocompletePredictionsRequest.Builder builder =
                        FindAutocompletePredictionsRequest.builder();

                // A country restriction is applied only when the address has country text, and
                // that text is passed to setCountries unchanged.
                final String country = address.getCountry();
                if (StringUtil.hasText(country))
                    builder = builder.setCountries(country);

                builder = builder.setTypesFilter(Collections.singletonList(PlaceTypes.ADDRESS))
                        .setSessionToken(token)
                        .setQuery(address.toString());

                FindAutocompletePredictionsRequest req = builder.build();

                client.findAutocompletePredictions(req)
                        .addOnSuccessListener(this)
                        .addOnFailureListener(this);
            }
            else {
                AutocompleteSessionToken sessionToken = AutocompleteSessionToken.newInstance();

                FindAutocompletePredictionsRequest.Builder builder =
                        FindAutocompletePredictionsRequest.builder();

                // The retry queries the country's display name when Strings.findCountry recognises
                // it, and otherwise the raw country string; no country restriction is set.
                String countryName = address.getCountry();
                Country countryRef = Strings.findCountry(countryName);
                if(countryRef != null)
                    countryName = countryRef.displayName;

                builder = builder.setTypesFilter(Collections.singletonList(PlaceTypes.REGIONS))
                        .setSessionToken(sessionToken)
                        .setQuery(countryName);

                FindAutocompletePredictionsRequest req = builder.build();

                client.findAutocompletePredictions(req)
                        .addOnSuccessListener(this)
                        .addOnFailureListener(this);
            }

        }

        /**
         * Reports a failed check as an empty map with null bounds, together with the task's
         * address; the exception itself is not handed to the callback.
         */
        public final void deliverEmpty(Exception exception) {

            if(exception != null) {
                exception.toString();
            }

            HashMap<Address, LatLngBounds> result = new HashMap<>();
            callback.onValidated(address, result, null);
        }

        @Override
        public final void onFailure(@NonNull Exception e) {
            // A failure on the first round triggers the country retry; a failure on the retry ends
            // the check with an empty result.
            if(firstAttempt.getAndSet(false))
                queryPredictions();
            else
                deliverEmpty(e);
        }

        @Override
        public final void onSuccess(Object o) {
            // The cast holds because this listener is only attached to findAutocompletePredictions
            // tasks.
            FindAutocompletePredictionsResponse response = (FindAutocompletePredictionsResponse) o;
            AutocompletePrediction[] predictions = response.getAutocompletePredictions().toArray(new AutocompletePrediction[0]);

            String[] placeIds = new String[predictions.length];
            for(int i = 0; i < predictions.length; i++) {
                placeIds[i] = predictions[i].getPlaceId();
            }

            // Duplicate place IDs are removed so that no place is fetched twice and the pending
            // count matches the number of requests sent.
            ArrayList<String> distinctIds = CollectionsUtil.distinct(CollectionsUtil.asArrayList(placeIds));
            placeIds = distinctIds.toArray(new String[0]);

            // the first attempt searches the full address, the retry only the country
            boolean isFirst = firstAttempt.getAndSet(false);

            final ValidationCallback cb = this.callback;
            final Address addr = this.address;
            final PlacesClient cl = this.client;

            if (isFirst) {
                // An empty first answer falls back to the country query; firstAttempt is already
                // false at this point, so queryPredictions takes its second branch.
                if (predictions.length == 0)
                    this.queryPredictions();
                else {

                    int numResults = distinctIds.size();
                    FetchDetailsTask task = new FetchDetailsTask(cb, cl, addr);
                    task.viewportOnly = false;
                    // The counter is set to the number of distinct IDs before any fetch is sent,
                    // so an early completion cannot reach zero too soon. For IDs A, B, A the count
                    // is 2, and the results are delivered after the second completion.
                    task.pendingCount.set(distinctIds.size());

                    for (String placeId: placeIds) {

                        // Requests exactly the four fields that FetchDetailsTask.onSuccess reads
                        // in full-address mode.
                        FetchPlaceRequest req = FetchPlaceRequest.builder(
                                placeId,
                                CollectionsUtil.asArrayList(
                                        Place.Field.FORMATTED_ADDRESS,
                                        Place.Field.ADDRESS_COMPONENTS,
                                        Place.Field.LOCATION,
                                        Place.Field.VIEWPORT)).build();

                        task.client.fetchPlace(req)
                                .addOnSuccessListener(task)
                                .addOnFailureListener(task);
                    }
                }
            }
            else
            {
                // A retry that also finds nothing ends the check with an empty result.
                if (predictions.length == 0) {
                    this.deliverEmpty(null);
                }
                else {
                    if (placeIds.length > 0) {
                        // Only the first country prediction is used; its viewport later becomes
                        // the bounds argument of onValidated.
                        String placeId = placeIds[0];

                        FetchDetailsTask task = new FetchDetailsTask(cb, cl, addr);
                        // pendingCount is left at 0 in this mode, so the single completion
                        // decrements it to -1, which still meets count <= 0 and triggers delivery.
                        task.viewportOnly = true;

                        // Only LOCATION and VIEWPORT are requested, matching what the
                        // viewport-only branch of FetchDetailsTask checks.
                        FetchPlaceRequest req = FetchPlaceRequest.builder(
                                placeId,
                                CollectionsUtil.asArrayList(Place.Field.LOCATION, Place.Field.VIEWPORT)).build();
                        task.client.fetchPlace(req)
                                .addOnSuccessListener(task)
                                .addOnFailureListener(task);
                    }
                    else {
                        this.deliverEmpty(null);
                    }
                }
            }
        }
    }

    /**
     * Resolves a name to one place ID through autocomplete, then hands that ID to
     * GenericFetchBounds to get and cache its viewport.
     */
    public static final class GetGenericPlaceIdTask implements OnSuccessListener, OnFailureListener {

        public final FetchBoundsCallback callback;
        public final PlacesClient client;
        /**
         * Serves both as the autocomplete type filter and, through GenericFetchBounds, as the
         * choice of cache map: CITIES writes to cities, any other value to countries.
         */
        public final String typeFilter;
        /**
         * Each of these types must appear in a prediction's type list for it to be picked when
         * several predictions come back.
         */
        public final ArrayList<String> requiredTypes;

        /**
         * Optional extra test that is tried together with the required types before falling back
         * to the type check alone.
         */
        public final Predicate<AutocompletePrediction> predicate;

        /**
         * Set by searchPredictions and used later as the cache key; fetchViewport relies on it
         * having been set, otherwise GenericFetchBounds gets a null query and skips the cache.
         */
        public String query;

        public GetGenericPlaceIdTask(@NonNull FetchBoundsCallback callback,
                                     @NonNull PlacesClient client,
                                     String typeFilter,
                                     String... requiredTypes) {

            this.callback = callback;
            this.client = client;
            this.typeFilter = typeFilter;
            this.requiredTypes = CollectionsUtil.asArrayList(requiredTypes);
            this.predicate = null;
        }

        public GetGenericPlaceIdTask(@NonNull FetchBoundsCallback callback,
                                     @NonNull PlacesClient client,
                                     String typeFilter,
                                     @Nullable StringMatchFilter predicate,
                                     String... requiredTypes) {

            this.callback = callback;
            this.client = client;
            this.typeFilter = typeFilter;
            this.requiredTypes = CollectionsUtil.asArrayList(requiredTypes);
            this.predicate = predicate;
        }

        /**
         * Builds a new handler per request that carries the original query and type filter, so the
         * viewport is cached under the caller's name rather than under the sanitized query.
         */
        public final void fetchViewport(String placeId) {
            GenericFetchBounds handler = new GenericFetchBounds(
                    this.callback,
                    this.client,
                    this.query,
                    this.typeFilter);

            Place.Field[] fields = new Place.Field[] { Place.Field.VIEWPORT };
            FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, CollectionsUtil.asArrayList(fields)).build();
            client.fetchPlace(request).addOnSuccessListener(handler).addOnFailureListener(handler);
        }

        /**
         * Query predictions API for specified query and type and fetch the bounds of the matching place
         * @param query The query to query the API with
         * @param optionalCountryFilter Optional country to restrict the search to
         */
        public final void searchPredictions(
                @NonNull String query,
                @Nullable String optionalCountryFilter) {

            // The unmodified query is kept before any replacement, so the cache key follows the
            // caller's spelling, upper-cased later.
            this.query = query;

            String sanitizedQuery = this.query;
            // For REGIONS lookups, a name that Strings.findCountry recognises is replaced by its
            // display name before it is sent.
            if(PlaceTypes.REGIONS.equals(this.typeFilter)) {
                Country country = Strings.findCountry(query);
                if(country != null)
                    sanitizedQuery = country.displayName;
            }

            // Each call opens a fresh autocomplete session.
            AutocompleteSessionToken sessionToken = AutocompleteSessionToken.newInstance();
            FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder();

            // setCountries restricts predictions to one country; null leaves the search
            // unrestricted.
            if(optionalCountryFilter != null)
                builder = builder.setCountries(optionalCountryFilter);

            builder = builder.setTypesFilter(Collections.singletonList(this.typeFilter))
                    .setSessionToken(sessionToken)
                    .setQuery(sanitizedQuery);
            FindAutocompletePredictionsRequest req = builder.build();

            client.findAutocompletePredictions(req)
                    .addOnSuccessListener(this)
                    .addOnFailureListener(this);
        }

        @Override
        public final void onFailure(@NonNull Exception exception) {

            if(exception != null) exception.toString();

            // A failed search is reported as no result with the exception, on the main thread; no
            // retry is made.
            ApplicationContextProvider
                    .postToMainThread(new WeakRunnable<FetchBoundsCallback>(callback) {
                        @Override
                        public final void runWith(@NonNull FetchBoundsCallback obj) {
                            obj.onBoundsFetched(false, null, exception);
                        }
                    });

        }

        @Override
        public final void onSuccess(Object o) {

            FindAutocompletePredictionsResponse response = (FindAutocompletePredictionsResponse) o;
            AutocompletePrediction[] predictions = response.getAutocompletePredictions().toArray(new AutocompletePrediction[0]);

            if(predictions.length > 0) {

                // A single prediction is taken as it is, without checking required types or the
                // predicate.
                if (predictions.length == 1) {
                    String placeId = predictions[0].getPlaceId();
                    fetchViewport(placeId);
                    return;
                }
                else {

                    // evaluate if position i in predictions conforms to requested type
                    for (int i = 0, predictionsLength = predictions.length; i < predictionsLength; i++) {
                        AutocompletePrediction prediction = predictions[i];
                        // The first pass demands both all required types and the predicate; the
                        // first prediction in API order that passes wins.
                        if (CollectionsUtil.allMatch(this.requiredTypes, new RequiredTypePredicate(prediction))
                                && (predicate == null || predicate.test(prediction))) {
                            fetchViewport(prediction.getPlaceId());
                            return;
                        }
                    }

                    // The second pass drops the predicate, so the substring filter only sets a
                    // preference: if no prediction matches it, the first one with all required
                    // types is still chosen.
                    for (int i = 0, predictionsLength = predictions.length; i < predictionsLength; i++) {
                        AutocompletePrediction prediction = predictions[i];
                        if (CollectionsUtil.allMatch(this.requiredTypes, new RequiredTypePredicate(prediction))) {
                            fetchViewport(prediction.getPlaceId());
                            return;
                        }
                    }

                }
            }

            // is called when no matching prediction was found
            ApplicationContextProvider
                    .postToMainThread(new WeakRunnable<FetchBoundsCallback>(callback) {
                        @Override
                        public final void runWith(@NonNull FetchBoundsCallback obj) {
                            // Reached both for an empty answer and when no candidate passes; the
                            // null exception lets the caller tell this apart from a request
                            // failure.
                            obj.onBoundsFetched(false, null, null);
                        }
                    });
        }

        /**
         * Tests one required type against a prediction's type list; used with allMatch so that
         * every required type must be present.
         */
        public static final class RequiredTypePredicate implements Predicate<String> {

            public final AutocompletePrediction prediction;

            public RequiredTypePredicate(AutocompletePrediction prediction) {
                this.prediction = prediction;
            }

            @Override
            public final boolean test(String type) {
                // Exact string match against the entries that the prediction's getTypes returns.
                return this.prediction.getTypes().contains(type);
            }
        }

    }

    /**
     * Handles the place-detail answer for one chosen place: on success it writes the viewport into
     * the matching cache map and its stored copy, then posts the result to the caller on the main
     * thread.
     */
    public static final class GenericFetchBounds implements OnSuccessListener, OnFailureListener {

        public final FetchBoundsCallback callback;
        public final PlacesClient client;
        public final String typeFilter;
        public final String query;

        public GenericFetchBounds(FetchBoundsCallback callback, PlacesClient client, String query, String typeFilter) {
            this.callback = callback;
            this.client = client;
            this.typeFilter = typeFilter;
            this.query = query;
        }

        @Override
        public final void onFailure(@NonNull Exception exception) {

            exception.toString();

            // Failures are not cached, so the next lookup for the same name goes to the network
            // again.
            ApplicationContextProvider
                    .postToMainThread(new WeakRunnable<FetchBoundsCallback>(callback) {
                        @Override
                        public final void runWith(@NonNull FetchBoundsCallback obj) {

                            obj.onBoundsFetched(false, null, exception);
                        }
                    });
        }

        @Override
        public final void onSuccess(Object o) {

            FetchPlaceResponse response = (FetchPlaceResponse) o;

            final LatLngBounds bounds = response.getPlace().getViewport();

            if(bounds != null) {

                // cache for later
                if(PlaceTypes.CITIES.equals(this.typeFilter)) {

                    // editor is null when SharedPreferences could not be opened; in that case this
                    // result is cached neither in memory nor on disk.
                    SharedPreferences.Editor editor = AddressDb.editor;
                    if(editor != null && StringUtil.hasText(this.query)) {

                        ConcurrentLinkedHashMap<String, LatLngBounds> cities = AddressDb.cities;
                        // The key is upper-cased with Locale.ROOT, and put returns the previous
                        // value for the change check below.
                        LatLngBounds oldValue = cities.put(this.query.toUpperCase(Locale.ROOT), bounds);

                        // The whole map is serialized and written again only when the bounds
                        // changed, and apply writes asynchronously. Fetching the same city twice
                        // with an equal viewport makes put return equal bounds, so no write
                        // happens.
                        if(!Objects.equals(oldValue, bounds)) {
                            editor.putStringSet(
                                    AddressDb.CITIES_KEY,
                                    AddressDb.serialize(cities));
                            editor.apply();
                        }
                    }
                }
                else {                      // countries

                    // Every type filter other than CITIES lands here, which includes the REGIONS
                    // lookups for countries.
                    SharedPreferences.Editor editor = AddressDb.editor;
                    if(editor != null && StringUtil.hasText(this.query)) {

                        ConcurrentLinkedHashMap<String, LatLngBounds> countries = AddressDb.countries;
                        LatLngBounds oldValue = countries.put(this.query.toUpperCase(Locale.ROOT), bounds);

                        if(!Objects.equals(oldValue, bounds)) {
                            editor.putStringSet(
                                    AddressDb.COUNTRIES_KEY,
                                    AddressDb.serialize(countries));
                            editor.apply();
                        }
                    }
                }

                // The callback is posted after the cache update, so a callback that reads the
                // cache sees the new entry.
                ApplicationContextProvider
                        .postToMainThread(new WeakRunnable<FetchBoundsCallback>(callback) {
                            @Override
                            public final void runWith(@NonNull FetchBoundsCallback obj) {

                                obj.onBoundsFetched(true, bounds, null);
                            }
                        });

            }
            else {
                // A response without a viewport is reported as a failure with a created exception,
                // and nothing is cached.
                Exception exception = new Exception("GenericFetchBounds returned invalid response");
                exception.toString();

                ApplicationContextProvider
                        .postToMainThread(new WeakRunnable<FetchBoundsCallback>(callback) {
                            @Override
                            public final void runWith(@NonNull FetchBoundsCallback obj) {

                                obj.onBoundsFetched(false, null, exception);
                            }
                        });
            }

        }
    }

    /**
     * Gathers place-detail answers for one address check. Each usable answer adds an Address built
     * from the task's address and keyed to its viewport; once the pending count reaches zero, the
     * collected map goes to the callback.
     */
    public static final class FetchDetailsTask implements OnSuccessListener, OnFailureListener {

        /**
         * Keys follow Address equality, so two places that yield equal Address values end up in
         * one entry.
         */
        public final HashMap<Address, LatLngBounds> results = new HashMap<>();
        /**
         * Set by the caller to the number of requests before any is sent, and left at 0 in
         * viewport-only mode.
         */
        public final AtomicInteger pendingCount = new AtomicInteger();

        public final PlacesClient client;
        public final ValidationCallback callback;
        public final Address address;
        /**
         * True for the single country fetch of the retry round, false for the fetches of the
         * full-address round.
         */
        public boolean viewportOnly;

        public FetchDetailsTask(ValidationCallback callback, PlacesClient client, Address address) {
            this.callback = callback;
            this.client = client;
            this.address = address;
        }

        /**
         * In viewport-only mode this runs only after onSuccess has stored one entry, so keys[0]
         * exists; removing it moves the viewport into the bounds argument and leaves an empty map.
         */
        public final void deliverResults() {
            if(this.viewportOnly) {
                Address[] keys = results.keySet().toArray(new Address[0]);
                LatLngBounds bounds = results.remove(keys[0]);

                Objects.toString(bounds);

                this.callback.onValidated(this.address, results, bounds);
            }
            else {
                results.size();
                results.isEmpty();
                // Full mode passes every collected candidate with null bounds; the map is empty if
                // every fetch failed or lacked fields.
                this.callback.onValidated(this.address, results, null);
            }
        }

        @Override
        public final void onFailure(@NonNull Exception exception) {

            // A failure counts as a finished request. With three IDs where one fails and two
            // succeed, the count goes 3, 2, 1, 0 and the two stored addresses are delivered.
            int count = pendingCount.decrementAndGet();

            Objects.toString(exception);

            if (count <= 0) {
                // A failed viewport-only fetch reports an empty map instead of calling
                // deliverResults, which needs a stored entry.
                if (viewportOnly) {
                    if (exception != null) {
                        exception.toString();
                    }

                    HashMap<Address, LatLngBounds> result = new HashMap<>();
                    callback.onValidated(this.address, result, null);
                }
                else {
                    this.deliverResults();
                }

            }

        }

        @Override
        public final void onSuccess(Object o) {

            FetchPlaceResponse response = (FetchPlaceResponse) o;

            Place place = response.getPlace();

            LatLng location = place.getLocation();
            AddressComponents addressComponent = place.getAddressComponents();
            LatLngBounds viewport = place.getViewport();

            if (viewportOnly) {

                if (location != null && viewport != null) {

                    // In viewport-only mode the stored Address is the task's address with only the
                    // coordinates replaced, keyed to the country viewport.
                    Address addr = Address.Clone(this.address);
                    addr.setLatitude((float) location.latitude);
                    addr.setLongitude((float) location.longitude);

                    addr.setLatitude((float) location.latitude);
                    addr.setLongitude((float) location.longitude);

                    this.results.put(addr, viewport);
                } else {
                    // An answer without location or viewport ends the check at once with an empty
                    // map, returning before the counter is decremented.
                    new Exception("FetchPlaceDetailsTask returned invalid response").toString();

                    HashMap<Address, LatLngBounds> result = new HashMap<>();
                    callback.onValidated(this.address, result, null);
                    return;
                }

            }
            else {
                // A place missing any of the three fields is dropped, but still counts down below,
                // so the other fetches can complete the check.
                if (addressComponent != null && location != null && viewport != null) {
                    Address addr = Address.Clone(this.address);
                    addr.setLatitude((float) location.latitude);
                    addr.setLongitude((float) location.longitude);

                    // Each component sets at most one field, tested in the order street number,
                    // locality, route, country, postal code; the country takes the short name, and
                    // fields with no matching component keep the values from the input address.
                    for (AddressComponent next : addressComponent.asList()) {
                        if (next.getTypes().contains("street_number"))
                            addr.setNumber(next.getName());
                        else if (next.getTypes().contains("locality"))
                            addr.setCity(next.getName());
                        else if (next.getTypes().contains("route"))
                            addr.setStreetAddress(next.getName());
                        else if (next.getTypes().contains("country"))
                            addr.setCountry(next.getShortName());
                        else if (next.getTypes().contains("postal_code"))
                            addr.setZipCode(next.getName());
                    }

                    this.results.put(addr, viewport);
                }
            }

            // The counter is decremented only after the result is stored, so the delivery
            // triggered at zero includes this place.
            final int count = this.pendingCount.decrementAndGet();
            if (count <= 0) {
                this.deliverResults();
            }
        }
    }

    /**
     * Process-wide cache of city and country bounds in two concurrent maps, each mirrored as a
     * string set in one SharedPreferences file.
     */
    public static final class AddressDb {

        private static final String CITIES_KEY = "CITIES";
        private static final String COUNTRIES_KEY = "COUNTRIES";
        /**
         * A single Editor is created once and reused for every cache write.
         */
        public static SharedPreferences.Editor editor;
        public static ConcurrentLinkedHashMap<String, LatLngBounds> cities;
        public static ConcurrentLinkedHashMap<String, LatLngBounds> countries;

        static {
            // The preferences file is named after this class and read once, when AddressDb is
            // first used.
            final String addressDbName = AddressDb.class.getSimpleName();
            SharedPreferences sp = ApplicationContextProvider
                    .getAppContext()
                    .getSharedPreferences(addressDbName, Context.MODE_PRIVATE);
            if(sp != null) {
                editor = sp.edit();
                Set<String> cities = sp.getStringSet(AddressDb.CITIES_KEY, new ArraySet<>());
                Set<String> countries = sp.getStringSet(AddressDb.COUNTRIES_KEY, new ArraySet<>());
                AddressDb.cities = deserialize(cities);
                AddressDb.countries = deserialize(countries);
            }
            else {
                // Without preferences, both caches start empty and editor stays null, which makes
                // GenericFetchBounds skip caching.
                editor = null;
                AddressDb.cities = new ConcurrentLinkedHashMap<>();
                AddressDb.countries = new ConcurrentLinkedHashMap<>();
            }
        }

        /**
         * Writes each entry as KEY;neLat;neLng;swLat;swLng with the coordinates narrowed to float.
         * A key of rome with northeast (1.5, 2.5) and southwest (0.5, 1.0) becomes
         * ROME;1.5;2.5;0.5;1.0.
         */
        public static ArraySet<String> serialize(ConcurrentLinkedHashMap<String, LatLngBounds> cities) {

            ArraySet<String> items = new ArraySet<>();

            if(cities != null) {
                for(Map.Entry<String, LatLngBounds> e: cities.entrySet()) {
                    String key = e.getKey();
                    LatLngBounds bounds = e.getValue();
                    if(key != null) {
                        if(bounds != null) {
                            items.add(key.toUpperCase(Locale.ROOT) + ";" +
                                      (float) bounds.northeast.latitude + ";" +
                                      (float) bounds.northeast.longitude + ";" +
                                      (float) bounds.southwest.latitude + ";" +
                                      (float) bounds.southwest.longitude);
                        }
                        else {
                            // An entry without bounds is written as the key and a trailing
                            // separator, which deserialize reads back as a key with a null value.
                            items.add(key + ";");
                        }
                    }
                }
            }

            return items;
        }

        /**
         * Uses containsKey and then get, so a key stored with null bounds gives a BoundsResult
         * with null bounds rather than null.
         */
        @Nullable
        private static BoundsResult getCity(String city) {

            if(city != null && cities.containsKey(city.toUpperCase()))
                return new BoundsResult(cities.get(city.toUpperCase()));

            return null;
        }

        @Nullable
        public static BoundsResult getCountry(String country) {

            if(country != null && countries.containsKey(country.toUpperCase()))
                return new BoundsResult(countries.get(country.toUpperCase()));

            return null;
        }

        /**
         * Splits each stored string at the separator: one part restores a key without bounds, five
         * parts restore a key with bounds, and any other count is skipped. Numbers that cannot be
         * parsed become NaN through the default value.
         */
        public static ConcurrentLinkedHashMap<String, LatLngBounds> deserialize(Set<String> serialized) {

            ConcurrentLinkedHashMap<String, LatLngBounds> cache = new ConcurrentLinkedHashMap<>();

            if(serialized != null && !serialized.isEmpty()) {

                for(String str: serialized) {
                    String[] parts = StringUtil.splitAndFilter(str, ";");
                    if(parts.length == 1)
                        cache.put(parts[0], null);
                    else
                    if(parts.length == 5) {

                        String city = parts[0];

                        Float old = StringUtil.parseNumber(parts[1], Float.NaN);
                        Float ole = StringUtil.parseNumber(parts[2], Float.NaN);

                        LatLng northeast = (!Float.isNaN(old) && !Float.isNaN(old)) ? new LatLng(old, ole) : null;

                        Float oln = StringUtil.parseNumber(parts[3], Float.NaN);
                        Float olw = StringUtil.parseNumber(parts[4], Float.NaN);

                        LatLng southwest = (!Float.isNaN(oln) && !Float.isNaN(oln)) ? new LatLng(oln, olw) : null;

                        if(northeast != null && southwest != null) {
                            // The bounds are rebuilt from the two stored corners through
                            // LatLngBounds.Builder.
                            cache.put(city, new LatLngBounds.Builder().include(northeast).include(southwest).build());
                        }
                    }
                }
            }

            return cache;
        }
    }

    /**
     * Callback for FetchBounds request
     */
    public interface FetchBoundsCallback {
        /**
         * hasResult false comes with an exception when a request failed and with null when nothing
         * matched; the cached city path passes true even with null bounds.
         */
        void onBoundsFetched(boolean hasResult, @Nullable LatLngBounds bounds, @Nullable Exception exception);
    }

    /**
     * Callback for AddressValidate request
     */
    public interface ValidationCallback {
        /**
         * address is the task's working copy, boundsList holds candidate addresses with their
         * viewports, and bounds is set only by the country viewport round.
         */
        void onValidated(
                @NonNull Address address,
                @NonNull HashMap<Address, LatLngBounds> boundsList,
                @Nullable LatLngBounds bounds
        );
    }

}
