/*
 * Binds the first registrations page (a provider combo box, a location header, a hidden-items list
 * and four click targets) to a ViewModel and a ManageRegistrationsData. Setters and onFieldChange
 * record changes as bits in mDirtyFlags. executeBindings copies and clears those bits under the
 * lock, recomputes only the values whose bits are set and writes only the views those values feed.
 * Derived conditions, such as more than one picker item or no provider selected, are recorded as
 * high bits in the local copy so that later steps know which branch was taken. Combo selections
 * flow back through the inverse listener, and clicks reach the data through onClicked.
 */
package de.quadato.smokerapp.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.locationview.LocationView;
import de.quadato.smokerapp.fragments.manageregistrations.ManageRegistrationsData;
import de.quadato.smokerapp.fragments.manageregistrations.ProviderInfoWrapper;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.combobox.ComboBox;
import de.quadato.views.customscrollview.CustomScrollView;

public final class ManageRegistrationsScreenPage1BindingImpl extends ManageRegistrationsScreenPage1Binding implements OnClickListener.Listener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.page1, 10);
        sViewsWithIds.put(R.id.txtMainTitle1, 11);
    }
    // views
    @NonNull
    public final LocationView mboundView3;
    /**
     * A container whose visibility follows hiddenItemsShown in executeBindings.
     */
    @NonNull
    public final LinearLayout mboundView6;
    /**
     * Receives callback id 3, so a click on it calls cancel on the data.
     */
    @NonNull
    public final AutoSizeImageButton mboundView8;
    // listeners
    @Nullable
    public final OnClickListener mCallback28;
    /**
     * The four click callbacks are created once in the constructor and attached only on a full
     * rebind.
     */
    @Nullable
    public final OnClickListener mCallback29;
    @Nullable
    public final OnClickListener mCallback31;
    @Nullable
    public final OnClickListener mCallback30;
    // Inverse Binding Event Handlers
    public final InverseBindingListener cmbProviderandroidSelectedItemAttrAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // passes the item chosen in the combo box back to registrationsData
            Object newValue = ComboBox.getSelectedItemAttr(cmbProvider);
            // localize variables for thread safety
            ManageRegistrationsData registrationsData = mRegistrationsData;
            // A selection made while no registrations data is bound is dropped.
            if (registrationsData != null) {
                registrationsData.setSelected(newValue);
            }
        }
    };

    public ManageRegistrationsScreenPage1BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills twelve slots: 0 to 9 hold the bound views, and 10 and 11 hold the
        // id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private ManageRegistrationsScreenPage1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[9]
            , (AutoSizeImageButton) bindings[5]
            , (ComboBox) bindings[4]
            , (CustomScrollView) bindings[0]
            , (RecyclerView) bindings[7]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[1]
            , (AutoSizeTextView) bindings[11]
            );
        // Clears the tags that mapBindings used to locate the bound views.
        this.btnAdd.setTag(null);
        this.btnClose.setTag(null);
        this.cmbProvider.setTag(null);
        this.cvContent.setTag(null);
        this.mboundView3 = (LocationView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (AutoSizeImageButton) bindings[8];
        this.mboundView8.setTag(null);
        this.hiddenItemsList.setTag(null);
        this.llClose.setTag(null);
        this.llHeader.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new OnClickListener(this, 2);
        mCallback29 = new OnClickListener(this, 3);
        mCallback31 = new OnClickListener(this, 4);
        mCallback30 = new OnClickListener(this, 1);
        // Runs after every field is assigned, because the rebind it requests reads the views and
        // callbacks set above.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x4000, which every mask in executeBindings includes,
                // so the next pass recomputes and writes every view and attaches the listeners.
                mDirtyFlags = 0x4000L;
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
            // 224 selects the view model and 72 the registrations data; any other id returns
            // false.
            if (224 == variableId) {
                setViewModel((ViewModel) variable);
            }
            else if (72 == variableId) {
                setRegistrationsData((ManageRegistrationsData) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        // Slot 0 observes the view model, and its property changes arrive in onFieldChange case 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    @Override
    public final void setRegistrationsData(@Nullable ManageRegistrationsData RegistrationsData) {
        // Slot 3 observes the data object itself. Its hidden list, selection and picker list get
        // their own slots, 1, 2 and 4, inside executeBindings.
        updateRegistration(3, RegistrationsData);
        this.mRegistrationsData = RegistrationsData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    // fieldId 0 means the whole object changed, other ids name single properties
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // View-model fields 178 and 176 set 0x40 and 0x80, which feed only the tablet and header
        // step. Field 182 sets 0x20, the same current-item bit that slot 5 sets, so it refreshes
        // the location view. Slots 1 to 5 are dispatched to their handlers below.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                else if (fieldId == 178) {
                    synchronized(this) {
                            mDirtyFlags |= 0x40L;
                    }
                    return true;
                }
                else if (fieldId == 176) {
                    synchronized(this) {
                            mDirtyFlags |= 0x80L;
                    }
                    return true;
                }
                else if (fieldId == 182) {
                    synchronized(this) {
                            mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeRegistrationsDataHiddenItems(fieldId);
            case 2 :
                return onChangeRegistrationsDataSelected(fieldId);
            case 3 :
                return onChangeRegistrationsData(fieldId);
            case 4 :
                return onChangeRegistrationsDataPickerItems(fieldId);
            case 5 :
                return onChangeViewModelCurrentItem(fieldId);
        }
        return false;
    }
    /**
     * Sets 0x2 for the hidden list in slot 1. Both the adapter mask 0x600a and the visibility mask
     * 0x500a contain this bit, so the list and its container refresh together.
     */
    public final boolean onChangeRegistrationsDataHiddenItems(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10 for the picker list in slot 4. This bit feeds both setItems (mask 0x4018) and the
     * enabled state (mask 0x461c).
     */
    public final boolean onChangeRegistrationsDataPickerItems(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4 for the selection object in slot 2. Only the enabled-state mask 0x461c includes
     * this bit, so a change inside the selection recomputes whether the picker is enabled.
     */
    public final boolean onChangeRegistrationsDataSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x20 for the current item in slot 5, which makes the location view rebind under mask
     * 0x4129.
     */
    public final boolean onChangeViewModelCurrentItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Property ids map to bits by the views they refresh. 281 refreshes the location view, 297 the
     * picker items and enabled state, and 306, 28 and 37 the enabled state. 300 refreshes the
     * combo selection, 49 the hidden-items visibility, 183 the hidden-items adapter, and 260 both
     * hidden-items outputs.
     */
    public final boolean onChangeRegistrationsData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 281) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 297) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 306) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 300) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 183) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 260) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Bits above 0x4000 that are set later in this method exist only in this local copy and
        // are never stored back.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewModel viewModel = mViewModel;
        ManageRegistrationsData registrationsData = mRegistrationsData;
        boolean viewModelNotTablet;
        NavigationItem viewModelCurrentItem;
        // 0x41e9 gates everything read from the view model: the tablet test for the header
        // (0x40c1) and the current item for the location view (0x4129).
        if ((dirtyFlags & 0x41e9L) != 0) {
            if ((dirtyFlags & 0x40c1L) != 0) {
                // A null view model counts as not a tablet. Branch bit 0x100000 then limits the
                // isPortrait call to the non-tablet case.
                viewModelNotTablet = !(viewModel != null ? viewModel.isTablet() : false);
                if (viewModelNotTablet) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            } else {
                viewModelNotTablet = false;
            }
            if ((dirtyFlags & 0x4129L) != 0) {
                if (viewModel != null) {
                    viewModelCurrentItem = viewModel.getCurrentItem();
                } else {
                    viewModelCurrentItem = null;
                }
                // Slot 5 follows the current item, so changes inside it reach
                // onChangeViewModelCurrentItem.
                updateRegistration(5, viewModelCurrentItem);
            } else {
                viewModelCurrentItem = null;
            }
        } else {
            viewModelNotTablet = false;
            viewModelCurrentItem = null;
        }
        ObservableArrayList<ProviderInfoWrapper> registrationsDataHiddenItems;
        ItemBinding<ProviderInfoWrapper> registrationsDataItemBinding;
        String registrationsDataTitle;
        boolean hiddenItemsShown;
        ObservableArrayList<ProviderInfoWrapper> registrationsDataPickerItems;
        boolean pickerItemsNotNull;
        ProviderInfoWrapper registrationsDataSelected;
        // 0x7f3f gates every value read from the registrations data. When none of its bits are
        // set, all of these values stay null or false.
        if ((dirtyFlags & 0x7f3fL) != 0) {
            if ((dirtyFlags & 0x600aL) != 0) {
                if (registrationsData != null) {
                    registrationsDataHiddenItems = registrationsData.hiddenItems;
                    registrationsDataItemBinding = registrationsData.itemBinding;
                } else {
                    registrationsDataHiddenItems = null;
                    registrationsDataItemBinding = null;
                }
                // Slot 1 observes the hidden list itself, so changes to the list set 0x2.
                updateRegistration(1, registrationsDataHiddenItems);
            } else {
                registrationsDataHiddenItems = null;
                registrationsDataItemBinding = null;
            }
            registrationsDataTitle = (dirtyFlags & 0x4129L) != 0 && registrationsData != null ? registrationsData.title : null;
            // The hidden items are shown only when data is bound, canView is true and the list is
            // not empty. For example, canView true with an empty list hides the container.
            hiddenItemsShown = (dirtyFlags & 0x500aL) != 0 && registrationsData != null
                    && registrationsData.canView && !registrationsData.hiddenItems.isEmpty();
            if ((dirtyFlags & 0x461cL) != 0) {
                if (registrationsData != null) {
                    registrationsDataPickerItems = registrationsData.pickerItems;
                } else {
                    registrationsDataPickerItems = null;
                }
                // Slot 4 observes the picker list. Branch bit 0x10000 marks a non-null list and
                // 0x8000 a null one, for the size test below.
                updateRegistration(4, registrationsDataPickerItems);
                pickerItemsNotNull = registrationsDataPickerItems != null;
                if (pickerItemsNotNull) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            } else {
                registrationsDataPickerItems = null;
                pickerItemsNotNull = false;
            }
            // A null selection is replaced by ManageRegistrationsData.EMPTY before it reaches the
            // combo box. With no data bound, the box gets null.
            if ((dirtyFlags & 0x4808L) != 0 && registrationsData != null) {
                registrationsDataSelected = registrationsData.selected;
                if (registrationsDataSelected == null) {
                    registrationsDataSelected = ManageRegistrationsData.EMPTY;
                }
            } else {
                registrationsDataSelected = null;
            }
        } else {
            registrationsDataTitle = null;
            registrationsDataSelected = null;
            registrationsDataHiddenItems = null;
            registrationsDataItemBinding = null;
            registrationsDataPickerItems = null;
            hiddenItemsShown = false;
            pickerItemsNotNull = false;
        }
        boolean viewModelNotPortrait;
        if ((dirtyFlags & 0x100000L) != 0) {
            // Read only on the non-tablet branch. A null view model counts as not portrait, so
            // with no view model the header is small.
            viewModelNotPortrait = !(viewModel != null ? viewModel.isPortrait() : false);
        } else {
            viewModelNotPortrait = false;
        }
        // Needs more than one picker item: a list of 3 gives true, while a list of 1 or a null
        // list gives false.
        boolean severalPickerItems = (dirtyFlags & 0x10000L) != 0
                && (registrationsDataPickerItems != null ? registrationsDataPickerItems.size() : 0) > 1;
        if ((dirtyFlags & 0x461cL) != 0) {
            if (!pickerItemsNotNull) {
                severalPickerItems = false;
            }
            // 0x400000 marks the several-items case, where whether a provider is selected decides
            // the enabled state. 0x200000 marks every other case.
            if (severalPickerItems) {
                dirtyFlags |= 0x400000L;
            } else {
                dirtyFlags |= 0x200000L;
            }
        } else {
            severalPickerItems = false;
        }
        float headerHeight;
        if ((dirtyFlags & 0x40c1L) != 0) {
            // small header only on a device that is neither tablet nor portrait
            boolean smallHeader = viewModelNotTablet && viewModelNotPortrait;
            if (smallHeader) {
                dirtyFlags |= 0x40000L;
            } else {
                dirtyFlags |= 0x20000L;
            }
            Resources resources = llHeader.getResources();
            // A phone in landscape is neither tablet nor portrait, so it gets header_height_small.
            // A phone in portrait or any tablet gets header_height_default.
            headerHeight = resources.getDimension(smallHeader ? R.dimen.header_height_small : R.dimen.header_height_default);
        } else {
            headerHeight = 0.0F;
        }
        boolean noProviderSelected;
        if ((dirtyFlags & 0x400000L) != 0) {
            ProviderInfoWrapper currentSelection;
            if (registrationsData != null) {
                currentSelection = registrationsData.selected;
            } else {
                currentSelection = null;
            }
            // Slot 2 observes the selection object only on the several-items path.
            updateRegistration(2, currentSelection);
            noProviderSelected = currentSelection == null;
        } else {
            noProviderSelected = false;
        }
        if ((dirtyFlags & 0x461cL) != 0) {
            // With one or no picker items the selection test is ignored, so the enabled state
            // falls back to editable.
            if (!severalPickerItems) {
                noProviderSelected = false;
            }
            if (noProviderSelected) {
                dirtyFlags |= 0x1000000L;
            } else {
                dirtyFlags |= 0x800000L;
            }
        } else {
            noProviderSelected = false;
        }
        boolean registrationsDataProviderChangeable = (dirtyFlags & 0x1000000L) != 0 && registrationsData != null ? registrationsData.canAdd : false;
        boolean registrationsDataEditable = (dirtyFlags & 0x800000L) != 0 && registrationsData != null ? registrationsData.editable : false;
        // Worked cases: 3 items and no selection use canAdd, while 3 items with a selection, or a
        // single item, use editable. With no data bound both are false, so the picker is disabled.
        boolean providerPickerEnabled = (dirtyFlags & 0x461cL) != 0
                ? (noProviderSelected ? registrationsDataProviderChangeable : registrationsDataEditable) : false;
        // Listeners, including the inverse listener that writes combo selections back, are
        // attached only on a full rebind because the callback objects are final.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.btnAdd.setOnClickListener(mCallback31);
            this.btnClose.setOnClickListener(mCallback28);
            ComboBox.setSelectedItemAttrListener(this.cmbProvider, cmbProviderandroidSelectedItemAttrAttrChanged);
            this.mboundView8.setOnClickListener(mCallback29);
            this.llClose.setOnClickListener(mCallback30);
        }
        if ((dirtyFlags & 0x461cL) != 0) {
            this.cmbProvider.setEnabled(providerPickerEnabled);
        }
        if ((dirtyFlags & 0x4018L) != 0) {
            // Items are written before the selection, so when both change in one pass the
            // selection is applied after the new list is set.
            this.cmbProvider.setItems(registrationsDataPickerItems);
        }
        if ((dirtyFlags & 0x4808L) != 0) {
            ComboBox.setSelectedItemAttr(this.cmbProvider, registrationsDataSelected);
        }
        if ((dirtyFlags & 0x4129L) != 0) {
            // Passes the current navigation item and the data's title together, and either may be
            // null.
            LocationView.bindItemChild(this.mboundView3, viewModelCurrentItem, registrationsDataTitle);
        }
        if ((dirtyFlags & 0x500aL) != 0) {
            ViewBindingAdapter.setVisible(this.mboundView6, hiddenItemsShown);
        }
        if ((dirtyFlags & 0x600aL) != 0) {
            // Binds the recycler to the hidden list using the data's item binding. Both are null
            // when no data is bound.
            BindingRecyclerViewAdapters.setAdapter(this.hiddenItemsList, registrationsDataItemBinding, registrationsDataHiddenItems);
        }
        if ((dirtyFlags & 0x40c1L) != 0) {
            // Applies the small or default height computed above.
            ViewBindingAdapter.setLayoutHeight(this.llHeader, headerHeight);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClicked(int sourceId , View callbackArg_0) {
        // Each case reads mRegistrationsData once and ignores the click while it is null. Source
        // id 1 calls onRemoveRequested, 2 calls onAddClick, 3 calls cancel and 4 calls
        // onSaveRequested.
        switch(sourceId) {
            case 2: {
                // registrationsData != null
                boolean registrationsDataJavaLangObjectNull = false;
                // registrationsData
                ManageRegistrationsData registrationsData = mRegistrationsData;
                // registrationsData != null
                registrationsDataJavaLangObjectNull = (registrationsData) != (null);
                // if (registrationsData != null)
                if (registrationsDataJavaLangObjectNull) {
                    // registrationsData.onAddClick()
                    registrationsData.onAddClick();
                }
                break;
            }
            case 3: {
                // registrationsData != null
                boolean registrationsDataJavaLangObjectNull = false;
                // registrationsData
                ManageRegistrationsData registrationsData = mRegistrationsData;
                // registrationsData != null
                registrationsDataJavaLangObjectNull = (registrationsData) != (null);
                // if (registrationsData != null)
                if (registrationsDataJavaLangObjectNull) {
                    // registrationsData.cancel()
                    registrationsData.cancel();
                }
                break;
            }
            case 4: {
                // registrationsData != null
                boolean registrationsDataJavaLangObjectNull = false;
                // registrationsData
                ManageRegistrationsData registrationsData = mRegistrationsData;
                // registrationsData != null
                registrationsDataJavaLangObjectNull = (registrationsData) != (null);
                // if (registrationsData != null)
                if (registrationsDataJavaLangObjectNull) {
                    // registrationsData.onSaveRequested()
                    registrationsData.onSaveRequested();
                }
                break;
            }
            case 1: {
                // registrationsData != null
                boolean registrationsDataJavaLangObjectNull = false;
                // registrationsData
                ManageRegistrationsData registrationsData = mRegistrationsData;
                // registrationsData != null
                registrationsDataJavaLangObjectNull = (registrationsData) != (null);
                // if (registrationsData != null)
                if (registrationsDataJavaLangObjectNull) {
                    // registrationsData.onRemoveRequested()
                    registrationsData.onRemoveRequested();
                }
                break;
            }
        }
    }
    // dirty flag: one bit per observed object or property, 0x4000L requests a full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
