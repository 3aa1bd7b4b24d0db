/*
 * Binds the edit-location screen: a layout holding a tab layout and a static view pager whose two
 * pages are separate included page bindings. A location-data object set here is observed and
 * passed on to both page bindings, while a view model is only stored. Changes reach onFieldChange,
 * which sets bits in mDirtyFlags under a lock. executeBindings later takes and clears those bits,
 * forwards the location data when needed, and then runs each page's own pending bindings.
 * Invalidation and the pending-binding check also reach into both pages.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.staticviewpager.StaticViewPager;

public final class EditLocationScreenBindingImpl extends EditLocationScreenBinding {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final de.quadato.views.staticviewpager.StaticViewPager vPagerEditLocation;

    /**
     * Describes the two page layouts included inside slot 1 (the view pager), placing their
     * bindings in slots 2 and 3 of the five-slot array built by mapBindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the tab layout's view id to slot 4, so mapBindings finds it by id rather than by tag.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending changes, with meanings in the mapping at the end; it starts with every
     * bit set and is replaced by 0x10 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"edit_location_page1", "edit_location_page2"}, new int[]{2, 3},
                new int[]{R.layout.edit_location_page1, R.layout.edit_location_page2});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 4);
    }

    public EditLocationScreenBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Collects the root view and its bound descendants into a five-slot array: 0 root layout,
        // 1 view pager, 2 and 3 the page bindings, 4 tab layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EditLocationScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (EditLocationPage1Binding) bindings[2], (EditLocationPage2Binding) bindings[3],
                (StaticViewPager) bindings[1]);
        this.vPagerEditLocation = (de.quadato.views.staticviewpager.StaticViewPager) bindings[1];
        // the tab layout is mapped but not kept in a field
        TabLayout tabLayout = (TabLayout) bindings[4];
        ((LinearLayout) bindings[0]).setTag(null);
        // Makes each page binding contained in this one, so a rebind requested by a page is routed
        // through this binding.
        setContainedBinding(this.page1);
        setContainedBinding(this.page2);
        this.vPagerEditLocation.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Queues the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x10 is the full-invalidate bit; assigning instead of OR-ing drops earlier bits,
            // since a full bind covers them.
            mDirtyFlags = 0x10L;
        }
        // The pages keep their own dirty state, so they are invalidated separately.
        page1.invalidateAll();
        page2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (page1.hasPendingBindings()) {
            return true;
        }
        if (page2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 224 and 72 are the variable ids for viewModel and locationData; any other id is rejected
        // with false.
        if (224 == variableId) {
            setViewModel((de.quadato.smokerapp.core.model.ViewModel) variable);
        }
        else if (72 == variableId) {
            setLocationData((de.quadato.smokerapp.fragments.editlocation.EditLocationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.quadato.smokerapp.core.model.ViewModel ViewModel) {
        // Only stores the reference: no observer slot, dirty bit or rebind request follows, and
        // executeBindings does not read it.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setLocationData(@Nullable de.quadato.smokerapp.fragments.editlocation.EditLocationData LocationData) {
        // Observes the new object in local slot 3, replacing any earlier one there, so its later
        // changes come back through onFieldChange as case 3.
        updateRegistration(3, LocationData);
        this.mLocationData = LocationData;
        synchronized(this) {
            // Bit 0x8 makes the next executeBindings forward the data to both pages.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The pages get the same owner as this screen.
        page1.setLifecycleOwner(lifecycleOwner);
        page2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an object was registered under; each handler reacts only to
        // fieldId 0, a change of the whole object, and returns true to ask for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ViewModel) object, fieldId);
            case 1 :
                return onChangePage2((de.quadato.smokerapp.databinding.EditLocationPage2Binding) object, fieldId);
            case 2 :
                return onChangePage1((de.quadato.smokerapp.databinding.EditLocationPage1Binding) object, fieldId);
            case 3 :
                return onChangeLocationData((de.quadato.smokerapp.fragments.editlocation.EditLocationData) object, fieldId);
        }
        return false;
    }
    public boolean onChangePage1(de.quadato.smokerapp.databinding.EditLocationPage1Binding Page1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public boolean onChangePage2(de.quadato.smokerapp.databinding.EditLocationPage2Binding Page2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public boolean onChangeLocationData(de.quadato.smokerapp.fragments.editlocation.EditLocationData LocationData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change arriving during the bind
        // sets fresh bits and is picked up by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.quadato.smokerapp.fragments.editlocation.EditLocationData locationDataValue = mLocationData;
        // 0x18 is locationData (0x8) or full invalidate (0x10). Example: after invalidateAll the
        // flags are 0x10, 0x10 & 0x18 is nonzero and both pages get the data; after a page-only
        // change (0x4) the test fails.
        if ((dirtyFlags & 0x18L) != 0) {
            this.page1.setLocationData(locationDataValue);
            this.page2.setLocationData(locationDataValue);
        }
        // Runs each page's pending bindings whatever this binding's flags were.
        executeBindingsOn(page1);
        executeBindingsOn(page2);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): page2
        flag 2 (0x4L): page1
        flag 3 (0x8L): locationData
        flag 4 (0x10L): null
    flag mapping end*/
}
