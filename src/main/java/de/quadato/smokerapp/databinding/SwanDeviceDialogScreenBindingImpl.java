/*
 * Binds the six-page device setup dialog. It maps the inflated layout into 27 view slots, hands
 * one view model and one setup data down to six included page bindings, and enables tab titles and
 * step labels according to the setup data's selected period. Setters and change callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits
 * under the lock and updates only the views whose bits are set. Invalidation, pending checks and
 * the lifecycle owner are passed on to all six pages, so the dialog and its pages refresh
 * together.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialogData;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.staticviewpager.StaticViewPager;

public final class SwanDeviceDialogScreenBindingImpl extends SwanDeviceDialogScreenBinding  {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final de.quadato.views.staticviewpager.StaticViewPager viewPager;

    /**
     * Six page layouts are included into slot 1, the view pager, and their bindings land in slots
     * 17 to 22 of the binding array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by plain id rather than by binding tag, placed into slots 23 to 26 by
     * mapBindings.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the same 27 slots that the public constructor asks mapBindings to fill.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(1, 
            new String[] {"swan_device_dialog_page1", "swan_device_dialog_page2", "swan_device_dialog_page3", "swan_device_dialog_page4", "swan_device_dialog_page5", "swan_device_dialog_page6"},
            new int[] {17, 18, 19, 20, 21, 22},
            new int[] {de.quadato.smokerapp.R.layout.swan_device_dialog_page1, de.quadato.smokerapp.R.layout.swan_device_dialog_page2, de.quadato.smokerapp.R.layout.swan_device_dialog_page3, de.quadato.smokerapp.R.layout.swan_device_dialog_page4, de.quadato.smokerapp.R.layout.swan_device_dialog_page5, de.quadato.smokerapp.R.layout.swan_device_dialog_page6});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.quadato.smokerapp.R.id.contentLayout, 23);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.topLayout, 24);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.hsvOverview, 25);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.step1, 26);
    }

    /**
     * Step labels, two per step from 1 to 5. Each is enabled by executeBindings once the selected
     * period is greater than its step number minus one, so label3a and label3b need a period above
     * 2.
     */
    @NonNull
    public final AutoSizeTextView label3a;
    @NonNull
    public final AutoSizeTextView label4a;
    @NonNull
    public final AutoSizeTextView label4b;
    @NonNull
    public final AutoSizeTextView label5a;
    @NonNull
    public final AutoSizeTextView label5b;
    @NonNull
    public final AutoSizeTextView label1a;
    @NonNull
    public final AutoSizeTextView label1b;
    @NonNull
    public final AutoSizeTextView label2a;
    @NonNull
    public final AutoSizeTextView label2b;
    @NonNull
    public final AutoSizeTextView label3b;

    /**
     * mapBindings walks the root view and fills a 27-slot array using the include and id tables
     * above. The private constructor then takes its fields from that array.
     */
    public SwanDeviceDialogScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root FrameLayout and slot 1 the view pager. Slots 2 to 16 are text views,
     * slots 17 to 22 the page bindings, 25 the scroll view and 26 a text view.
     */
    private SwanDeviceDialogScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (HorizontalScrollView) bindings[25]
            , (SwanDeviceDialogPage1Binding) bindings[17]
            , (SwanDeviceDialogPage2Binding) bindings[18]
            , (SwanDeviceDialogPage3Binding) bindings[19]
            , (SwanDeviceDialogPage4Binding) bindings[20]
            , (SwanDeviceDialogPage5Binding) bindings[21]
            , (SwanDeviceDialogPage6Binding) bindings[22]
            , (AutoSizeTextView) bindings[26]
            , (AutoSizeTextView) bindings[3]
            , (AutoSizeTextView) bindings[6]
            , (AutoSizeTextView) bindings[9]
            , (AutoSizeTextView) bindings[12]
            , (AutoSizeTextView) bindings[15]
            , (StaticViewPager) bindings[1]
            );
        this.viewPager = (de.quadato.views.staticviewpager.StaticViewPager) bindings[1];
        ((FrameLayout) bindings[0]).setTag(null);
        this.label3a = (AutoSizeTextView) bindings[10];
        this.label3a.setTag(null);
        this.label4a = (AutoSizeTextView) bindings[11];
        this.label4a.setTag(null);
        this.label4b = (AutoSizeTextView) bindings[13];
        this.label4b.setTag(null);
        this.label5a = (AutoSizeTextView) bindings[14];
        this.label5a.setTag(null);
        this.label5b = (AutoSizeTextView) bindings[16];
        this.label5b.setTag(null);
        this.label1a = (AutoSizeTextView) bindings[2];
        this.label1a.setTag(null);
        this.label1b = (AutoSizeTextView) bindings[4];
        this.label1b.setTag(null);
        this.label2a = (AutoSizeTextView) bindings[5];
        this.label2a.setTag(null);
        this.label2b = (AutoSizeTextView) bindings[7];
        this.label2b.setTag(null);
        this.label3b = (AutoSizeTextView) bindings[8];
        this.label3b.setTag(null);
        // Registers each included page as a child of this binding. This has to come after super
        // has assigned page1 to page6.
        setContainedBinding(this.page1);
        setContainedBinding(this.page2);
        setContainedBinding(this.page3);
        setContainedBinding(this.page4);
        setContainedBinding(this.page5);
        setContainedBinding(this.page6);
        this.tabTitle2.setTag(null);
        this.tabTitle3.setTag(null);
        this.tabTitle4.setTag(null);
        this.tabTitle5.setTag(null);
        this.tabTitle6.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // Runs last so that the first binding pass finds every view and page already assigned.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x200 lies in all three masks checked in executeBindings, so the next pass
                // rebinds the labels, the view model and the setup data. It also replaces the
                // all-ones starting value.
                mDirtyFlags = 0x200L;
        }
        // Pages are invalidated as well, because each keeps its own dirty state.
        page1.invalidateAll();
        page2.invalidateAll();
        page3.invalidateAll();
        page4.invalidateAll();
        page5.invalidateAll();
        page6.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked under the lock. The pages are then asked in order, and the
            // first one with pending work ends the search.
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
        if (page3.hasPendingBindings()) {
            return true;
        }
        if (page4.hasPendingBindings()) {
            return true;
        }
        if (page5.hasPendingBindings()) {
            return true;
        }
        if (page6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else if (84 == variableId) {
            setSetupData((SwanDeviceSetupDialogData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        // Local field 0 watches the view model, and its change callbacks arrive in onFieldChange
        // case 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        // Only bit 0x1 is set, so the next pass hands the view model to the pages without touching
        // the labels.
        super.requestRebind();
    }
    @Override
    public final void setSetupData(@Nullable SwanDeviceSetupDialogData setupData) {
        // Local field 7 watches the setup data, and its callbacks go to onChangeData.
        updateRegistration(7, setupData);
        this.mSetupData = setupData;
        synchronized(this) {
            // 0x80 falls in both the 0x380 and 0x280 masks, so new setup data recomputes the
            // enabled states and is handed to every page.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner is given to every included page, so the pages observe with the dialog's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        page1.setLifecycleOwner(lifecycleOwner);
        page2.setLifecycleOwner(lifecycleOwner);
        page3.setLifecycleOwner(lifecycleOwner);
        page4.setLifecycleOwner(lifecycleOwner);
        page5.setLifecycleOwner(lifecycleOwner);
        page6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // fieldId 0 means that all properties changed, and it is the only case that
                // dirties the view model.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangePage6(fieldId);
            case 2 :
                return onChangePage4(fieldId);
            case 3 :
                return onChangePage1(fieldId);
            case 4 :
                return onChangePage5(fieldId);
            case 5 :
                return onChangePage3(fieldId);
            case 6 :
                return onChangePage2(fieldId);
            case 7 :
                return onChangeData(fieldId);
        }
        return false;
    }
    public final boolean onChangePage6(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage4(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage1(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage5(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage3(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage2(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change of all fields (0) marks the whole setup data, while field 264 sets only 0x100. Both
     * bits lie in the 0x380 mask, so either one reruns the period checks.
     */
    public final boolean onChangeData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 264) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Bits are read and cleared together under the lock. A setter that runs during this pass
        // sets fresh bits for a later pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewModel viewModel = this.mViewModel;
        SwanDeviceSetupDialogData setupData = this.mSetupData;
        boolean periodAbove0 = false;
        boolean periodAbove1 = false;
        boolean periodAbove2 = false;
        boolean periodAbove3 = false;
        boolean periodAbove4 = false;

        if ((dirtyFlags & 0x380L) != 0) {
            // Null setup data counts as period 0, which disables every label and tab title. For
            // example, a selectedPeriod of 2 makes periodAbove0 and periodAbove1 true, which
            // enables label1a, label1b, label2a, label2b, tabTitle2 and tabTitle3 and disables the
            // rest.
            int selectedPeriod = setupData != null ? setupData.selectedPeriod : 0;
            periodAbove0 = selectedPeriod > 0;
            periodAbove1 = selectedPeriod > 1;
            periodAbove2 = selectedPeriod > 2;
            periodAbove3 = selectedPeriod > 3;
            periodAbove4 = selectedPeriod > 4;
        }
        if ((dirtyFlags & 0x380L) != 0) {
            this.label3a.setEnabled(periodAbove2);
            this.label4a.setEnabled(periodAbove3);
            this.label4b.setEnabled(periodAbove3);
            this.label5a.setEnabled(periodAbove4);
            this.label5b.setEnabled(periodAbove4);
            this.label1a.setEnabled(periodAbove0);
            this.label1b.setEnabled(periodAbove0);
            this.label2a.setEnabled(periodAbove1);
            this.label2b.setEnabled(periodAbove1);
            this.label3b.setEnabled(periodAbove2);
            // Tab title n+1 uses the same threshold as the labels of step n, so each tab is
            // enabled together with the labels of the step before it.
            this.tabTitle2.setEnabled(periodAbove0);
            this.tabTitle3.setEnabled(periodAbove1);
            this.tabTitle4.setEnabled(periodAbove2);
            this.tabTitle5.setEnabled(periodAbove3);
            this.tabTitle6.setEnabled(periodAbove4);
        }
        // Mask 0x201 matches when the view model was set or on a full refresh.
        if ((dirtyFlags & 0x201L) != 0) {
            this.page1.setViewModel(viewModel);
            this.page2.setViewModel(viewModel);
            this.page3.setViewModel(viewModel);
            this.page4.setViewModel(viewModel);
            this.page5.setViewModel(viewModel);
            this.page6.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            // Mask 0x280 matches when the setup data was replaced or on a full refresh. A change
            // to field 264 alone (0x100) does not resend it. Pages 5 and 6 take it through
            // setSetupData, and pages 1 to 4 through setData.
            this.page1.setData(setupData);
            this.page2.setData(setupData);
            this.page3.setData(setupData);
            this.page4.setData(setupData);
            this.page5.setSetupData(setupData);
            this.page6.setSetupData(setupData);
        }
        // Each page then binds its own pending changes, even when none of this binding's bits were
        // set.
        executeBindingsOn(page1);
        executeBindingsOn(page2);
        executeBindingsOn(page3);
        executeBindingsOn(page4);
        executeBindingsOn(page5);
        executeBindingsOn(page6);
    }
    // dirty flag bits: 0x1 viewModel, 0x2-0x40 included pages, 0x80 setupData,
    // 0x100 setupData.selectedPeriod, 0x200 invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
