/*
 * A text box that suggests places while the user types and reports the place ID of the chosen
 * suggestion. initViews installs an adapter whose Filter sends each typed query to the Places API
 * and waits up to ten seconds for the predictions. The results are kept in an ordered map from
 * each prediction to its full text: the drop-down shows the text, and a click looks up the
 * prediction at the same position to pass its place ID to autocompletedListener. attachListeners
 * replaces any earlier click callback, disposing of the old one first.
 */
package de.quadato.smokerapp.datasetviews.searchtextbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import de.quadato.cloud.R;
import de.quadato.common.collections.concurrency.ConcurrentArrayMap;
import de.quadato.common.globalization.localizable.LocalizationLayoutInflater;
import de.quadato.common.types.Disposable;
import de.quadato.common.types.DisposableCallback;
import de.quadato.views.textbox.TextBox;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.LocalizedViewProcessor;

public class SearchTextBox extends TextBox {
	public SearchTextBox(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void initViews(@NonNull final Context context) {
		super.initViews(context);
		// Skipped in the layout editor, so no Places client is created there; the clear button is
		// enabled in either case.
		if (!isInEditMode()) {
			this.autoCompleteAdapter = new PlacesAutocompleteAdapter(context);
			this.autoCompleteAdapter.setNotifyOnChange(true);
			// editText can be null here, in which case the adapter is kept but not attached to
			// anything.
			if (this.editText != null) {
				this.editText.setAdapter(this.autoCompleteAdapter);
			}
		}
		setShowClearButton(true);
	}

	@Override
	public final void attachListeners() {
		super.attachListeners();

		// The field is typed Disposable, so the instanceof check only screens out null. A previous
		// callback is disposed of before the new one replaces it, so repeated calls leave a single
		// listener.
		final Disposable autoCompleteCallback = this.autoCompleteCallback;
		//noinspection InstanceofIncompatibleInterface
		if (autoCompleteCallback instanceof Disposable) {
			autoCompleteCallback.dispose();
			this.autoCompleteCallback = null;
		}

		final AutoCompleteSelectionCallback newCallback = new AutoCompleteSelectionCallback(this);
		this.autoCompleteCallback = newCallback;
		this.editText.setOnItemClickListener(newCallback);
	}

	public static final class PlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {

		public final PlacesClient placesClient;

		/**
		 * One session token per adapter, shared by every query this adapter sends.
		 */
		public final AutocompleteSessionToken sessionToken = AutocompleteSessionToken.newInstance();

		/**
		 * Insertion order defines the positions: getCount, getItem (which returns the full text)
		 * and the click callback's getKey all index the same entries.
		 */
		public final ConcurrentArrayMap<AutocompletePrediction, String> predictions = new ConcurrentArrayMap<>();

		public PlacesAutocompleteAdapter(final Context context) {
			super(context, R.layout.textbox_autocomplete_item, android.R.id.text1);
			this.placesClient = Places.createClient(context);
		}

		@Override
		public final int getCount() {
			return this.predictions.size();
		}

		@Override
		public final Object getItem(final int position) {
			return this.predictions.getValue(position);
		}

		@Override
		public final @NonNull Filter getFilter() {
			return new Filter() {

				@Override
				public final CharSequence convertResultToString(final Object resultValue) {
					if (resultValue instanceof AutocompletePrediction) {
						final AutocompletePrediction prediction = (AutocompletePrediction) resultValue;
						// getFullText with null applies no highlight style and returns plain text.
						return prediction.getFullText(null).toString();
					}
					return super.convertResultToString(resultValue);
				}

				@Override
				public final FilterResults performFiltering(final CharSequence constraint) {
					final FilterResults newFilterResults = new FilterResults();
					// A null constraint yields an empty list with count 0, and the API is not
					// called.
					List<AutocompletePrediction> predictions = new ArrayList<>();
					if (constraint != null) {
						final PlacesClient placesClient = PlacesAutocompleteAdapter.this.placesClient;

						final AutocompleteSessionToken token = PlacesAutocompleteAdapter.this.sessionToken;
						// Example: a typed "  Berlin " is sent as the query "Berlin".
						final String query = constraint.toString().trim();

						final FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
								.setSessionToken(token).setQuery(query).build();
						// Set to null so that an interrupted, failed or timed-out request (the
						// limit is 10 seconds) ends up as null values with count 0.
						predictions = null;
						try {
							final FindAutocompletePredictionsResponse response = Tasks.await(
									placesClient.findAutocompletePredictions(request), 10, TimeUnit.SECONDS);
							predictions = new ArrayList<>(response.getAutocompletePredictions());
						} catch (InterruptedException | ExecutionException | TimeoutException ignored) {
							// ignored
						}
					}
					newFilterResults.values = predictions;
					if (predictions != null) {
						newFilterResults.count = predictions.size();
					} else {
						newFilterResults.count = 0;
					}
					return newFilterResults;
				}

				@Override
				public final void publishResults(final CharSequence constraint, final FilterResults results) {
					// Only a non-empty result replaces the stored predictions. On zero results the
					// previous entries stay in place and the adapter is only marked invalidated.
					if (results != null && results.count > 0) {
						PlacesAutocompleteAdapter.this.predictions.clear();
						//noinspection unchecked
						for (final AutocompletePrediction prediction : (List<AutocompletePrediction>) results.values) {
							// Each prediction stores its plain full text as the value shown in the
							// drop-down.
							PlacesAutocompleteAdapter.this.predictions.put(prediction, prediction.getFullText(null).toString());
						}
						PlacesAutocompleteAdapter.this.notifyDataSetChanged();
					} else {
						PlacesAutocompleteAdapter.this.notifyDataSetInvalidated();
					}
				}

			};
		}

	}

	public static final class AutoCompleteSelectionCallback
			extends DisposableCallback<SearchTextBox>
			implements AdapterView.OnItemClickListener {

		public AutoCompleteSelectionCallback(final SearchTextBox searchTextBox) {
			super(searchTextBox);
		}

		@Override
		public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			// Nothing happens if the referent is null, if the adapter is not a
			// PlacesAutocompleteAdapter, or if no listener is set.
			final SearchTextBox searchTextBox = getReferent();
			if (searchTextBox != null) {
				final ArrayAdapter autoCompleteAdapter = searchTextBox.autoCompleteAdapter;
				if (autoCompleteAdapter instanceof PlacesAutocompleteAdapter) {
					if (searchTextBox.autocompletedListener != null) {
						final PlacesAutocompleteAdapter adapter = (PlacesAutocompleteAdapter) autoCompleteAdapter;
						// position is the clicked drop-down row, which matches the map's entry
						// order as filled in publishResults.
						final AutocompletePrediction prediction = adapter.predictions.getKey(position);
						searchTextBox.autocompletedListener.onAutocompleted(searchTextBox, prediction.getPlaceId());
					}
				}
			}
		}

	}

	static {
		// Runs once, when the class is loaded, and registers a processor for this view class with
		// the localization inflater.
		final LocalizedViewProcessor processor = new LocalizedViewProcessor(8);
		LocalizationLayoutInflater.registerProcessor(SearchTextBox.class, processor);
	}
}
