/*
 * Observable state for the new-location screen: address fields, the chosen template, candidate
 * locations and the selection among them. View events are forwarded to the PageCallback when one
 * is set. items joins the observable templateItems with customTemplateEntry, which is inserted
 * after that list. selectedIndex uses -1 for no selection. setCustomLocation keeps at most one
 * CustomLocationEntry in locations, adding one only when none exists.
 */
package de.quadato.smokerapp.fragments.newlocation;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import com.google.android.gms.maps.model.LatLng;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.collections.observable.MergeObservableList;
import de.quadato.iotapi.location.Address;
import de.quadato.iotapi.location.Template;
import de.quadato.iotapi.location.TemplateEntry;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.types.CustomLocationEntry;
import de.quadato.smokerapp.types.LocationEntry;

import java.util.ArrayList;

public final class NewLocationData extends BaseObservable {

    //<editor-fold defaultstate="collapsed" desc="EVENTS">

    @UiThread
    public final void onViewClick(View view) {
        PageCallback callback = this.callback;
        if(callback != null)
            callback.onViewClick(view);
    }

    @UiThread
    public final void onConfirm() {
        PageCallback callback = this.callback;
        if(callback != null)
            callback.onConfirm();
    }

    @UiThread
    public final void dismiss() {
        PageCallback callback = this.callback;
        if(callback != null)
            callback.onDismiss();
    }

    //</editor-fold>

    public final ObservableBoolean busy;

    /**
     * Created here, unlike busy, which is passed in by the caller.
     */
    public final ObservableBoolean visible;
    public final CustomTemplateEntry customTemplateEntry;

    public String name;
    public String street;
    public String city;
    public String zipCode;
    public String companyUuid;
    public String country;
    public String houseNumber;

    public LatLng latLng;
    public int mode;
    public int pendingIndex;
    public int selectedIndex;

    public PageCallback callback;
    public Template template;

    public final ObservableArrayList<TemplateEntry> templateItems;
    public final ArrayList<LocationEntry> locations;
    public final MergeObservableList<TemplateEntry> items;
    public final ItemBinding<TemplateEntry> itemBinding;

    public NewLocationData(ObservableBoolean busy) {
        customTemplateEntry = new CustomTemplateEntry();

        this.busy = busy;
        this.visible = new ObservableBoolean();
        this.street = "";
        this.city = "";
        this.zipCode = "";
        this.companyUuid = "";
        this.country = "";
        this.houseNumber = "";
        this.mode = 0;
        // Both indexes start at -1, meaning nothing is pending or selected.
        this.pendingIndex = -1;
        this.selectedIndex = -1;

        templateItems = new ObservableArrayList<>();
        locations = new ArrayList<>();

        MergeObservableList<TemplateEntry> items = new MergeObservableList<>();
        items.insertList(templateItems);
        items.insertItem(customTemplateEntry);
        this.items = items;

        // Binds each template entry to the template_item layout and passes this object as an extra
        // binding variable, so items can call the event methods above.
        ItemBinding<TemplateEntry> itemBinding = ItemBinding.of(182, R.layout.template_item);
        itemBinding.bindExtra(237, this);
        this.itemBinding = itemBinding;
    }

    /**
     * Notifies the two dependent binding ids only when the index actually changes.
     */
    public final void setSelectedIndex(int selectedIndex) {
        if(this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyPropertyChanged(204);
            notifyPropertyChanged(203);
        }
    }

    /**
     * Reuses the existing CustomLocationEntry if there is one. Otherwise it clones the selected
     * location's address into a new entry appended to locations. With locations [L0,L1] and
     * selectedIndex 1, the clone becomes index 2, the selection is cleared, and selectIt then
     * selects 2. If neither a custom entry nor a selection exists, nothing changes.
     */
    public final void setCustomLocation(LatLng location, boolean selectIt) {
        CustomLocationEntry entry = (CustomLocationEntry)
                CollectionsUtil.findFirst(locations, instance -> instance instanceof CustomLocationEntry);
        if(entry == null) {
            LocationEntry locationEntry = getSelectedLocation();
            if (locationEntry != null) {
                entry = new CustomLocationEntry(Address.Clone(locationEntry.getAddress()));
                locations.add(entry);
                // Clears the selection because the list has grown, and index 232 notifies binding
                // observers of that.
                setSelectedIndex(-1);
                notifyPropertyChanged(232);
            }
        }
        if (entry != null) {
            entry.setLocation(location);
            if(selectIt) {
                setSelectedIndex(locations.indexOf(entry));
            } else {
                setSelectedIndex(-1);
            }
        }
    }

    @Bindable
    @Nullable
    public final LocationEntry getSelectedLocation() {
        // Returns null when the index is -1 or at or beyond the end of locations.
        return selectedIndex != -1 && locations.size() > selectedIndex ?
                locations.get(selectedIndex) : null;
    }
}
