/*
 * Holds the edit-location screen's state for data binding: candidate location entries, the
 * selected index with -1 meaning none, and the address, template and building tree being edited.
 * setCustomLocation reuses the first custom entry in the list and appends one only when none
 * exists. Cancel, delete, save and update clicks go to the PageCallback given at construction and
 * are ignored when it is null.
 */
package de.quadato.smokerapp.fragments.editlocation;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.android.gms.maps.model.LatLng;

import de.quadato.iotapi.location.Address;
import de.quadato.iotapi.location.BuildingTree;
import de.quadato.iotapi.location.Template;
import de.quadato.smokerapp.types.CustomLocationEntry;
import de.quadato.smokerapp.types.LocationEntry;

import java.util.ArrayList;

public final class EditLocationData extends BaseObservable {

    public final PageCallback callback;
    public final ArrayList<LocationEntry> entries;
    public int selectedIndex;
    public Address address;
    public Template template;
    public boolean dirty;
    public BuildingTree buildingTree;

    public EditLocationData(PageCallback callback) {
        this.callback = callback;
        this.entries = new ArrayList<>();
        this.selectedIndex = -1;
    }

    @Bindable
    @Nullable
    public final LocationEntry getSelectedEntry() {
        // Returns null for -1 or for an index past the end of entries; any other negative index
        // reaches entries.get and throws, so -1 is the only valid value for no selection.
        return (selectedIndex != -1 && this.entries.size() > selectedIndex) ? this.entries.get(selectedIndex) : null;
    }

    /**
     * Raises two change notifications, and only when the index actually changes.
     */
    public final void setSelectedIndex(int i) {
        if (this.selectedIndex != i) {
            this.selectedIndex = i;
            this.notifyPropertyChanged(204);

            this.notifyPropertyChanged(203);
        }
    }

    /**
     * Example: entries [A, B] with B selected and no custom entry. A custom entry built from B's
     * address is appended at index 2 and the selection is cleared. The selection is then set to 2
     * if selectIt is true. With no custom entry and nothing selected, the call does nothing.
     */
    public final void setCustomLocation(LatLng latLng, boolean selectIt) {
        CustomLocationEntry customLocationEntry = null;
        for (LocationEntry next : this.entries) {
            if (next instanceof CustomLocationEntry) {
                customLocationEntry = (CustomLocationEntry) next;
                break;
            }
        }

        if (customLocationEntry == null) {
            LocationEntry selectedEntry = getSelectedEntry();
            if (selectedEntry != null) {
                customLocationEntry = new CustomLocationEntry(Address.Clone(selectedEntry.getAddress()));
                this.entries.add(customLocationEntry);
                this.setSelectedIndex(-1);
                this.notifyPropertyChanged(232);
            }
        }

        if (customLocationEntry != null) {
            customLocationEntry.setLocation(latLng);
            // selectIt chooses whether the custom entry becomes the selection or the selection is
            // cleared.
            if (selectIt) {
                this.setSelectedIndex(this.entries.indexOf(customLocationEntry));
            } else {
                this.setSelectedIndex(-1);
            }
        }
    }

    public final void cancel() {
        if (this.callback != null) {
            this.callback.onCancel();
        }

    }

    public final void delete() {
        if (this.callback != null) {
            this.callback.onDelete();
        }

        // Raises a notification after forwarding the delete, even when no callback is set.
        this.notifyPropertyChanged(12);
    }

    public final void save() {
        if (this.callback != null) {
            this.callback.onSave();
        }

    }

    public final void update() {
        if (this.callback != null) {
            this.callback.onUpdate();
        }
    }
}
