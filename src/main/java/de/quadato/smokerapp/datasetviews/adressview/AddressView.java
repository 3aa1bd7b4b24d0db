/*
 * Shows a postal address as search, street, number, zip code, city and country fields inflated
 * from one of two layouts, keeps their text, errors and selection across re-inflation, and
 * converts them to and from Address and CompanyAddressEntry. While autocomplete is enabled, an
 * AutoCompleteListener on the fields sends Places autocomplete requests as text changes; one
 * callback class per field fills that field's suggestions and maps suggestion text to place ids.
 * Choosing a suggestion, or the next IME action, resolves such an id with fetchPlace, and the
 * returned address components fill the other fields. The listener reaches the view through
 * getReferent(), so the callbacks that touch the view check for a vanished view first.
 */
package de.quadato.smokerapp.datasetviews.adressview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.PlaceTypes;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.globalization.Strings;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.Country;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.ui.validation.ValidationView;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.account.CompanyAddressEntry;
import de.quadato.iotapi.location.Address;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.AddressFinder;
import de.quadato.views.combobox.ComboBox;
import de.quadato.views.combobox.ComboBoxValidationRule;
import de.quadato.views.customspinner.CustomSpinner;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.CoreUtils;
import unnamed.CountryMatcher;

/**
 * A simple view, which represents an <code>Address</code>.
 */
@SuppressWarnings({
        "CpdInspection",
})
public class AddressView extends RelativeLayout {

    // Helpers

    public static void hideKeyboard(AddressView view, TextBox keyboardTextBox)
    {
        // A null box does nothing at all; a missing context, input method service or window token
        // only skips hiding the keyboard, and the box still loses focus below.
        if (keyboardTextBox != null)
        {
            final Context context = view.getContext();
            if (context != null)
            {
                final InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The token comes from the box's editor window, and flag 0 asks the input method
                // manager to hide the keyboard without any extra conditions.
                final IBinder token = keyboardTextBox.getEditorWindowToken();

                if (inputMethodManager != null && token != null)
                    inputMethodManager.hideSoftInputFromWindow(token, 0);
            }

            // Dropping focus after hiding means the keyboard is not reopened by the box staying
            // focused; this also runs when the keyboard could not be hidden.
            keyboardTextBox.clearFocus();
        }
    }

    // Inner Types

    public static final class AutoCompleteListener
            extends DisposableCallback<AddressView>
            implements TextBox.OnTextChangedListener,
                    TextBox.OnEditorActionListener,
                    TextBox.OnAutocompletedListener,
                    OnSuccessListener,
                    OnFailureListener
    {
        /**
         * Joins the success and failure callbacks of a prediction task, so one object can be
         * passed to both addOnSuccessListener and addOnFailureListener.
         */
        public interface CombinedAutoCompleteCallback
                extends OnSuccessListener<FindAutocompletePredictionsResponse>,
                        OnFailureListener
        {
            // Combine to one
        }

        /**
         * Fills the free search box: every prediction's trimmed full text becomes a suggestion,
         * and the place id for that text is stored in the owner's searchIds so that
         * onAutocompleted can fetch the chosen place later.
         */
        public static final class SearchListener
                implements CombinedAutoCompleteCallback
        {
            public final AutoCompleteListener owner;

            public SearchListener(AutoCompleteListener owner)
            {
                this.owner = owner;
            }

            @Override
            public void onSuccess(FindAutocompletePredictionsResponse response)
            {
                // Collected in prediction order; duplicates are removed only when the list is
                // handed to the box.
                final List<String> newValues = new ArrayList<>();
                for (AutocompletePrediction prediction : response.getAutocompletePredictions())
                {
                    // Prediction details (the results are not used)
                    prediction.getPlaceId();
                    StringUtil.joinList(Arrays.asList(prediction.getTypes().toArray()), ", ");
                    prediction.getFullText(null).toString();
                    prediction.getPrimaryText(null).toString();
                    prediction.getSecondaryText(null).toString();

                    // The trimmed string is both the suggestion and the key in searchIds, so the
                    // text handed back on selection can be looked up directly.
                    final String value = StringUtil.trimWhitespace(prediction.getFullText(null).toString());
                    newValues.add(value);

                    // The first id seen for a text wins, for example two predictions both reading
                    // "Main Street 5, Town" with ids A and B leave A in the map and one suggestion
                    // in the box.
                    if (!this.owner.searchIds.containsKey(value))
                        this.owner.searchIds.put(value, prediction.getPlaceId());
                }

                // The predictions are parsed and the id map is filled before this check, so ids
                // are kept even when the view is already gone.
                final AddressView addressView = this.owner.getReferent();
                if (addressView == null)
                    // The address view was already gone
                    return;

                if (addressView.searchBox == null)
                    // There is no search box anymore
                    return;

                // CollectionsUtil.distinct drops repeated texts before they are converted to the
                // array the box takes.
                addressView.searchBox.setAutoCompletionValues(CollectionsUtil.distinct(newValues).toArray(new String[0]));
            }

            /**
             * A failed request leaves the search box suggestions as they were; an ApiException
             * only has its status code read.
             */
            @Override
            public void onFailure(@NonNull Exception e)
            {
                if (e instanceof ApiException)
                    ((ApiException)e).getStatusCode();
            }
        }

        /**
         * Receives the fetchPlace result for a place chosen in the search box and writes street,
         * zip code, number, city and country from its address components, overwriting any existing
         * text and clearing each field's error.
         */
        public static final class OnSearchSuccessListener
                implements OnSuccessListener
        {
            public final AutoCompleteListener owner;

            public OnSearchSuccessListener(AutoCompleteListener owner)
            {
                this.owner = owner;
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onSuccess(Object result)
            {
                // The owner is final and set in the constructor, so this only returns when a null
                // owner was passed in.
                if (this.owner == null)
                    // There is no autocomplete state anymore
                    return;

                // The cast relies on this listener being attached only to a fetchPlace task, as
                // done in onAutocompleted for the search box.
                final FetchPlaceResponse response = (FetchPlaceResponse)result;
                final AddressView addressView = owner.getReferent();
                if (addressView == null)
                    // The address view was already gone
                    return;

                if (response == null)
                    // There is no response
                    return;

                // The request asks only for ADDRESS_COMPONENTS, but the place may still carry
                // none, in which case no field changes.
                final AddressComponents components = response.getPlace().getAddressComponents();
                if (components == null)
                    // There is no address component information
                    return;

                // Each component fills at most one field: the checks run in the order route,
                // postal_code, street_number, locality, country and continue skips the rest after
                // a match; a matching type whose field is null falls through to the later checks.
                for (final AddressComponent component : components.asList())
                {
                    if (component.getTypes().contains("route") && addressView.streetBox != null)
                    {
                        addressView.streetBox.setText(component.getName());
                        addressView.streetBox.setError(null);
                        continue;
                    }

                    if (component.getTypes().contains("postal_code") && addressView.zipCodeBox != null)
                    {
                        addressView.zipCodeBox.setText(component.getName());
                        addressView.zipCodeBox.setError(null);
                        continue;
                    }

                    if (component.getTypes().contains("street_number") && addressView.numberBox != null)
                    {
                        addressView.numberBox.setText(component.getName());
                        addressView.numberBox.setError(null);
                        continue;
                    }

                    if (component.getTypes().contains("locality") && addressView.cityBox != null)
                    {
                        addressView.cityBox.setText(component.getName());
                        addressView.cityBox.setError(null);
                        continue;
                    }

                    if (component.getTypes().contains("country") && addressView.countryBox != null)
                    {
                        // The short name of a country component is its short code, which
                        // CountryMatcher looks for with mode 1 in the view's countries list.
                        final String value = component.getShortName();
                        if (StringUtil.hasText(value))
                        {
                            final int index = CollectionsUtil.indexWhere(addressView.countries, new CountryMatcher(value, 1));
                            // The index in countries is also the combo box index, because
                            // inflateLayout hands this same list to the country box; a code not
                            // found leaves the selection unchanged.
                            if (index >= 0)
                            {
                                addressView.countryBox.setSelectedIndex(index);
                                addressView.countryBox.setError(null);
                            }
                        }
                        continue;
                    }

                    // Unhandled component types (the results are not used)
                    final List<String> types = component.getTypes();
                    // Components of any other type end here; the strings built below are
                    // discarded.
                    String.format("List: %s", types == null ? "<NULL>" : String.format(Locale.ROOT, "%d elements", Integer.valueOf(types.size())));
                    if (types != null)
                    {
                        final List<?> items = CollectionsUtil.copyToList(types);
                        for (int i = 0; i < items.size(); i++)
                        {
                            final Object item = items.get(i);
                            if (item != null && !(item instanceof String))
                                String.valueOf(item);
                        }
                    }
                }
            }
        }

        /**
         * Fills the street box from address predictions: a prediction whose first type is in
         * allowedTypes contributes its primary text, otherwise one whose second type is allowed
         * contributes its secondary text.
         */
        public static final class StreetListener
                implements CombinedAutoCompleteCallback
        {
            /**
             * This array holds every type that PlaceTypes names, so any prediction with such a type passes
             * the first check.
             */
            public final String[] allowedTypes =
                    CollectionsUtil.select(Arrays.asList(PlaceTypes.class.getFields()), field -> { try { return (String)field.get(null); } catch (IllegalAccessException e) { throw new RuntimeException(e); } }).toArray(new String[0]);

            public final AutoCompleteListener owner;

            public StreetListener(AutoCompleteListener owner)
            {
                this.owner = owner;
            }

            @Override
            public void onSuccess(FindAutocompletePredictionsResponse response)
            {
                final List<String> newValues = new ArrayList<>();
                for (AutocompletePrediction prediction : response.getAutocompletePredictions())
                {
                    // Prediction details (the results are not used)
                    prediction.getPlaceId();
                    StringUtil.joinList(Arrays.asList(prediction.getTypes().toArray()), ", ");
                    prediction.getFullText(null).toString();
                    prediction.getPrimaryText(null).toString();
                    prediction.getSecondaryText(null).toString();

                    // A prediction with no types skips both checks and adds nothing.
                    if (!prediction.getTypes().isEmpty())
                    {
                        // For example types ["route", "geocode"] with primary text "Main Street"
                        // adds "Main Street" and continue skips the second-type check.
                        if (CollectionsUtil.containsVarargs(prediction.getTypes().get(0), this.allowedTypes))
                        {
                            newValues.add(StringUtil.trimWhitespace(prediction.getPrimaryText(null).toString()));
                            continue;
                        }
                    }

                    // Reached only when the first type did not match, so a prediction never adds
                    // both its primary and secondary text.
                    if (prediction.getTypes().size() > 1)
                    {
                        if (CollectionsUtil.containsVarargs(prediction.getTypes().get(1), this.allowedTypes))
                        {
                            newValues.add(StringUtil.trimWhitespace(prediction.getSecondaryText(null).toString()));
                        }
                    }
                }

                // Street suggestions store no place ids, so picking one does not trigger a fetch.
                final AddressView addressView = this.owner.getReferent();
                if (addressView == null)
                    // The address view was already gone
                    return;

                if (addressView.streetBox == null)
                    // There is no street box anymore
                    return;

                // Repeated texts are removed before they replace the street box suggestions.
                addressView.streetBox.setAutoCompletionValues(CollectionsUtil.distinct(newValues).toArray(new String[0]));
            }

            /**
             * A failed street request leaves the current suggestions in place.
             */
            @Override
            public void onFailure(@NonNull Exception e)
            {
                if (e instanceof ApiException)
                    ((ApiException)e).getStatusCode();
            }
        }

        /**
         * Fills the city box from region predictions whose first or second type is a locality or
         * sublocality, storing the place id per suggestion text in the owner's localityIds.
         */
        public static final class CityListener
                implements CombinedAutoCompleteCallback
        {
            /**
             * Only these types count as cities; a prediction typed as, for example, a postal code
             * or country adds nothing.
             */
            public final String[] allowedTypes = {
                    PlaceTypes.LOCALITY,
                    PlaceTypes.SUBLOCALITY,
                    PlaceTypes.SUBLOCALITY,
                    PlaceTypes.SUBLOCALITY_LEVEL_1,
                    PlaceTypes.SUBLOCALITY_LEVEL_2
            };

            public final AutoCompleteListener owner;

            public CityListener(AutoCompleteListener owner)
            {
                this.owner = owner;
            }

            @Override
            public void onSuccess(FindAutocompletePredictionsResponse response)
            {
                final List<String> newValues = new ArrayList<>();
                for (AutocompletePrediction prediction : response.getAutocompletePredictions())
                {
                    // Prediction details (the results are not used)
                    prediction.getPlaceId();
                    StringUtil.joinList(Arrays.asList(prediction.getTypes().toArray()), ", ");
                    prediction.getFullText(null).toString();
                    prediction.getPrimaryText(null).toString();
                    prediction.getSecondaryText(null).toString();

                    // First-type match: the trimmed primary text is the suggestion and the key for
                    // localityIds; continue prevents the second-type check adding it again.
                    if (!prediction.getTypes().isEmpty())
                    {
                        if (CollectionsUtil.containsVarargs(prediction.getTypes().get(0), this.allowedTypes))
                        {
                            final String value = StringUtil.trimWhitespace(prediction.getPrimaryText(null).toString());
                            newValues.add(value);

                            if (!this.owner.localityIds.containsKey(value))
                                this.owner.localityIds.put(value, prediction.getPlaceId());

                            continue;
                        }
                    }

                    // Second-type match also uses the primary text, unlike StreetListener and
                    // PostalCodeListener which switch to the secondary text here.
                    if (prediction.getTypes().size() > 1)
                    {
                        if (CollectionsUtil.containsVarargs(prediction.getTypes().get(1), this.allowedTypes))
                        {
                            final String value = StringUtil.trimWhitespace(prediction.getPrimaryText(null).toString());
                            newValues.add(value);

                            // As in the other maps, an existing key keeps its first place id.
                            if (!this.owner.localityIds.containsKey(value))
                                this.owner.localityIds.put(value, prediction.getPlaceId());
                        }
                    }
                }

                // The id map is updated before this check, so it grows even when the view is gone.
                final AddressView addressView = this.owner.getReferent();
                if (addressView == null)
                    // The address view was already gone
                    return;

                if (addressView.cityBox == null)
                    // There is no city box anymore
                    return;

                // Repeated city names are removed before they replace the city box suggestions.
                addressView.cityBox.setAutoCompletionValues(CollectionsUtil.distinct(newValues).toArray(new String[0]));
            }

            @Override
            public void onFailure(@NonNull Exception e)
            {
                if (e instanceof ApiException)
                    ((ApiException)e).getStatusCode();
            }
        }

        /**
         * Fills the zip code box from region predictions typed postal_code, storing the place id
         * per code in the owner's postalCodeIds, which onImeAction and onAutocompleted later use
         * to fetch the city and country of a chosen code.
         */
        public static final class PostalCodeListener
                implements CombinedAutoCompleteCallback
        {
            public final AutoCompleteListener owner;

            public PostalCodeListener(AutoCompleteListener owner)
            {
                this.owner = owner;
            }

            @Override
            public void onSuccess(FindAutocompletePredictionsResponse response)
            {
                final List<String> newValues = new ArrayList<>();
                for (AutocompletePrediction prediction : response.getAutocompletePredictions())
                {
                    // Prediction details (the results are not used)
                    prediction.getPlaceId();
                    StringUtil.joinList(Arrays.asList(prediction.getTypes().toArray()), ", ");
                    prediction.getPrimaryText(null).toString();
                    prediction.getFullText(null).toString();
                    prediction.getSecondaryText(null).toString();

                    if (!prediction.getTypes().isEmpty())
                    {
                        // When postal_code is the first type, the primary text holds the code, for
                        // example primary text "12345" for a prediction reading "12345 Town,
                        // Country".
                        if (PlaceTypes.POSTAL_CODE.equals(prediction.getTypes().get(0)))
                        {
                            final String value = StringUtil.trimWhitespace(prediction.getPrimaryText(null).toString());
                            newValues.add(value);

                            if (!this.owner.postalCodeIds.containsKey(value))
                                this.owner.postalCodeIds.put(value, prediction.getPlaceId());

                            continue;
                        }
                    }

                    if (prediction.getTypes().size() > 1)
                    {
                        // When postal_code is only the second type, the secondary text is taken as
                        // the code instead of the primary text.
                        if (PlaceTypes.POSTAL_CODE.equals(prediction.getTypes().get(1)))
                        {
                            // The same trimmed text serves as suggestion and map key, so a code
                            // typed exactly as suggested can be found in postalCodeIds.
                            final String value = StringUtil.trimWhitespace(prediction.getSecondaryText(null).toString());
                            newValues.add(value);

                            if (!this.owner.postalCodeIds.containsKey(value))
                                this.owner.postalCodeIds.put(value, prediction.getPlaceId());
                        }
                    }
                }

                final AddressView addressView = this.owner.getReferent();
                if (addressView == null)
                    // The address view was already gone
                    return;

                // The id map is already filled when the view or zip box is missing; only the
                // suggestion update is skipped.
                if (addressView.zipCodeBox == null)
                    // There is no zip code box anymore
                    return;

                // Repeated codes are removed before they replace the zip code box suggestions.
                addressView.zipCodeBox.setAutoCompletionValues(CollectionsUtil.distinct(newValues).toArray(new String[0]));
            }

            @Override
            public void onFailure(@NonNull Exception e)
            {
                if (e instanceof ApiException)
                    ((ApiException)e).getStatusCode();
            }
        }

        /**
         * Handles the full-address query sent by onImeAction from the number box; it fetches the
         * place only when the predictions name exactly one distinct place, and the owner's
         * onSuccess then writes the zip code into the still empty zip box.
         */
        public static final class FinalStepPostalCodeListener
                implements CombinedAutoCompleteCallback
        {
            public final AutoCompleteListener owner;

            public FinalStepPostalCodeListener(AutoCompleteListener owner)
            {
                this.owner = owner;
            }

            @Override
            public void onSuccess(FindAutocompletePredictionsResponse response)
            {
                // Holds distinct place ids in prediction order; texts are not collected because
                // nothing is suggested here.
                final List<String> ids = new ArrayList<>();

                for (AutocompletePrediction prediction : response.getAutocompletePredictions())
                {
                    // Prediction details (the results are not used)
                    prediction.getPlaceId();
                    StringUtil.joinList(Arrays.asList(prediction.getTypes().toArray()), ", ");
                    prediction.getFullText(null).toString();
                    prediction.getPrimaryText(null).toString();
                    prediction.getSecondaryText(null).toString();

                    // Predictions sharing one place id count once, so two predictions with id A
                    // give a single id and still lead to a fetch.
                    if (!ids.contains(prediction.getPlaceId()))
                        ids.add(prediction.getPlaceId());
                }

                // Zero ids or two and more ids are treated as ambiguous and nothing is fetched; a
                // missing client also stops the fetch.
                if (ids.size() == 1 && this.owner.placesClient != null)
                {
                    final FetchPlaceRequest request = FetchPlaceRequest.builder(ids.get(0), CollectionsUtil.asArrayList(Place.Field.ADDRESS_COMPONENTS)).build();
                    // The owner handles both outcomes: onSuccess fills empty fields and onFailure
                    // moves focus to the next field.
                    this.owner.placesClient.fetchPlace(request)
                            .addOnSuccessListener(this.owner)
                            .addOnFailureListener(this.owner);
                }
            }

            @Override
            public void onFailure(@NonNull Exception e)
            {
                // A failed full-address query changes nothing; the zip code stays empty for the
                // user to type.
                if (e instanceof ApiException)
                    ((ApiException)e).getStatusCode();
            }
        }

        // Variables

        public final HashMap<String, String> postalCodeIds;
        /**
         * These maps take suggestion text to place id, keep the first id per text and are never
         * cleared, so they grow for the listener's lifetime; each new listener made by
         * addListeners starts with empty maps.
         */
        public final HashMap<String, String> localityIds;
        public final HashMap<String, String> searchIds;
        /**
         * The per-field callbacks are null when the listener was built without a view or before
         * Places was initialized.
         */
        public final StreetListener streetListener;
        public final PostalCodeListener postalCodeListener;
        public final CityListener cityListener;
        public final SearchListener searchListener;
        public final OnSearchSuccessListener searchSuccessListener;
        public final FinalStepPostalCodeListener finalStepPostalCodeListener;
        /**
         * One session token per listener is shared by all prediction requests it sends, and
         * replacing the listener in addListeners starts a new session.
         */
        public final AutocompleteSessionToken sessionToken;
        /**
         * Left null when the callbacks are null; transformText returns early in that case.
         */
        public PlacesClient placesClient;

        // Construction

        public AutoCompleteListener(AddressView owner)
        {
            // The view is stored as the referent that getReferent() returns to every callback.
            super(owner);

            this.postalCodeIds = new HashMap<>();
            this.localityIds = new HashMap<>();
            this.searchIds = new HashMap<>();
            // The maps and the token are created even when no client is made, so these final
            // fields are never null.
            this.sessionToken = AutocompleteSessionToken.newInstance();

            // Without a view or an initialized Places library no client is created, so no requests
            // can be sent and all six callbacks stay null.
            if (owner == null || !Places.isInitialized())
            {
                this.streetListener = null;
                this.postalCodeListener = null;
                this.cityListener = null;
                this.searchListener = null;
                this.searchSuccessListener = null;
                this.finalStepPostalCodeListener = null;
            }
            else
            {
                // The client is bound to the view's context.
                this.placesClient = Places.createClient(owner.getContext());
                this.streetListener = new StreetListener(this);
                this.postalCodeListener = new PostalCodeListener(this);
                this.cityListener = new CityListener(this);
                this.searchListener = new SearchListener(this);
                this.searchSuccessListener = new OnSearchSuccessListener(this);
                this.finalStepPostalCodeListener = new FinalStepPostalCodeListener(this);
            }
        }

        // Overridden methods

        @Override
        @Nullable
        public String transformText(@NonNull TextBox sender, @NonNull String transformText)
        {
            // Runs as the text-changed callback of the search, street, city and zip code boxes: it
            // picks bounds, a type filter, callbacks and a query suited to the sender and sends a
            // prediction request; it always returns null, and suggestions arrive later through the
            // callbacks.
            final AddressView addressView = this.getReferent();
            if (addressView == null || this.placesClient == null)
                // There is no auto complete state anymore
                return null;

            // Empty or blank text sends no request, so clearing a field leaves its old
            // suggestions.
            if (!StringUtil.hasText(transformText))
                // There is nothing to search for
                return null;

            // The selected country and the current city and zip code shape the request for the
            // other fields.
            final Country country = (Country)addressView.countryBox.getSelection();
            final String currentCountryCode = country == null ? null : country.code;
            final String currentCountryName = country == null ? null : country.displayName;
            final String currentCity = addressView.getCity();
            final String currentZipCode = addressView.getZipCode();

            // Determine bounds, type filter, listeners and query text
            final LatLngBounds bounds;
            final String filter;
            final OnSuccessListener<FindAutocompletePredictionsResponse> successListener;
            final OnFailureListener failureListener;
            final LatLngBounds location;
            final String queryText;

            // Free search sends the typed text unchanged, with no bounds and no type filter; only
            // the country list below applies.
            if (sender == addressView.searchBox)
            {
                bounds = null;
                filter = null;
                successListener = this.searchListener;
                failureListener = this.searchListener;
                location = null;
                queryText = null;
            }
            else if (sender == addressView.streetBox)
            {
                // A known city restricts results to that city's bounds; only when there are no
                // city bounds is the search biased towards the country's bounds.
                bounds = StringUtil.hasText(currentCity) ? AddressFinder.getCityBounds(addressView.getContext(), currentCity) : null;
                location = bounds != null ? null : StringUtil.hasText(currentCountryCode) ? AddressFinder.getCountryBounds(addressView.getContext(), currentCountryCode) : null;
                String attempt;
                // With a city the query is prefixed by country, zip code and city; for example
                // country "Germany", zip "12345" and city "Berlin" give the prefix "Germany, 12345
                // Berlin, " which concatTwo joins with the typed text.
                if (StringUtil.hasText(currentCity))
                {
                    attempt = currentCountryName == null ? "" : currentCountryName + ", ";
                    // Without a zip code the typed text takes its place, so typing "Main" with
                    // city "Berlin" and no country gives the prefix "Main Berlin, " before the
                    // typed text is joined again.
                    attempt += StringUtil.hasText(currentZipCode) ? currentZipCode + " " + currentCity + ", " : transformText + " " + currentCity + ", ";
                    queryText = CoreUtils.concatTwo(attempt, transformText);
                }
                else
                    queryText = null;

                filter = PlaceTypes.ADDRESS;
                successListener = this.streetListener;
                failureListener = this.streetListener;
            }
            else if (sender == addressView.zipCodeBox)
            {
                // Zip codes are restricted to the city's bounds when known, else to the country's
                // bounds, and never merely biased.
                final LatLngBounds cityBounds = StringUtil.hasText(currentCity) ? AddressFinder.getCityBounds(addressView.getContext(), currentCity) : null;
                location = null;
                queryText = null;
                if (cityBounds == null && StringUtil.hasText(currentCountryCode))
                    bounds = AddressFinder.getCountryBounds(addressView.getContext(), currentCountryCode);
                else
                    bounds = cityBounds;

                filter = PlaceTypes.REGIONS;
                successListener = this.postalCodeListener;
                failureListener = this.postalCodeListener;
            }
            else if (sender == addressView.cityBox)
            {
                // Cities are only biased towards the country and never restricted, so nearby
                // results from other countries can still appear.
                bounds = null;
                location = StringUtil.hasText(currentCountryCode) ? AddressFinder.getCountryBounds(addressView.getContext(), currentCountryCode) : null;
                // A known zip code prefixes the query, for example zip "12345", country "Germany"
                // and typed "Ber" give "Germany, 12345 Ber"; without a country name
                // concatThreeSimple joins zip, space and text; without a zip the typed text is
                // sent as is.
                queryText = StringUtil.hasText(currentZipCode) ? currentCountryName == null ? CoreUtils.concatThreeSimple(currentZipCode, " ", transformText) : currentCountryName + ", " + currentZipCode + " " + transformText : null;
                filter = PlaceTypes.REGIONS;
                successListener = this.cityListener;
                failureListener = this.cityListener;
            }
            else
                return null;

            // Create a new request
            final FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder();
            // Determine the country of the current locale
            final String language = Strings.normalizeLocale(Strings.getCurrentLocale()).getCountry();

            // Only one of the two is set, and a restriction takes precedence over a bias.
            if (bounds != null)
                builder.setLocationRestriction(RectangularBounds.newInstance(bounds));
            else if (location != null)
                builder.setLocationBias(RectangularBounds.newInstance(location));

            // The locale's country is always allowed; a different selected country is added, so
            // locale "DE" with selection "AT" allows both, while selection "DE" allows only "DE".
            if (StringUtil.hasText(currentCountryCode) && !StringUtil.equalsNullSafe(currentCountryCode, language))
                builder.setCountries(language, currentCountryCode);
            else
                builder.setCountries(language);

            // Only the search box has no filter, so its predictions may be of any type.
            if (filter != null)
                builder.setTypesFilter(Collections.singletonList(filter));

            // Session token
            builder.setSessionToken(this.sessionToken);

            // Build the query
            builder.setQuery(queryText != null ? queryText : transformText);

            // Query the places client
            this.placesClient.findAutocompletePredictions(builder.build())
                    .addOnSuccessListener(successListener)
                    .addOnFailureListener(failureListener);;

            // The request runs asynchronously, and the returned value plays no part in it.
            return null;
        }

        /**
         * Handles the next IME action of the zip code and number boxes, and returns true only when
         * it consumed the action, in which case the keyboard is hidden; every other action returns
         * false.
         */
        @Override
        public boolean onImeAction(@NonNull TextBox sender, int imeOptions)
        {
            final AddressView addressView = this.getReferent();
            if (addressView == null)
                // There is no address view anymore
                return false;

            final boolean result;
            if (imeOptions == EditorInfo.IME_ACTION_NEXT)
            {
                if (sender == addressView.zipCodeBox)
                {
                    // From the zip box the action is consumed only while the city is empty or no
                    // country is selected, because only then is there something to fill from the
                    // code.
                    if ((addressView.cityBox != null && addressView.cityBox.isTextEmpty()) || (addressView.countryBox != null && addressView.countryBox.getSelectedIndex() == -1))
                    {
                        // The lookup succeeds only when the typed code equals a suggestion
                        // PostalCodeListener stored; otherwise nothing is fetched, but the action
                        // is still consumed.
                        final String transformText = this.postalCodeIds.get(addressView.zipCodeBox.getText());
                        if (transformText != null)
                        {
                            final FetchPlaceRequest request = FetchPlaceRequest.builder(transformText, CollectionsUtil.asArrayList(Place.Field.ADDRESS_COMPONENTS)).build();
                            // The listener's own onSuccess writes only into empty fields, so an
                            // existing city or country is kept.
                            this.placesClient.fetchPlace(request)
                                    .addOnSuccessListener(this);
                        }

                        hideKeyboard(addressView, sender);
                        result = true;
                    }
                    else
                        result = false;
                }
                else if (sender == addressView.cityBox)
                    result = addressView.countryBox != null && addressView.countryBox.getSelectedIndex() != -1;
                else if (addressView.zipCodeBox != null && addressView.numberBox != null && addressView.cityBox != null && addressView.streetBox != null && addressView.showZipCode && sender == addressView.numberBox && !addressView.streetBox.isTextEmpty() && !addressView.cityBox.isTextEmpty() && !addressView.numberBox.isTextEmpty() && addressView.zipCodeBox.isTextEmpty())
                {
                    final String filter = PlaceTypes.ADDRESS;
                    final Country country = (Country)addressView.countryBox.getSelection();
                    // The country part uses the string form of the selected Country object, and is
                    // left out when nothing is selected.
                    final String countryName = country == null ? "" : ", " + country;
                    // For example street "Main Street", number "5" and city "Berlin" give "Main
                    // Street 5, Berlin" followed by the country part.
                    final String query = addressView.getStreetAddress() + " " + addressView.getStreetNumber() + ", " + addressView.getCity() + countryName;

                    // Create a new request
                    final FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder();

                    // getCountry returns the selected code or an empty string, so an empty value
                    // means no selection.
                    final String countryCode = addressView.getCountry();
                    if (StringUtil.hasText(countryCode))
                        builder.setCountries(countryCode);
                    else
                    {
                        // Use the matching system locale or fall back to the default one
                        Locale locale = null;
                        final Resources system = Resources.getSystem();
                        final Configuration configuration = system != null ? system.getConfiguration() : null;
                        if (configuration != null)
                        {
                            // Walks the system locales in order and takes the first whose
                            // normalized form the locale comparator finds equal to
                            // Strings.defaultLocale.
                            final LocaleListCompat locales = ConfigurationCompat.getLocales(configuration);
                            for (int i = 0; i < locales.size(); i++)
                            {
                                final Locale candidate = locales.get(i);
                                if (candidate != null && ((Comparator)Strings.localeComparator).equals(Strings.normalizeLocale(candidate), Strings.defaultLocale))
                                {
                                    locale = Strings.normalizeLocale(candidate);
                                    break;
                                }
                            }
                        }

                        // When no system locale matches, the JVM default locale supplies the
                        // country.
                        if (locale == null)
                            locale = Locale.getDefault();

                        builder.setCountries(locale.getCountry());
                    }

                    // Results are limited to addresses, so the single place counted by
                    // FinalStepPostalCodeListener is a full address.
                    builder.setTypesFilter(Collections.singletonList(filter));

                    // Session token
                    builder.setSessionToken(this.sessionToken);

                    // Build the query
                    builder.setQuery(query);

                    // Query the places client
                    this.placesClient.findAutocompletePredictions(builder.build())
                            .addOnSuccessListener(this.finalStepPostalCodeListener)
                            .addOnFailureListener(this.finalStepPostalCodeListener);;

                    hideKeyboard(addressView, sender);
                    result = true;
                }
                else
                    result = false;
            }
            else
                result = false;

            // The keyboard is hidden for every consumed action, including the branches above that
            // already hid it.
            if (result)
                hideKeyboard(addressView, sender);

            // Done
            return result;
        }

        /**
         * Runs when a suggestion is chosen in the search or zip code box: the chosen text is
         * looked up in the matching id map and the place is fetched so its address components can
         * fill the form.
         */
        @Override
        public void onAutocompleted(@NonNull TextBox sender, @NonNull String textValue)
        {
            final AddressView addressView = this.getReferent();
            if (addressView == null)
                // There is no address view anymore
                return;

            // For the search box, the completed text is mapped to the place id stored for it,
            // which is then used for the fetch request.
            if (sender == addressView.searchBox)
            {
                // A text not found in searchIds fetches nothing, yet the keyboard is still hidden
                // below.
                final String id = this.searchIds.get(textValue);
                if (id != null)
                {
                    final FetchPlaceRequest request = FetchPlaceRequest.builder(id, CollectionsUtil.asArrayList(Place.Field.ADDRESS_COMPONENTS)).build();

                    // searchSuccessListener overwrites every address field, while failures go to
                    // this listener's onFailure, which moves focus on.
                    this.placesClient.fetchPlace(request)
                            .addOnSuccessListener(this.searchSuccessListener)
                            .addOnFailureListener(this);
                }

                hideKeyboard(addressView, addressView.searchBox);
            }
            else if (sender == addressView.zipCodeBox && addressView.cityBox != null && addressView.cityBox.isTextEmpty())
            {
                final String id = this.postalCodeIds.get(textValue);

                if (id != null)
                {
                    final FetchPlaceRequest request = FetchPlaceRequest.builder(id, CollectionsUtil.asArrayList(Place.Field.ADDRESS_COMPONENTS)).build();

                    // This listener's onSuccess fills only empty fields, so a selected country is
                    // kept.
                    this.placesClient.fetchPlace(request)
                            .addOnSuccessListener(this)
                            .addOnFailureListener(this);
                }
            }
        }

        /**
         * Receives fetchPlace results from the zip code paths and the full-address query; unlike
         * OnSearchSuccessListener it writes only into fields that are still empty and leaves
         * filled ones alone.
         */
        @Override
        public void onSuccess(Object result)
        {
            // The cast relies on this listener being added only to fetchPlace tasks.
            FetchPlaceResponse response = (FetchPlaceResponse)result;
            AddressView addressView = this.getReferent();
            if (addressView == null)
                // The address view was already gone
                return;

            if (response == null)
                // There is no response
                return;

            final AddressComponents components = response.getPlace().getAddressComponents();
            if (components == null)
                // There is no address component information
                return;

            for (final AddressComponent component : components.asList())
            {
                // A postal code is written only into a shown, empty zip box; otherwise the
                // component is tested against the checks below.
                if (component.getTypes().contains("postal_code"))
                {
                    if (addressView.zipCodeBox == null || !addressView.showZipCode || !addressView.zipCodeBox.isTextEmpty())
                    {
                        // Continue
                    }
                    else
                    {
                        addressView.zipCodeBox.setText(component.getName());
                        addressView.zipCodeBox.setError(null);

                        // After setting the code the form is checked: while any required field is
                        // still empty the loop continues so later components can still fill city
                        // or country.
                        if ((addressView.showZipCode && addressView.zipCodeBox.isTextEmpty()) ||
                                addressView.streetBox.isTextEmpty() ||
                                addressView.numberBox.isTextEmpty() ||
                                addressView.cityBox.isTextEmpty() ||
                                addressView.countryBox.getSelectedIndex() == -1)
                            continue;

                        // When every field is filled, focus moves from the focused child to the
                        // next view below it, if there is one other than the current child.
                        View next = addressView.getFocusedChild();
                        if (next != null)
                        {
                            next = next.focusSearch(View.FOCUS_DOWN);
                            if (next != addressView.getFocusedChild() && next != null)
                                // Move focus
                                next.requestFocus();
                        }

                        // The loop ends here, so components after the postal code are not examined
                        // once the form is complete.
                        break;
                    }
                }

                // A locality fills the city only when it is empty; continue then skips the country
                // check for this component.
                if (component.getTypes().contains("locality"))
                {
                    if (addressView.cityBox == null || !addressView.cityBox.isTextEmpty())
                    {
                        // Continue
                    }
                    else
                    {
                        addressView.cityBox.setText(component.getName());
                        addressView.cityBox.setError(null);
                        continue;
                    }
                }

                if (component.getTypes().contains("country"))
                {
                    // A country is set only when nothing is selected yet, so a user's choice is
                    // never replaced.
                    if (addressView.countryBox == null || addressView.countryBox.getSelectedIndex() != -1)
                    {
                        // Continue
                    }
                    else
                    {
                        final String value = component.getShortName();
                        if (StringUtil.hasText(value))
                        {
                            // The code is looked up with CountryMatcher mode 0 in the same
                            // countries list the combo box shows, so the found index is valid for
                            // setSelectedIndex.
                            final int index = CollectionsUtil.indexWhere(addressView.countries, new CountryMatcher(value, 0));
                            if (index >= 0)
                            {
                                addressView.countryBox.setSelectedIndex(index);
                                addressView.countryBox.setError(null);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Runs when a place fetch fails, and moves focus to the next view below the focused child
         * so the form still advances.
         */
        @Override
        public void onFailure(@NonNull Exception e)
        {
            AddressView addressView = this.getReferent();
            if (addressView == null)
                // The address view was already gone
                return;

            // With no focused child nothing moves.
            View current = addressView.getFocusedChild();
            if (current != null)
            {
                current = current.focusSearch(View.FOCUS_DOWN);
                if (current != addressView.getFocusedChild() && current != null)
                    // Move focus
                    current.requestFocus();
            }
        }
    }

    // Constants

    public static final int DEBUG_LEVEL = 0;

    // Variables

    public List<Country> countries;
    // Null while autocomplete is off or after detaching; addListeners replaces it with a new
    // instance each time.
    public AutoCompleteListener autoCompleteListener;
    // Stored by its setter and read nowhere else in this class.
    public boolean initiallyShowCountry;
    public boolean showSearch;
    // Governs whether the zip box is visible, its layout margins and the city weight, and whether
    // the zip code is validated and filled from places.
    public boolean showZipCode;
    // Chooses between the two layouts; changing it re-inflates the view.
    public boolean reverseLayout;
    public boolean autoCompleteEnabled;
    // Its items are the countries list, so list indexes and combo box indexes match.
    public ComboBox countryBox;
    public TextBox cityBox;
    public TextBox zipCodeBox;
    public TextBox numberBox;
    public TextBox streetBox;
    public TextBox searchBox;

    // Construction

    public AddressView(Context context, @Nullable AttributeSet attrs)
    {
        // Delegates with default style attribute 0.
        this(context, attrs, 0);
    }

    public AddressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AddressView);
        try
        {
            // The fields are still false here, so each negated default is true and an absent
            // attribute turns its flag on; attributes are read by index in the AddressView
            // styleable.
            this.setReverseLayout(attributes.getBoolean(2, !this.reverseLayout));
            this.setShowZipCode(attributes.getBoolean(4, !this.showZipCode));
            this.setAutoCompleteEnabled(attributes.getBoolean(0, !this.autoCompleteEnabled));
            this.setShowSearch(attributes.getBoolean(3, !this.showSearch));
            this.setInitiallyShowCountry(attributes.getBoolean(1, !this.initiallyShowCountry));
        }
        catch (Throwable t)
        {
            // A failure while reading stops at that attribute, leaving the later flags at false.
            t.printStackTrace();
        }
        finally
        {
            // The typed array is recycled in every case, including after an exception.
            attributes.recycle();
        }

        // Inflate the layout
        this.inflateLayout(context, this.reverseLayout);

        // Assign view ids
        ViewUtil.assignViewIds(this);
    }

    // Helpers

    @SuppressLint("Range")
    public final void inflateLayout(Context context, boolean reverse)
    {
        // Values are saved before the old views are removed and restored into the new ones; -2 for
        // the country index means no previous combo box, which differs from -1 for an empty
        // selection.
        String searchBoxValue = null;
        String streetBoxValue = null, streetBoxError = null;
        String numberBoxValue = null, numberBoxError = null;
        String zipCodeBoxValue = null, zipCodeBoxError = null;
        String cityBoxValue = null, cityBoxError = null;
        String countryBoxError = null;
        int countryBoxIndex = -2;

        // On the first inflation there are no children and nothing to save or restore.
        final boolean hasChildren = this.getChildCount() > 0;

        // We must cache all values before changing the UI
        if (hasChildren)
        {
            // Remove listeners
            this.removeListeners();

            if (this.searchBox != null)
                searchBoxValue = this.searchBox.getText();

            if (this.streetBox != null)
            {
                streetBoxValue = this.streetBox.getText();
                streetBoxError = this.streetBox.getError();
            }

            if (this.numberBox != null)
            {
                numberBoxValue = this.numberBox.getText();
                numberBoxError = this.numberBox.getError();
            }

            if (this.zipCodeBox != null)
            {
                zipCodeBoxValue = this.zipCodeBox.getText();
                zipCodeBoxError = this.zipCodeBox.getError();
            }

            if (this.cityBox != null)
            {
                cityBoxValue = this.cityBox.getText();
                cityBoxError = this.cityBox.getError();
            }

            if (this.countryBox != null)
            {
                countryBoxIndex = this.countryBox.getSelectedIndex();
                countryBoxError = this.countryBox.getError();
            }

            // Clear all views
            this.removeAllViews();
        }

        // Inflate the layout
        LayoutInflater.from(context).inflate(reverse ? R.layout.address_view_reverse : R.layout.address_view, this, true);

        // Initialize and restore the search box
        this.searchBox = findViewById(R.id.txbSearch);
        // Only the search text is restored; the search box has no validation and no error to keep.
        if (this.searchBox != null && searchBoxValue != null)
        {
            this.searchBox.setText(searchBoxValue);
        }

        // Initialize and restore the street box
        this.streetBox = findViewById(R.id.txbStreet);
        if (this.streetBox != null)
        {
            final TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            // Each required field gets a non-empty rule that runs on focus loss and on explicit
            // validation, such as from validateFields.
            builder.nonEmpty(R.string.addressView_txbStreet_validation_error, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
            this.streetBox.addValidations(builder.rules);

            // The error is restored only together with a saved value, so a fresh layout starts
            // without errors.
            if (streetBoxValue != null)
            {
                this.streetBox.setText(streetBoxValue);
                this.streetBox.setError(streetBoxError);
            }
        }

        // Initialize the number box
        this.numberBox = findViewById(R.id.txbNumber);
        if (this.numberBox != null)
        {
            final TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            builder.nonEmpty(R.string.addressView_txbNumber_validation_error, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
            this.numberBox.addValidations(builder.rules);

            if (numberBoxValue != null)
            {
                this.numberBox.setText(numberBoxValue);
                this.numberBox.setError(numberBoxError);
            }
        }

        // Initialize and restore the zip code box
        this.zipCodeBox = findViewById(R.id.txbZipCode);
        if (this.zipCodeBox != null)
        {
            final TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            builder.nonEmpty(R.string.addressView_txbZipCode_validation_error, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
            this.zipCodeBox.addValidations(builder.rules);

            if (zipCodeBoxValue != null)
            {
                this.zipCodeBox.setText(zipCodeBoxValue);
                this.zipCodeBox.setError(zipCodeBoxError);
            }
        }

        // Initialize and restore the city box
        this.cityBox = findViewById(R.id.txbCity);
        if (this.cityBox != null)
        {
            final TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            builder.nonEmpty(R.string.addressView_txbCity_validation_error, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
            this.cityBox.addValidations(builder.rules);

            if (cityBoxValue != null)
            {
                this.cityBox.setText(cityBoxValue);
                this.cityBox.setError(cityBoxError);
            }
        }

        // Initialize and restore the country box
        this.countries = CollectionsUtil.copyUnmodifiable(Strings.getCountries());
        this.countryBox = findViewById(R.id.cmbCountries);
        if (this.countryBox != null)
        {
            this.countryBox.setItems(this.countries);

            final ComboBoxValidationRule.Builder b = new ComboBoxValidationRule.Builder();
            b.addCountryRule();

            this.countryBox.addValidations(b.rules);
            this.countryBox.setFocusable(true);
            this.countryBox.setFocusableInTouchMode(true);

            // A saved -1 is restored too, so an empty selection stays empty after re-inflation.
            if (countryBoxIndex != -2)
            {
                this.countryBox.setSelectedIndex(countryBoxIndex);
                this.countryBox.setError(countryBoxError);
            }
        }

        // Refresh the layout for the zip code views
        this.updateZipCodeLayout();

        // Re-add the listeners after re-inflating the layout
        if (hasChildren && this.autoCompleteEnabled && this.isAttachedToWindow())
        {
            // Add listeners
            this.addListeners();
        }

        // Assign visibility
        MiscUtil.setVisibilityByFlag(this.searchBox, this.showSearch);
    }

    public final void updateZipCodeLayout()
    {
        // The casts require both boxes to sit in a LinearLayout in either layout.
        if (this.zipCodeBox != null)
        {
            // Update the margin
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.zipCodeBox.getLayoutParams();
            // With a shown zip code its right margin and the city's left margin are 1.5dp each,
            // giving a 3dp gap between them.
            if (this.showZipCode)
                layoutParams.setMargins(0, 0, ViewUtil.dpToPx(this.getContext(), 1.5f), 0);
            else
                layoutParams.setMargins(0, 0, 0, 0);

            this.zipCodeBox.setLayoutParams(layoutParams);

            // Change the visibility
            MiscUtil.setVisibilityIfChanged(this.showZipCode ? View.VISIBLE : View.GONE, this.zipCodeBox);
        }

        if (this.cityBox != null)
        {
            // Update the margin
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.cityBox.getLayoutParams();
            // The city shares the row at weight 0.4 next to the zip box and takes the whole row at
            // weight 1.0 when the zip box is hidden.
            layoutParams.weight = this.showZipCode ? 0.4f : 1.0f;
            if (this.showZipCode)
                layoutParams.setMargins(ViewUtil.dpToPx(this.getContext(), 1.5f), 0, 0, 0);
            else
                layoutParams.setMargins(0, 0, 0, 0);

            this.cityBox.setLayoutParams(layoutParams);
        }

        // Done
        this.forceLayout();
    }

    public final boolean validateFields()
    {
        // An open country dropdown is closed first: its arrow is turned back unless hidden and the
        // popup is dismissed.
        if (this.countryBox != null)
        {
            // Close an open drop down first
            if (this.countryBox.dropdownOpen)
            {
                final CustomSpinner spinner = this.countryBox.spinner;
                if (spinner != null)
                {
                    if (!spinner.arrowHidden)
                        spinner.animateArrow(false);

                    spinner.popupWindow.dismiss();
                }
            }
        }

        // Prepare
        final List<ValidationView> items = CollectionsUtil.asArrayList(new ValidationView[] { this.streetBox, this.numberBox, this.cityBox, this.countryBox });

        // Execute
        boolean result = true;
        if (items != null)
        {
            if (this.showZipCode)
                items.add(this.zipCodeBox);

            // Every field is validated without stopping at the first error, so all errors are
            // shown at once; valid fields have their error cleared.
            for (ValidationView item : items)
            {
                if (item == null)
                    continue;

                final String error;

                if ((error = item.validate()) == null)
                    item.clearError();
                else
                {
                    item.setError(error);
                    // Any failed field makes the result false.
                    result = false;
                }
            }
        }

        // Done
        return result;
    }

    // Checks the same rules as validateFields without changing any error text, and stops at the
    // first failure; unlike validateFields a missing required box counts as invalid.
    public final boolean isValid()
    {
        return this.streetBox != null &&
                this.streetBox.validate() == null &&
                this.numberBox != null &&
                this.numberBox.validate() == null &&
                this.cityBox != null &&
                this.cityBox.validate() == null &&
                this.countryBox != null &&
                this.countryBox.validate() == null &&
                (!this.showZipCode || (this.zipCodeBox != null && this.zipCodeBox.validate() == null));
    }

    // Disposes any previous listener and builds a new one, with empty id maps and a new session
    // token, then registers it on the boxes.
    public final void addListeners()
    {
        // Recreate the listener
        if (this.autoCompleteListener != null)
        {
            this.autoCompleteListener.dispose();
            this.autoCompleteListener = null;
        }

        this.autoCompleteListener = new AutoCompleteListener(this);

        // Add listeners
        if (this.getShowSearch())
        {
            if (this.searchBox != null)
            {
                this.searchBox.setOnTextChangedListener(this.autoCompleteListener);
                this.searchBox.setOnAutocompletedListener(this.autoCompleteListener);
                this.searchBox.setAutoCompletionEnabled(true);
            }
        }

        // Street and city boxes get only the text callback, so choosing a suggestion there fetches
        // nothing.
        if (this.streetBox != null)
        {
            this.streetBox.setOnTextChangedListener(this.autoCompleteListener);
            this.streetBox.setAutoCompletionEnabled(true);
        }

        if (this.cityBox != null)
        {
            this.cityBox.setOnTextChangedListener(this.autoCompleteListener);
            this.cityBox.setAutoCompletionEnabled(true);
        }

        // The zip box is the only field with text, selection and IME callbacks, which drive its
        // fetch paths.
        if (this.zipCodeBox != null)
        {
            this.zipCodeBox.setOnTextChangedListener(this.autoCompleteListener);
            this.zipCodeBox.setOnAutocompletedListener(this.autoCompleteListener);
            this.zipCodeBox.setOnEditorActionListener(this.autoCompleteListener);
            this.zipCodeBox.setAutoCompletionEnabled(true);
        }

        // The number box gets only the IME callback, which starts the full-address query for a
        // missing zip code.
        if (this.numberBox != null)
        {
            this.numberBox.setOnEditorActionListener(this.autoCompleteListener);
        }
    }

    // Turns off autocompletion, clears the callbacks set by addListeners and disposes the
    // listener; boxes that are null are skipped.
    public final void removeListeners()
    {
        // Remove listeners
        if (this.searchBox != null)
            this.searchBox.setAutoCompletionEnabled(false);

        if (this.cityBox != null)
            this.cityBox.setAutoCompletionEnabled(false);

        if (this.zipCodeBox != null)
            this.zipCodeBox.setAutoCompletionEnabled(false);

        if (this.streetBox != null)
            this.streetBox.setAutoCompletionEnabled(false);

        // Remove listeners
        if (this.searchBox != null)
            this.searchBox.setOnTextChangedListener(null);

        if (this.streetBox != null)
            this.streetBox.setOnTextChangedListener(null);

        if (this.cityBox != null)
            this.cityBox.setOnTextChangedListener(null);

        if (this.zipCodeBox != null)
        {
            this.zipCodeBox.setOnTextChangedListener(null);
            this.zipCodeBox.setOnAutocompletedListener(null);
            this.zipCodeBox.setOnEditorActionListener(null);
        }

        if (this.numberBox != null)
        {
            this.numberBox.setOnEditorActionListener(null);
        }

        // Dispose the listener
        if (this.autoCompleteListener != null)
        {
            this.autoCompleteListener.dispose();
            this.autoCompleteListener = null;
        }
    }

    // Getter

    public Address getAddress()
    {
        // Each part is read from its field, so missing boxes give empty strings and no selection
        // gives an empty country code.
        final Address result = new Address();
        result.setCountry(this.getCountry());
        result.setCity(this.getCity());
        result.setStreetAddress(this.getStreetAddress());
        result.setNumber(this.getStreetNumber());
        result.setZipCode(this.getZipCode());
        return result;
    }

    @NonNull
    public String getCity()
    {
        return this.cityBox != null ? this.cityBox.getText() : "";
    }

    @Nullable
    public String getCountry()
    {
        // Returns the code of the selected Country or an empty string when nothing is selected.
        final Country item = (Country)this.countryBox.getSelection();
        return item != null ? item.code : "";
    }

    public boolean getShowSearch()
    {
        return this.showSearch;
    }

    @NonNull
    public String getStreetAddress()
    {
        return this.streetBox != null ? this.streetBox.getText() : "";
    }

    @NonNull
    public String getStreetNumber()
    {
        return this.numberBox != null ? this.numberBox.getText() : "";
    }

    @NonNull
    public String getZipCode()
    {
        return this.zipCodeBox != null ? this.zipCodeBox.getText() : "";
    }

    // Overridden methods

    @Override
    public final void onAttachedToWindow()
    {
        // The parent runs first, then the listeners are built now that the view is attached.
        super.onAttachedToWindow();

        if (this.autoCompleteEnabled)
        {
            // Add listeners, if we are attached to a window now
            this.addListeners();
        }
    }

    @Override
    public final void onDetachedFromWindow()
    {
        // Always remove listeners
        this.removeListeners();

        super.onDetachedFromWindow();
    }

    // Setter

    public void setAddress(Address address)
    {
        // A null address clears every field; otherwise fields are set in the order city, country,
        // zip code, street and number.
        if (address == null)
        {
            this.setCity("");
            // An empty code goes to setCountry, whose lookup through CountryMatcher decides the
            // selection.
            this.setCountry("");
            this.setZipCode("");
            this.setStreetAddress("");
            this.setStreetNumber("");
        }
        else
        {
            this.setCity(address.getCity());
            this.setCountry(address.getCountry());
            this.setZipCode(address.getZipCode());
            this.setStreetAddress(address.getStreetAddress());
            this.setStreetNumber(address.getNumber());
        }
    }

    // Same behaviour as the Address overload, for a company address entry.
    public void setAddress(CompanyAddressEntry address)
    {
        if (address == null)
        {
            this.setCity("");
            this.setCountry("");
            this.setZipCode("");
            this.setStreetAddress("");
            this.setStreetNumber("");
        }
        else
        {
            this.setCity(address.getCity());
            this.setCountry(address.getCountry());
            this.setZipCode(address.getZipCode());
            this.setStreetAddress(address.getStreetAddress());
            this.setStreetNumber(address.getNumber());
        }
    }

    // Listeners are added or removed even when the value did not change, so enabling again
    // replaces the listener and starts a new session.
    public void setAutoCompleteEnabled(boolean value)
    {
        if (value != this.autoCompleteEnabled)
        {
            this.autoCompleteEnabled = value;
        }

        if (this.autoCompleteEnabled)
            this.addListeners();
        else
            this.removeListeners();
    }

    public void setCity(String value)
    {
        // A null value is written as an empty string.
        if (this.cityBox != null)
            this.cityBox.setText(value == null ? "" : value);
    }

    public void setCountry(String value)
    {
        if (this.countryBox == null)
            // No combo box
            return;

        // A null code clears the selection.
        if (value == null)
            // Empty
            this.countryBox.setSelection(null);
        else
        {
            // The first country in Strings.getCountries() that CountryMatcher accepts in mode 2 is
            // selected; when none matches, the result of findFirst goes straight to setSelection.
            final Country country = CollectionsUtil.findFirst(Strings.getCountries(), new CountryMatcher(value, 2));
            this.countryBox.setSelection(country);
        }
    }

    public void setInitiallyShowCountry(boolean value)
    {
        this.initiallyShowCountry = value;
    }

    public void setReverseLayout(boolean value)
    {
        // Re-inflates only on an actual change, so field values, errors and the country choice are
        // carried over.
        if (value != this.reverseLayout)
        {
            this.reverseLayout = value;
            this.inflateLayout(this.getContext(), this.reverseLayout);
        }
    }

    public void setShowSearch(boolean value)
    {
        if (this.showSearch != value)
        {
            this.showSearch = value;
        }

        // Visibility is applied even when the value is unchanged, which keeps it in step after
        // inflation.
        MiscUtil.setVisibilityByFlag(this.searchBox, this.showSearch);
    }

    public void setShowZipCode(boolean value)
    {
        // The layout is updated only on an actual change; inflateLayout applies the current value
        // to freshly inflated boxes itself.
        if (this.showZipCode != value)
        {
            this.showZipCode = value;
            this.updateZipCodeLayout();
        }
    }

    public void setStreetAddress(String value)
    {
        // A null value is written as an empty string.
        if (this.streetBox != null)
            this.streetBox.setText(value == null ? "" : value);
    }

    public void setStreetNumber(String value)
    {
        // A null value is written as an empty string.
        if (this.numberBox != null)
            this.numberBox.setText(value == null ? "" : value);
    }

    public void setZipCode(String value)
    {
        // A null value is written as an empty string.
        if (this.zipCodeBox != null)
            this.zipCodeBox.setText(value == null ? "" : value);
    }
}
