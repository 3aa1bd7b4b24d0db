/*
 * Binds the first edit-location page to an EditLocationData object. It shows the selected entry's
 * name and coordinates, and it sets button colours, texts and visibility from the data's address,
 * building tree and dirty state. Button clicks become calls on the data. Property changes arrive
 * through onFieldChange, which only sets bits in mDirtyFlags. requestRebind later runs
 * executeBindings, which snapshots and clears the bits, recomputes only the values whose bits are
 * set and pushes them to the views. Observer slots 0, 1 and 2 follow the data, its selected entry
 * and its address.
 */
package de.quadato.smokerapp.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.location.Address;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.converter.MapViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.TextViewBindingAdapter;
import de.quadato.smokerapp.fragments.editlocation.EditLocationData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.smokerapp.types.LocationEntry;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.staticviewpager.StaticViewPager;

import java.util.ArrayList;

/**
 * Each of the seven listeners calls back into onClicked with its own source id, so one method
 * dispatches every click on this page.
 */
public final class EditLocationPage1BindingImpl extends EditLocationPage1Binding implements OnClickListener.Listener {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // These views are found by id rather than by binding tag. Each value is the view's slot in
        // the array built by mapBindings, so slot 16 becomes the name box and slot 17 the address
        // view passed to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.descriptionLayout, 15);
        sViewsWithIds.put(R.id.txbName, 16);
        sViewsWithIds.put(R.id.advAddress, 17);
    }
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final AppCompatImageButton previousButton;
    @NonNull
    public final AutoSizeTextView nameText;
    @NonNull
    public final AutoSizeTextView latitudeText;
    @NonNull
    public final AutoSizeTextView longitudeText;
    @NonNull
    public final AppCompatImageButton nextButton;
    @Nullable
    public final OnClickListener confirmListener;
    @Nullable
    public final OnClickListener changeLocationListener;
    @Nullable
    public final OnClickListener previousListener;
    @Nullable
    public final OnClickListener cancelListener;
    @Nullable
    public final OnClickListener nextListener;
    @Nullable
    public final OnClickListener mapListener;
    @Nullable
    public final OnClickListener closeListener;
    /**
     * One bit per reason to rebind: 0x1 for new or wholly changed data, 0x2 to 0x20 for single
     * properties of the data or its child observables, and 0x40 for everything including
     * listeners. Bits 0x80 and above are only set in the local copy inside executeBindings. The
     * field starts at -1 and is overwritten with 0x40 by invalidateAll at the end of the
     * constructor.
     */
    public long mDirtyFlags = -1L;
    public EditLocationPage1BindingImpl(@NonNull final View root, @Nullable final DataBindingComponent bindingComponent) {
        // mapBindings walks the inflated view tree and fills an 18-slot array; the private
        // constructor casts each slot index back to a concrete view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }
    private EditLocationPage1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (de.quadato.smokerapp.datasetviews.adressview.AddressView) bindings[17]
            , (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[9]
            , (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[12]
            , (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[14]
            , (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[8]
            , (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (de.quadato.views.maps.MapView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (de.quadato.views.textbox.TextBox) bindings[16]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[11]
            );
        // Clears the tag that mapBindings used to find this view; the same is done for each view
        // bound here.
        this.imageButton1.setTag(null);
        this.imageButton2.setTag(null);
        this.imageButton3.setTag(null);
        this.imageButton4.setTag(null);
        this.imageButton5.setTag(null);
        this.containerLayout.setTag(null);
        this.mapView.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[10];
        this.container.setTag(null);
        this.previousButton = (androidx.appcompat.widget.AppCompatImageButton) bindings[3];
        this.previousButton.setTag(null);
        this.nameText = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[4];
        this.nameText.setTag(null);
        this.latitudeText = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[5];
        this.latitudeText.setTag(null);
        this.longitudeText = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[6];
        this.longitudeText.setTag(null);
        this.nextButton = (androidx.appcompat.widget.AppCompatImageButton) bindings[7];
        this.nextButton.setTag(null);
        this.contentLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        this.confirmListener = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 4);
        // Together with the confirm listener above, these pair each listener with the source id
        // that onClicked switches on: 1 previous, 2 next, 3 and 6 cancel, 4 delete, 5 save, 7
        // update.
        this.changeLocationListener = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 5);
        this.previousListener = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 1);
        this.cancelListener = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 6);
        this.nextListener = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 2);
        this.mapListener = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 7);
        this.closeListener = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 3);
        // Sets bit 0x40 so the first executeBindings sets every view, including the listeners and
        // page title that are only applied under that bit.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (72 == variableId) {
            setLocationData((de.quadato.smokerapp.fragments.editlocation.EditLocationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setLocationData(@Nullable de.quadato.smokerapp.fragments.editlocation.EditLocationData LocationData) {
        updateRegistration(0, LocationData);
        this.locationData = LocationData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        // Replaces the flags rather than ORing into them. 0x40 alone passes every mask tested in
        // executeBindings, so one rebind refreshes all views.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLocationData((de.quadato.smokerapp.fragments.editlocation.EditLocationData) object, fieldId);
            case 1 :
                return onChangeLocationDataSelectedEntry(fieldId);
            case 2 :
                return onChangeLocationDataAddress(fieldId);
        }
        return false;
    }
    /**
     * Property ids map to bits: 0 (any property) to 0x1, 203 to 0x2, 12 to 0x4, 312 to 0x8, 232 to
     * 0x10 and 24 to 0x20. The masks in executeBindings decide which views each bit refreshes; for
     * example, 0x2 only reaches the selected-entry block through mask 0x43.
     */
    private boolean onChangeLocationData(de.quadato.smokerapp.fragments.editlocation.EditLocationData LocationData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 203) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 312) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 232) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change on the observed selected entry sets the same bit 0x2 as data property
     * 203, so the entry's texts and map location are refreshed.
     */
    public final boolean onChangeLocationDataSelectedEntry(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change on the observed address sets bit 0x4, the same as data property 12.
     * That re-reads the address and updates the change-location button and the hint text.
     */
    public final boolean onChangeLocationDataAddress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditLocationData locationData = this.locationData;
        boolean hasBuildingTree;
        int imageButton5Visibility;
        LocationEntry selectedEntry;
        boolean dirty;
        boolean notDirty;
        Address address;
        boolean hasAddress;
        Float latitude;
        boolean latitudeMissing;

        // Mask 0x7f covers the seven external bits. Each inner mask picks the bits that affect one
        // value, for example 0x65 (0x1, 0x4, 0x20, 0x40) for the building tree and 0x43 (0x1, 0x2,
        // 0x40) for the selected entry.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x65L) != 0) {
                // read locationData.buildingTree != null
                hasBuildingTree = locationData != null && locationData.buildingTree != null;
                // Bits 0x100000 and 0x80000 record the building-tree result in the local flags, so
                // later blocks can test it without reading the data again.
                if (hasBuildingTree) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    dirtyFlags |= hasBuildingTree ? 0x1000000L : 0x800000L;
                }
                // Example: with no building tree after a data change (0x1), button 5 becomes
                // INVISIBLE. If only bit 0x4 opened this block, the value stays VISIBLE but is
                // never applied, because the setter below needs mask 0x61.
                imageButton5Visibility = ((dirtyFlags & 0x61L) != 0 && !hasBuildingTree) ? View.INVISIBLE : View.VISIBLE;
            }
            else {
                hasBuildingTree = false;
                imageButton5Visibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x43L) != 0) {
                // read locationData.selectedEntry
                selectedEntry = locationData != null ? locationData.getSelectedEntry() : null;
                // Moves observer slot 1 to the current entry, so changes to that entry, not to a
                // previous one, reach onChangeLocationDataSelectedEntry.
                updateRegistration(1, selectedEntry);
            }
            else {
                selectedEntry = null;
            }
            if ((dirtyFlags & 0x59L) != 0) {
                // read locationData.dirty
                dirty = locationData != null && locationData.dirty;
                if (dirty) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
                // notDirty is true only when a bit of mask 0x49 is set and the data is not dirty;
                // a null data object counts as not dirty.
                notDirty = (dirtyFlags & 0x49L) != 0 && !dirty;
            }
            else {
                dirty = false;
                notDirty = false;
            }
            if ((dirtyFlags & 0x45L) != 0) {
                // read locationData.address
                address = locationData != null ? locationData.address : null;
                // Slot 2 follows the current address, so the address's own changes set bit 0x4.
                updateRegistration(2, address);
                hasAddress = address != null;
                latitude = address != null ? address.getLatitude() : null;
                latitudeMissing = latitude == null;
                // Records whether the latitude is missing as bit 0x400000 or 0x200000; only the
                // 0x200000 branch later lets the longitude be checked.
                if ((dirtyFlags & 0x445L) != 0) {
                    dirtyFlags |= latitudeMissing ? 0x400000L : 0x200000L;
                }
            }
            else {
                address = null;
                latitude = null;
                hasAddress = false;
                latitudeMissing = false;
            }
        }
        else {
            selectedEntry = null;
            address = null;
            latitude = null;
            hasBuildingTree = false;
            imageButton5Visibility = View.VISIBLE;
            notDirty = false;
            hasAddress = false;
            dirty = false;
            latitudeMissing = false;
        }

        // the navigation is only shown while dirty and with at least two entries
        boolean showNavigation;
        // Bit 0x10000 means dirty was read as true. With three entries showNavigation becomes
        // true; with one entry it is false. When a building tree exists (bit 0x100000), the
        // address and slot 2 are refreshed here too, which keeps hasAddress current for the blocks
        // below.
        if ((dirtyFlags & 0x110000L) != 0) {
            showNavigation = (dirtyFlags & 0x10000L) != 0 && locationData != null && locationData.entries.size() >= 2;
            if ((dirtyFlags & 0x100000L) != 0) {
                if (locationData != null) {
                    address = locationData.address;
                }
                updateRegistration(2, address);
                hasAddress = address != null;
            }
        }
        else {
            showNavigation = false;
        }
        int containerLayoutVisibility;
        if ((dirtyFlags & 0x59L) != 0) {
            // Navigation is dropped whenever the data is not dirty, so the container becomes GONE
            // and gives up its space. For example, dirty data with two entries gives VISIBLE, and
            // clean data with five entries gives GONE.
            if (!dirty) {
                showNavigation = false;
            }
            dirtyFlags |= showNavigation ? 0x100L : 0x80L;
            containerLayoutVisibility = showNavigation ? View.VISIBLE : View.GONE;
        }
        else {
            containerLayoutVisibility = View.VISIBLE;
        }
        boolean hasBuildingTreeAndAddress;
        if ((dirtyFlags & 0x65L) != 0) {
            // Bit 0x400 marks that both a building tree and an address exist; only then is the
            // latitude re-read below and the hint text able to appear.
            hasBuildingTreeAndAddress = hasBuildingTree && hasAddress;
            if (hasBuildingTreeAndAddress) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
        }
        else {
            hasBuildingTreeAndAddress = false;
        }
        if ((dirtyFlags & 0x400L) != 0) {
            if (locationData != null) {
                address = locationData.address;
            }
            updateRegistration(2, address);
            // Falls back to the latitude read earlier when the address is now null.
            latitudeMissing = (address != null ? address.getLatitude() : latitude) == null;
            if ((dirtyFlags & 0x445L) != 0) {
                dirtyFlags |= latitudeMissing ? 0x400000L : 0x200000L;
            }
        }
        // coordinates are missing when the latitude or the longitude is unknown
        boolean coordinatesMissing = (dirtyFlags & 0x200000L) != 0 && (address != null ? address.getLongitude() : null) == null;
        int changeLocationTextColor;
        String changeLocationText;
        Drawable changeLocationBackground;
        // coordinatesMissing ends up true when either the latitude or the longitude is missing.
        // For example, latitude 52.5 with longitude null gives true through the 0x200000 path, and
        // a null latitude gives true directly.
        if ((dirtyFlags & 0x445L) != 0) {
            if (latitudeMissing) {
                coordinatesMissing = true;
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (coordinatesMissing) {
                    dirtyFlags |= 0x1000L | 0x40000L | 0x4000000L;
                }
                else {
                    dirtyFlags |= 0x800L | 0x20000L | 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                // Missing coordinates give the assign text in white on the orange drawable; known
                // coordinates give the change text in the light text colour on the gray drawable.
                changeLocationTextColor = ViewDataBinding.getColorFromResource(this.imageButton2,
                        coordinatesMissing ? R.color.white : R.color.text_color_light);
                changeLocationBackground = AppCompatResources.getDrawable(this.imageButton2.getContext(),
                        coordinatesMissing ? R.drawable.button_orange : R.drawable.button_gray);
                changeLocationText = this.imageButton2.getResources()
                        .getString(coordinatesMissing ? R.string.edit_location_page1_btnChangeLocation_text_assign
                        : R.string.edit_location_page1_btnChangeLocation_text_change);
            }
            else {
                changeLocationBackground = null;
                changeLocationText = null;
                changeLocationTextColor = 0;
            }
        }
        else {
            coordinatesMissing = false;
            changeLocationBackground = null;
            changeLocationText = null;
            changeLocationTextColor = 0;
        }
        int textViewVisibility;
        if ((dirtyFlags & 0x65L) != 0) {
            // The hint text is VISIBLE only with a building tree, an address and missing
            // coordinates; otherwise it is INVISIBLE and keeps its space. For example, a building
            // tree and an address with a null longitude shows it.
            if (!hasBuildingTreeAndAddress) {
                coordinatesMissing = false;
            }
            dirtyFlags |= coordinatesMissing ? 0x4000L : 0x2000L;
            textViewVisibility = coordinatesMissing ? View.VISIBLE : View.INVISIBLE;
        }
        else {
            textViewVisibility = View.VISIBLE;
        }

        // Each view update runs only under the mask whose values were recomputed above, so
        // defaults left by skipped branches are never applied.
        if ((dirtyFlags & 0x49L) != 0) {
            // Through the app's setVisible adapter, container receives notDirty and mapView
            // receives dirty, so these two views are driven by opposite values.
            de.quadato.smokerapp.core.model.converter.ViewBindingAdapter.setVisible(this.container, notDirty);
            de.quadato.smokerapp.core.model.converter.ViewBindingAdapter.setVisible(this.mapView, dirty);
        }
        if ((dirtyFlags & 0x59L) != 0) {
            this.containerLayout.setVisibility(containerLayoutVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.imageButton5.setVisibility(imageButton5Visibility);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // The selected entry, possibly null, goes to the map and to three text adapters, one
            // per text line.
            MapViewBindingAdapter.setLocation(this.mapView, selectedEntry);
            TextViewBindingAdapter.setLine1(this.nameText, selectedEntry);
            TextViewBindingAdapter.setLine2(this.latitudeText, selectedEntry);
            TextViewBindingAdapter.setLine3(this.longitudeText, selectedEntry);
        }
        if ((dirtyFlags & 0x65L) != 0) {
            this.textView.setVisibility(textViewVisibility);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            this.imageButton2.setTextColor(changeLocationTextColor);
            ViewBindingAdapter.setBackground(this.imageButton2, changeLocationBackground);
            this.imageButton2.setText(changeLocationText);
            // The change-location button's visibility is passed whether an address exists.
            de.quadato.smokerapp.core.model.converter.ViewBindingAdapter.setVisible(this.imageButton2, hasAddress);
        }
        // Listeners and the page title are set only on a full invalidation, because they do not
        // depend on the data; the title string comes from the app's Strings helper.
        if ((dirtyFlags & 0x40L) != 0) {
            this.imageButton1.setOnClickListener(this.confirmListener);
            this.imageButton2.setOnClickListener(this.changeLocationListener);
            this.imageButton3.setOnClickListener(this.mapListener);
            this.imageButton4.setOnClickListener(this.closeListener);
            this.imageButton5.setOnClickListener(this.cancelListener);
            this.previousButton.setOnClickListener(this.previousListener);
            this.nextButton.setOnClickListener(this.nextListener);
            StaticViewPager.setPageTitle(this.contentLayout, Strings.getString(R.string.edit_location_page1_title));
        }
    }

    @Override
    public final void onClicked(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // select the previous entry, wrapping around to the last one
                EditLocationData locationData = this.locationData;
                if (locationData != null) {
                    int selectedIndex = locationData.selectedIndex;
                    ArrayList<LocationEntry> entries = locationData.entries;
                    // With no selection (-1) the last entry is chosen; if the list is empty, that
                    // index is -1 again.
                    if (selectedIndex == -1) {
                        locationData.setSelectedIndex(entries.size() - 1);
                        break;
                    }
                    int previousIndex = selectedIndex - 1;
                    // Example: with three entries, index 0 gives -1, which wraps to 2; index 2
                    // gives 1.
                    locationData.setSelectedIndex(previousIndex < 0 ? previousIndex + entries.size() : previousIndex);
                }
                break;
            }
            case 2: {
                // select the next entry, wrapping around to the first one
                EditLocationData locationData = this.locationData;
                if (locationData != null) {
                    int selectedIndex = locationData.selectedIndex;
                    // With no selection (-1), stepping forward starts at index 0.
                    if (selectedIndex == -1) {
                        locationData.setSelectedIndex(0);
                        break;
                    }
                    int nextIndex = selectedIndex + 1;
                    ArrayList<LocationEntry> entries = locationData.entries;
                    // Example: with three entries, index 2 gives 3, which wraps to 0.
                    locationData.setSelectedIndex(nextIndex >= entries.size() ? nextIndex - entries.size() : nextIndex);
                }
                break;
            }
            // Source 3 is the close listener on image button 4; like source 6, it calls cancel.
            case 3: {
                EditLocationData locationData = this.locationData;
                if (locationData != null) {
                    locationData.cancel();
                }
                break;
            }
            // Source 4, the confirm listener on image button 1, calls delete.
            case 4: {
                EditLocationData locationData = this.locationData;
                if (locationData != null) {
                    locationData.delete();
                }
                break;
            }
            // Source 5, the change-location listener on image button 2, calls save.
            case 5: {
                EditLocationData locationData = this.locationData;
                if (locationData != null) {
                    locationData.save();
                }
                break;
            }
            // Source 6, the cancel listener on image button 5, calls cancel.
            case 6: {
                EditLocationData locationData = this.locationData;
                if (locationData != null) {
                    locationData.cancel();
                }
                break;
            }
            // Source 7, the map listener on image button 3, calls update.
            case 7: {
                EditLocationData locationData = this.locationData;
                if (locationData != null) {
                    locationData.update();
                }
                break;
            }
            default:
                break;
        }
    }
}
