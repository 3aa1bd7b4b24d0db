/*
 * Binds the new-location screen, which hosts four included page layouts inside a pager, together
 * with a row of tab and page labels whose enabled state follows the data object's mode. Setting
 * the NewLocationData passes it on to every page binding, so all pages work against one object,
 * and a change of mode refreshes the labels. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each also act on the four page bindings. As a result the pages are
 * invalidated, queried and flushed together with this screen.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.newlocation.NewLocationData;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.staticviewpager.StaticViewPager;

public final class NewLocationScreenBindingImpl extends NewLocationScreenBinding {

    /**
     * sIncludes tells mapBindings that the pager in slot 10 includes the four page layouts, whose
     * bindings land in slots 11 to 14. sViewsWithIds places three views found by id in slots 15 to
     * 17.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(10, 
            new String[] {"new_location_page1", "new_location_page2", "new_location_page3", "new_location_page4"},
            new int[] {11, 12, 13, 14},
            new int[] {R.layout.new_location_page1, R.layout.new_location_page2, R.layout.new_location_page3, R.layout.new_location_page4});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 15);
        sViewsWithIds.put(R.id.hsvOverview, 16);
        sViewsWithIds.put(R.id.step1, 17);
    }
    /**
     * The six page labels are held only in this class; executeBindings enables each of them from a
     * threshold on mode.
     */
    @NonNull
    public final AutoSizeTextView pageLabel1;
    @NonNull
    public final AutoSizeTextView pageLabel2;
    @NonNull
    public final AutoSizeTextView pageLabel3;
    @NonNull
    public final AutoSizeTextView pageLabel4;
    @NonNull
    public final AutoSizeTextView pageLabel5;
    @NonNull
    public final AutoSizeTextView pageLabel6;

    // pending change bits, evaluated by executeBindings
    public long mDirtyFlags = 0xffffffffffffffffL;

    public NewLocationScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // There are 18 slots in all: 0 is the root layout, 1 to 9 the labels and tabs, 10 the
        // pager, 11 to 14 the page bindings, and 15 to 17 the views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private NewLocationScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (HorizontalScrollView) bindings[16]
            , (NewLocationPage1Binding) bindings[11]
            , (NewLocationPage2Binding) bindings[12]
            , (NewLocationPage3Binding) bindings[13]
            , (NewLocationPage4Binding) bindings[14]
            , (AutoSizeTextView) bindings[17]
            , (AutoSizeTextView) bindings[2]
            , (AutoSizeTextView) bindings[5]
            , (AutoSizeTextView) bindings[8]
            , (StaticViewPager) bindings[10]
            );
        LinearLayout contentLayout = (LinearLayout) bindings[15];
        ((RelativeLayout) bindings[0]).setTag(null);
        this.pageLabel1 = (AutoSizeTextView) bindings[1];
        this.pageLabel1.setTag(null);
        this.pageLabel2 = (AutoSizeTextView) bindings[3];
        this.pageLabel2.setTag(null);
        this.pageLabel3 = (AutoSizeTextView) bindings[4];
        this.pageLabel3.setTag(null);
        this.pageLabel4 = (AutoSizeTextView) bindings[6];
        this.pageLabel4.setTag(null);
        this.pageLabel5 = (AutoSizeTextView) bindings[7];
        this.pageLabel5.setTag(null);
        this.pageLabel6 = (AutoSizeTextView) bindings[9];
        this.pageLabel6.setTag(null);
        // Marking each page binding as contained makes this screen its parent, so a rebind
        // requested by a page is routed through this binding.
        setContainedBinding(this.page1Binding);
        setContainedBinding(this.page2Binding);
        setContainedBinding(this.page3Binding);
        setContainedBinding(this.page4Binding);
        this.firstTab.setTag(null);
        this.secondTab.setTag(null);
        this.thirdTab.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 is inside both masks tested in executeBindings, 0xc8 and 0x88, so it
                // refreshes the labels and pushes the data to every page. Each page is also
                // invalidated, so its own next pass is a full one.
                mDirtyFlags = 0x80L;
        }
        page1Binding.invalidateAll();
        page2Binding.invalidateAll();
        page3Binding.invalidateAll();
        page4Binding.invalidateAll();
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending page counts as pending for the whole screen, because executeBindings flushes
        // the pages too.
        if (page1Binding.hasPendingBindings()) {
            return true;
        }
        if (page2Binding.hasPendingBindings()) {
            return true;
        }
        if (page3Binding.hasPendingBindings()) {
            return true;
        }
        if (page4Binding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each page gets the same lifecycle owner as the screen.
        page1Binding.setLifecycleOwner(lifecycleOwner);
        page2Binding.setLifecycleOwner(lifecycleOwner);
        page3Binding.setLifecycleOwner(lifecycleOwner);
        page4Binding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 224 stores the view model directly, with no dirty bit and no observer; id 237 goes
        // through setLocationData.
        if (224 == variableId) {
            this.mViewModel = (ViewModel) variable;
        }
        else if (237 == variableId) {
            setLocationData((NewLocationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        // Only the field is written: no observer is registered, no bit is set and no rebind is
        // requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public final void setLocationData(@Nullable NewLocationData LocationData) {
        // Local field 3 observes the data object. Its bit 0x8 lies in both masks, so a new object
        // refreshes the labels and reaches all four pages.
        updateRegistration(3, LocationData);
        this.mLocationData = LocationData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(237);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0, 1, 2, 4 and 5 set bits 0x1, 0x2, 0x4, 0x10 and 0x20. None of these falls in
        // 0xc8 or 0x88, so they only lead to a pass that flushes the pages.
        switch (localFieldId) {
            case 0 : {
                ViewModel viewModel = (ViewModel) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                NewLocationPage4Binding page4 = (NewLocationPage4Binding) object;
                return onChangePage4Binding(fieldId);
            }
            case 2 : {
                NewLocationPage1Binding page1 = (NewLocationPage1Binding) object;
                return onChangePage1Binding(fieldId);
            }
            case 3 : {
                NewLocationData locationData = (NewLocationData) object;
                return onChangeLocationData(fieldId);
            }
            case 4 : {
                NewLocationPage3Binding page3 = (NewLocationPage3Binding) object;
                return onChangePage3Binding(fieldId);
            }
            case 5 : {
                NewLocationPage2Binding page2 = (NewLocationPage2Binding) object;
                return onChangePage2Binding(fieldId);
            }
        }
        return false;
    }
    public final boolean onChangePage4Binding(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePage1Binding(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeLocationData(int fieldId) {
        // Property 264 sets bit 0x40, which only the label mask 0xc8 covers. It recomputes the
        // enabled states without handing the object to the pages again. Id 0 counts as a new
        // object.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 264: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePage3Binding(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePage2Binding(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Taking and clearing the bits under the lock keeps any change made during this pass for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // locationData.mode
        int locationDataMode = 0;
        NewLocationData locationData = mLocationData;
        // locationData.mode > 1
        boolean locationDataModeGreaterThan1 = false;
        // locationData.mode > 0
        boolean locationDataModeGreaterThan0 = false;
        // locationData.mode > 2
        boolean locationDataModeGreaterThan2 = false;

        // With no data object, mode stays 0, so every label and every tab ends up disabled.
        if ((dirtyFlags & 0xc8L) != 0) {
                if (locationData != null) {
                    // read locationData.mode
                    locationDataMode = locationData.mode;
                }

                // Worked example: mode 2 makes the first two tests true and the third false.
                // Labels 1 to 4 and the first two tabs are enabled, while labels 5 and 6 and the
                // third tab are disabled.
                locationDataModeGreaterThan1 = (locationDataMode) > (1);
                locationDataModeGreaterThan0 = (locationDataMode) > (0);
                locationDataModeGreaterThan2 = (locationDataMode) > (2);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.pageLabel1.setEnabled(locationDataModeGreaterThan0);
            this.pageLabel2.setEnabled(locationDataModeGreaterThan0);
            this.pageLabel3.setEnabled(locationDataModeGreaterThan1);
            this.pageLabel4.setEnabled(locationDataModeGreaterThan1);
            this.pageLabel5.setEnabled(locationDataModeGreaterThan2);
            this.pageLabel6.setEnabled(locationDataModeGreaterThan2);
            this.firstTab.setEnabled(locationDataModeGreaterThan0);
            this.secondTab.setEnabled(locationDataModeGreaterThan1);
            this.thirdTab.setEnabled(locationDataModeGreaterThan2);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // All four pages receive the same object, null included. Each goes through its own
            // setLocationData, which registers the object and schedules that page's rebind.
            this.page1Binding.setLocationData(locationData);
            this.page2Binding.setLocationData(locationData);
            this.page3Binding.setLocationData(locationData);
            this.page4Binding.setLocationData(locationData);
        }
        // The pages run last, after they have received the data, so a single pass of the screen
        // brings every page up to date. A page with nothing pending does no work here.
        ViewDataBinding.executeBindingsOn(page1Binding);
        ViewDataBinding.executeBindingsOn(page2Binding);
        ViewDataBinding.executeBindingsOn(page3Binding);
        ViewDataBinding.executeBindingsOn(page4Binding);
    }
}
