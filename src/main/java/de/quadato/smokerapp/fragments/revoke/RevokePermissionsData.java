/*
 * Holds the state behind the revoke screen: three source lists of permissions, their filtered
 * observable copies and a merged list showing incoming, then pending, then outgoing items.
 * Changing the filter text lowercases it, notifies the binding and re-filters every list through
 * one shared FilterPredicate. Confirm and cancel go to the PageCallback, and the diff callbacks
 * identify items by UUID.
 */
package de.quadato.smokerapp.fragments.revoke;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.collections.observable.MergeObservableList;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;

import java.util.ArrayList;
import java.util.List;

public final class RevokePermissionsData extends BaseObservable implements DiffObservableList.Callback
{
	/**
	 * Sources are assigned from outside; a null source leaves its visible list unchanged when
	 * filters run.
	 */
	public ArrayList allSource;
	public ArrayList pendingSource;
	public ArrayList incomingSource;
	public ArrayList outgoingSource;

	public PageCallback callback;

	public final ObservableArrayList<RevocablePermission> pendingItems = new ObservableArrayList<>();
	public final ObservableArrayList<RevocablePermission> incomingItems = new ObservableArrayList<>();
	public final ObservableArrayList<RevocablePermission> outgoingItems = new ObservableArrayList<>();
	public final MergeObservableList<RevocablePermission> allItems = new MergeObservableList<>();

	public final ItemBinding<RevocablePermission> itemBinding;
	public String filterText = "";

	public final FilterPredicate filter = new FilterPredicate();

	public RevokePermissionsData() {
		allItems.insertList(incomingItems);
		allItems.insertList(pendingItems);
		allItems.insertList(outgoingItems);

		// data binding variable ids
		ItemBinding<RevocablePermission> binding = ItemBinding.of(182, R.layout.shared_permission_item);
		binding.bindExtra(72, this);
		binding.bindExtra(224, ViewModel.instance);
		itemBinding = binding;
	}

	public final void setFilterText(String filterText) {
		if (filterText == null) {
			filterText = "";
		}

		filterText = filterText.toLowerCase();

		// An equal text, ignoring case, causes no notification and no re-filtering.
		if (!StringUtil.equalsOptionalIgnoreCase(filterText, this.filterText, true)) {
			this.filterText = filterText;
			notifyPropertyChanged(123);
			refreshFilters(this.filterText);
		}
	}

	public final void cancel() {
		if (callback != null) {
			callback.onCancel();
		}
	}

	@Override
	public final boolean areItemsTheSame(Object oldItem, Object newItem) {
		RevocablePermission old = (RevocablePermission)oldItem;
		RevocablePermission newly = (RevocablePermission)newItem;
		return StringUtil.equalsNullSafe(old.getUuid(), newly.getUuid());
	}

	@Override
	public final boolean areContentsTheSame(Object oldItem, Object newItem) {
		RevocablePermission old = (RevocablePermission)oldItem;
		RevocablePermission newly = (RevocablePermission)newItem;
		// Contents are judged by UUID as well, so an item with the same UUID counts as unchanged
		// in the diff.
		return StringUtil.equalsNullSafe(old.getUuid(), newly.getUuid());
	}

	public final void confirm() {
		if (callback != null) {
			callback.onConfirm();
		}
	}

	public static void applyFilter(FilterPredicate filter, List<RevocablePermission> source, ObservableArrayList<RevocablePermission> items) {
		if (filter != null && source != null && items != null) {
			// A blank query, e.g. only spaces, shows the whole source instead of filtering it.
			List<RevocablePermission> filteredItems = StringUtil.isBlank(filter.query)
					? CollectionsUtil.asUnmodifiable(source)
					: CollectionsUtil.filter(source, filter);

			// The target is rewritten only when the element sequence differs, so an unchanged
			// result fires no list change events.
			if (filteredItems != null && !CollectionsUtil.sequenceEqualArray(filteredItems.toArray(), items.toArray())) {
				items.clear();
				items.addAll(filteredItems);
			}
		}
	}

	public final void refreshFilters(String query) {
		FilterPredicate filter = this.filter;
		if (query == null) {
			query = "";
		}
		// Lowercasing here is what lets FilterPredicate match against its lowercased fields.
		filter.query = query.toLowerCase();

		applyFilter(filter, pendingSource, pendingItems);
		applyFilter(filter, incomingSource, incomingItems);
		applyFilter(filter, outgoingSource, outgoingItems);
	}
}
