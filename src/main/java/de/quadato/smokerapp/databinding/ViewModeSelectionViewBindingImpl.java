/*
 * Binds the view-mode selector: three links for the Tiles, List and Map modes, three bold mode
 * texts and a description. The view model supplies the current ViewMode, and two ObservableBoolean
 * flags say whether the map and list links are usable. Each setter registers its object in an
 * observable slot, raises a dirty bit and requests a rebind. executeBindings copies and clears the
 * bits and recomputes only what depends on them. The link of the current mode is bold, and its
 * colour follows the mode, while a disabled map or list link gets the light colour and
 * setEnabled(false).
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewMode;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.TextViewBindingAdapter;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.linktextview.LinkTextView;

public final class ViewModeSelectionViewBindingImpl extends ViewModeSelectionViewBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The three part layouts are looked up by id into slots 8 to 10 of the eleven-entry array
        // but kept in no field; slots 0 to 7 hold the root and the bound views.
        sViewsWithIds.put(R.id.relTilesPart, 8);
        sViewsWithIds.put(R.id.relListPart, 9);
        sViewsWithIds.put(R.id.relMapPart, 10);
    }
    @NonNull
    public final AutoSizeTextView mboundView2;
    @NonNull
    public final AutoSizeTextView mboundView4;
    @NonNull
    public final AutoSizeTextView mboundView6;

    public ViewModeSelectionViewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private ViewModeSelectionViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts take the list link from slot 5, the map link from 7, the tiles link from 3 and
        // the description from 1; the three bold mode texts sit in 2, 4 and 6.
        super(bindingComponent, root
            , (LinkTextView) bindings[5]
            , (LinkTextView) bindings[7]
            , (LinkTextView) bindings[3]
            , (AutoSizeTextView) bindings[1]
            );
        this.listLink.setTag(null);
        this.mapLink.setTag(null);
        this.tilesLink.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.mboundView2 = (AutoSizeTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (AutoSizeTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (AutoSizeTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 lies in every mask of executeBindings, so it redraws all views,
                // including the fixed texts set only under 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 224, 45 and 44 go to the three setters; any other id returns false, and a value of
        // the wrong type makes the cast throw.
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else if (45 == variableId) {
            setMapEnabled((ObservableBoolean) variable);
        }
        else if (44 == variableId) {
            setListEnabled((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        // Registering slot 0 first makes later notices from the new view model reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    @Override
    public final void setMapEnabled(@Nullable ObservableBoolean mapEnabled) {
        // Slot 1 ties the map flag's own changes to onMapEnabledChanged.
        updateRegistration(1, mapEnabled);
        this.mMapEnabled = mapEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public final void setListEnabled(@Nullable ObservableBoolean listEnabled) {
        // Slot 2 ties the list flag's own changes to onListEnabledChanged.
        updateRegistration(2, listEnabled);
        this.mListEnabled = listEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((ViewModel) object, fieldId);
            case 1 :
                return onMapEnabledChanged(fieldId);
            case 2 :
                return onListEnabledChanged(fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(ViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field id 379 raises 0x8, which lies in masks 0x19, 0x1b and 0x1d, so such a notice
            // recomputes the mode, the bold links and both flag-dependent colours.
            case 379: {
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onMapEnabledChanged(int fieldId) {
        switch (fieldId) {
            // A notice with field id 0 raises 0x2, which re-reads the flag for the map link's
            // colour and enabled state.
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onListEnabledChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets a change that arrives during this pass set its
        // bit again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean mapEnabledGet = false;
        ObservableBoolean mapEnabled = mMapEnabled;
        // isViewModeTiles ? R.color.text_as_link : R.color.text_default
        int isViewModeTilesR_color_text_as_linkR_color_text_default = 0;
        boolean listEnabledGet = false;
        // isViewModeList ? R.color.text_as_link : R.color.text_default
        int isViewModeListR_color_text_as_linkR_color_text_default = 0;
        // isViewModeMap ? R.color.text_as_link : R.color.text_default
        int isViewModeMapR_color_text_as_linkR_color_text_default = 0;
        // text color of the map link, light while the map mode is disabled
        int mapEnabledR_color_text_as_linkR_color_text_color_light = 0;
        ObservableBoolean listEnabled = mListEnabled;
        // text color of the list link, light while the list mode is disabled
        int listEnabledR_color_text_as_linkR_color_text_color_light = 0;
        ViewModel viewModel = mViewModel;
        boolean isViewModeTiles = false;
        ViewMode viewModelViewMode = null;
        boolean isViewModeList = false;
        boolean isViewModeMap = false;

        // A null view model gives a null mode, so all three mode tests are false and no link is
        // bold.
        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelViewMode = viewModel.getViewMode();
                }
                isViewModeList = (viewModelViewMode) == (ViewMode.List);
                isViewModeTiles = (viewModelViewMode) == (ViewMode.Tiles);
                isViewModeMap = (viewModelViewMode) == (ViewMode.Map);
            if((dirtyFlags & 0x400L) != 0) {
                if(isViewModeList) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(isViewModeTiles) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x40L) != 0) {
                if(isViewModeMap) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // Example: mode Tiles gives text_as_link for the tiles link and any other mode
                // gives text_default; the tiles link has no enabled flag.
                isViewModeTilesR_color_text_as_linkR_color_text_default = isViewModeTiles ? R.color.text_as_link : R.color.text_default;
        }
        if (((dirtyFlags & 0x1bL) != 0)) {


            // A missing flag counts as disabled; the branch bit 0x40 set below for an enabled map
            // is what lets the later block compute the map colour.
            if (mapEnabled != null) {
                mapEnabledGet = mapEnabled.get();
            }
            if((dirtyFlags & 0x1bL) != 0) {
                if(mapEnabledGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        if (((dirtyFlags & 0x1dL) != 0)) {


            if (listEnabled != null) {
                listEnabledGet = listEnabled.get();
            }
            if((dirtyFlags & 0x1dL) != 0) {
                if(listEnabledGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // The mode-dependent colours for list and map are computed only when the branch bits show
        // the matching flag enabled, because a disabled link takes text_color_light whatever the
        // mode.
        if (((dirtyFlags & 0x440L) != 0)) {

                    // The mode is read again here because this block can run when only a flag
                    // changed and the first block was skipped.
                    viewModelViewMode = (viewModel!= null) ? viewModel.getViewMode() : null;
                if((dirtyFlags & 0x400L) != 0) {
                    isViewModeList = (viewModelViewMode) == (ViewMode.List);
                    if((dirtyFlags & 0x400L) != 0) {
                        if(isViewModeList) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    isViewModeListR_color_text_as_linkR_color_text_default = isViewModeList ? R.color.text_as_link : R.color.text_default;
                }
                if((dirtyFlags & 0x40L) != 0) {
                    isViewModeMap = (viewModelViewMode) == (ViewMode.Map);
                    if((dirtyFlags & 0x40L) != 0) {
                        if(isViewModeMap) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    isViewModeMapR_color_text_as_linkR_color_text_default = isViewModeMap ? R.color.text_as_link : R.color.text_default;
                }
        }

        if ((dirtyFlags & 0x1bL) != 0) {
                // Example: map enabled in mode Map gives text_as_link, map enabled in mode List
                // gives text_default, and map disabled gives text_color_light in any mode.
                mapEnabledR_color_text_as_linkR_color_text_color_light = mapEnabledGet ? isViewModeMapR_color_text_as_linkR_color_text_default : R.color.text_color_light;
        }
        if ((dirtyFlags & 0x1dL) != 0) {
                // The same rule holds for the list link, with the list flag and mode List.
                listEnabledR_color_text_as_linkR_color_text_color_light = listEnabledGet ? isViewModeListR_color_text_as_linkR_color_text_default : R.color.text_color_light;
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The fixed texts and bold mode labels depend on no variable, so they are applied only
            // on a full invalidation.
            this.listLink.setText(ViewMode.List.toString());
            this.mapLink.setText(ViewMode.Map.toString());
            this.tilesLink.setText(ViewMode.Tiles.toString());
            TextViewBindingAdapter.setBold(this.mboundView2, true);
            this.mboundView2.setText(ViewMode.Tiles.toString());
            TextViewBindingAdapter.setBold(this.mboundView4, true);
            this.mboundView4.setText(ViewMode.List.toString());
            TextViewBindingAdapter.setBold(this.mboundView6, true);
            this.mboundView6.setText(ViewMode.Map.toString());
            AutoSizeTextView.setTextFromResource(this.descriptionView, R.string.dashboard_header_description_text);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            this.listLink.setTextColor(listEnabledR_color_text_as_linkR_color_text_color_light);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Mask 0x14 means the enabled state is reapplied only when the list flag changes or on
            // full invalidation, not when only the mode changes.
            this.listLink.setEnabled(listEnabledGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // At most one of the three links is bold, since the mode equals at most one of Tiles,
            // List and Map; with a null mode none is.
            TextViewBindingAdapter.setBold(this.listLink, isViewModeList);
            TextViewBindingAdapter.setBold(this.mapLink, isViewModeMap);
            this.tilesLink.setTextColor(isViewModeTilesR_color_text_as_linkR_color_text_default);
            TextViewBindingAdapter.setBold(this.tilesLink, isViewModeTiles);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            this.mapLink.setTextColor(mapEnabledR_color_text_as_linkR_color_text_color_light);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Mask 0x12 mirrors the list case, so the map link's enabled state follows only the
            // map flag and full invalidation.
            this.mapLink.setEnabled(mapEnabledGet);
        }
    }
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 0x10. Bits: 0x1
     * new view model, 0x2 map flag, 0x4 list flag, 0x8 view model field 379, 0x10 full
     * invalidation.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
