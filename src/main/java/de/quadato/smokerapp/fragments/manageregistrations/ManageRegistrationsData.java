/*
 * Holds the state of the provider registration page and derives its lists from it. updateLists
 * turns the full providers list into filtered, visible, picker and hidden lists, and it does
 * nothing until providers is set. setSelected and setQuery call it after changing its inputs. Each
 * observable list is replaced only when its content or order changes, so bound views are not
 * refreshed for nothing. Button and item handlers forward to the PageCallback when one is set, and
 * the class also serves as the diff callback that decides when two wrappers are the same entry and
 * when a row must be redrawn.
 */
package de.quadato.smokerapp.fragments.manageregistrations;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.Comparators;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import unnamed.ViewModelSelector;

public final class ManageRegistrationsData
        extends BaseObservable
        implements DiffObservableList.Callback<ProviderInfoWrapper> {
    /**
     * Placeholder that heads the picker; choosing it counts as choosing nothing. Equality goes by
     * uuid, so any wrapper with this uuid counts as EMPTY.
     */
    public static final ProviderInfoWrapper EMPTY = new ProviderInfoWrapper(0);

    public String title;
    public boolean busy;
    public boolean editable;
    public boolean loading;
    public boolean visible;
    public boolean enabled;
    public String resourceUuid;
    public boolean canView;
    public boolean canAdd;
    public boolean canEdit;
    public boolean canManage;
    public ProviderInfoWrapper hovered;
    public ProviderInfoWrapper selected;

    public String searchText = "";
    public String query = "";

    public transient ProvidersState providersState;

    /**
     * Reused by updateLists, which overwrites its query on each filtered pass.
     */
    public final FilterPredicate filterPredicate = new FilterPredicate();
    /**
     * Entries are ordered by the first property with its boolean order reversed, then by a string
     * property, then by an integer property.
     */
    public final Comparator<ProviderInfoWrapper> comparator = Comparators.combine(
            Comparators.byProperty(new ViewModelSelector(3), Comparators.booleanComparator.reversed()),
            Comparators.byProperty(new ViewModelSelector(4), Comparators.stringComparator),
            Comparators.byProperty(new ViewModelSelector(5), Comparators.integerComparator));

    public final ObservableArrayList<ProviderInfoWrapper> filteredItems;
    public final ObservableArrayList<ProviderInfoWrapper> pickerItems;
    public final ObservableArrayList<ProviderInfoWrapper> visibleItems;
    public final ObservableArrayList<ProviderInfoWrapper> hiddenItems;
    public final ItemBinding<ProviderInfoWrapper> itemBinding;
    /**
     * Source list for updateLists, which sorts it in place.
     */
    public ArrayList<ProviderInfoWrapper> providers;

    public final PageCallback callback;

    public ManageRegistrationsData(final PageCallback callback) {
        this.callback = callback;

        filteredItems = new ObservableArrayList<>();
        pickerItems = new ObservableArrayList<>();
        visibleItems = new ObservableArrayList<>();
        hiddenItems = new ObservableArrayList<>();

        final ItemBinding<ProviderInfoWrapper> binding = ItemBinding.of(182, R.layout.provider_item);
        binding.bindExtra(72, this);
        binding.bindExtra(224, ViewModel.instance);
        itemBinding = binding;
    }

    public void updateLists() {
        if (null != providers) {
            final List<ProviderInfoWrapper> filtered;
            if (StringUtil.isBlank(query)) {
                // Filtering works on the visible providers as they are now, so it reflects
                // the current providers.
                filtered = new ArrayList<>(CollectionsUtil.filter(providers, new ViewModelSelector(2)));
            } else {
                // The query is lower-cased again because FilterPredicate compares it only against
                // lower-cased text.
                filterPredicate.query = (query != null ? query : "").toLowerCase();
                filtered = CollectionsUtil.filter(CollectionsUtil.filter(providers, new ViewModelSelector(2)), filterPredicate);
            }

            // The selected entry stays in the filtered list even when the search leaves it out.
            // For example, with query "lab" and a selected provider named "Main", Main still ends
            // up in filteredItems.
            if (null != selected && !Objects.equals(EMPTY, selected) && !filtered.contains(selected)) {
                filtered.add(selected);
            }

            Collections.sort(filtered, comparator);
            // The comparison runs in sequence, so a change of order alone also replaces the list.
            if (!CollectionsUtil.sequenceEqualArray(filtered.toArray(), filteredItems.toArray())) {
                filteredItems.clear();
                filteredItems.addAll(filtered);
            }

            // Sorting providers in place means the visible, picker and hidden lists all come out
            // in comparator order.
            Collections.sort(providers, comparator);

            final List<ProviderInfoWrapper> visible = CollectionsUtil.filter(providers, new ViewModelSelector(2));
            if (!CollectionsUtil.sequenceEqualArray(visible.toArray(), visibleItems.toArray())) {
                visibleItems.clear();
                visibleItems.addAll(visible);
            }

            // EMPTY is added only after visibleItems was updated, so only the picker contains it.
            visible.add(0, EMPTY);
            if (!CollectionsUtil.sequenceEqualArray(visible.toArray(), pickerItems.toArray())) {
                pickerItems.clear();
                pickerItems.addAll(visible);
            }

            // Hidden entries are the providers missing from the visible list; EMPTY being in that
            // list matters only if providers itself contains it.
            final List<ProviderInfoWrapper> hidden = CollectionsUtil.exceptList(providers, visible);
            if (!CollectionsUtil.sequenceEqualArray(hidden.toArray(), hiddenItems.toArray())) {
                hiddenItems.clear();
                hiddenItems.addAll(hidden);
            }
        }
    }

    public void setHovered(final ProviderInfoWrapper newHovered) {
        if (!Objects.equals(newHovered, hovered)) {
            hovered = newHovered;
            notifyPropertyChanged(64);
        }
    }

    public void setSelected(Object newSelected) {
        // Choosing EMPTY is stored as null, so both values clear the selection the same way.
        if (Objects.equals(newSelected, EMPTY)) {
            newSelected = null;
        }

        if (!Objects.equals(newSelected, selected)) {
            selected = (ProviderInfoWrapper) newSelected;
            notifyPropertyChanged(300);
            notifyPropertyChanged(306);
            // The lists are rebuilt because the selected entry is forced into the filtered list.
            updateLists();
        }
    }

    public void setQuery(final String query) {
        // A null query becomes empty, and the query is always stored lower-cased.
        final String filter = (query != null ? query : "").toLowerCase();
        if (!StringUtil.equalsOptionalIgnoreCase(filter, this.query, true)) {
            this.query = filter;
            notifyPropertyChanged(123);
            updateLists();
        }
    }

    public void cancel() {
        if (null != this.callback) {
            callback.onCancel();
        }
    }

    @Override
    public boolean areItemsTheSame(final ProviderInfoWrapper oldItem, final ProviderInfoWrapper newItem) {
        // Rows are the same entry when their uuids match, null uuids included.
        return StringUtil.equalsNullSafe(oldItem.getUuid(), newItem.getUuid());
    }

    @Override
    public boolean areContentsTheSame(final ProviderInfoWrapper oldItem, final ProviderInfoWrapper newItem) {
        // Host and port are compared only through getUserDetail, which contains them when the
        // wrapper builds the detail itself.
        return StringUtil.equalsNullSafe(oldItem.getName(), newItem.getName())
                && StringUtil.equalsNullSafe(oldItem.getUserDetail(), newItem.getUserDetail())
                && StringUtil.equalsNullSafe(oldItem.getAccount(), newItem.getAccount());
    }

    public void onFinished() {
        if (null != this.callback) {
            callback.onFinished();
        }
    }

    public void onSaveRequested() {
        if (null != this.callback) {
            callback.onSaveRequested();
        }
    }

    public void onRemoveRequested() {
        if (null != this.callback) {
            callback.onRemoveRequested();
        }
    }

    public void onAddClick() {
        // A fresh wrapper is new and has a random uuid, so editing starts on an unsaved provider.
        setHovered(new ProviderInfoWrapper());
        if (null != this.callback) {
            callback.onEditRequested();
        }
    }

    public void onItemClick(final ProviderInfoWrapper item) {
        // The hover is set even for null, which clears it, but an edit is requested only for a
        // non-null item.
        setHovered(item);
        if (null != item) {
            if (null != this.callback) {
                callback.onEditRequested();
            }
        }
    }
}
