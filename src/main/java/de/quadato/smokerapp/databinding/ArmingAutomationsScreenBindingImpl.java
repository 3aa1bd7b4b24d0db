/*
 * Implements the screen binding by owning the pager and two included pages and forwarding its view
 * model and fragment data into both pages. Setters and change callbacks only set bits in
 * mDirtyFlags under the lock. executeBindings takes and clears those bits, pushes changed values
 * into the pages, then runs both pages' own pending bindings. invalidateAll, called from the
 * constructor, also invalidates both pages so the first pass refreshes everything.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.armingautomations.ArmingAutomationsFragmentData;
import de.quadato.views.staticviewpager.StaticViewPager;

public final class ArmingAutomationsScreenBindingImpl extends ArmingAutomationsScreenBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Three binding slots: at root index 0 the two page layouts are included and placed at
        // indices 1 and 2, which the private constructor casts to the page bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"arming_automations_screen_page1", "arming_automations_screen_page2"},
            new int[] {1, 2},
            new int[] {R.layout.arming_automations_screen_page1,
                R.layout.arming_automations_screen_page2});
    }

    public ArmingAutomationsScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
    }
    private ArmingAutomationsScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (StaticViewPager) bindings[0]
            , (ArmingAutomationsScreenPage1Binding) bindings[1]
            , (ArmingAutomationsScreenPage2Binding) bindings[2]
            );
        this.pager.setTag(null);
        // Makes this binding the container of each page, so their bindings are driven through this
        // one.
        setContainedBinding(this.page1);
        setContainedBinding(this.page2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 falls in both masks of executeBindings, so the next pass pushes both values
                // into both pages.
                mDirtyFlags = 0x10L;
        }
        page1.invalidateAll();
        page2.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either page counts as pending work of the screen.
        if (page1.hasPendingBindings()) {
            return true;
        }
        if (page2.hasPendingBindings()) {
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
        else if (72 == variableId) {
            setFragmentData((ArmingAutomationsFragmentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        // Slot 0; bit 0x1 makes the next executeBindings push the view model into both pages.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    @Override
    public final void setFragmentData(@Nullable ArmingAutomationsFragmentData fragmentData) {
        // Slot 3; bit 0x8 makes the next executeBindings push the fragment data into both pages.
        updateRegistration(3, fragmentData);
        this.mFragmentData = fragmentData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Both pages get the same lifecycle owner as the screen.
        super.setLifecycleOwner(lifecycleOwner);
        page1.setLifecycleOwner(lifecycleOwner);
        page2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are 0 view model, 1 page2, 2 page1 and 3 fragment data; each handles only field id
        // 0, the whole-object change.
        switch (localFieldId) {
            case 0 : {
                ViewModel viewModel = (ViewModel) object;
                // field id 0 means the whole object changed
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                ArmingAutomationsScreenPage2Binding binding = (ArmingAutomationsScreenPage2Binding) object;
                return onChangePage2(fieldId);
            }
            case 2 : {
                ArmingAutomationsScreenPage1Binding binding = (ArmingAutomationsScreenPage1Binding) object;
                return onChangePage1(fieldId);
            }
            case 3 : {
                ArmingAutomationsFragmentData fragmentData = (ArmingAutomationsFragmentData) object;
                return onChangeFragmentData(fieldId);
            }
        }
        return false;
    }
    /**
     * Bits 0x4 and 0x2 mark page changes but lie outside both masks in executeBindings; the pages
     * still run because executeBindingsOn is called on every pass.
     */
    public final boolean onChangePage1(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage2(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFragmentData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewModel viewModel = mViewModel;
        ArmingAutomationsFragmentData fragmentData = mFragmentData;

        // 0x18 means fragment data changed or a full refresh; 0x11 means the view model changed or
        // a full refresh. Values are pushed before the pages execute so they bind with current
        // data.
        if ((dirtyFlags & 0x18L) != 0) {
            this.page1.setFragmentData(fragmentData);
            this.page2.setFragmentData(fragmentData);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.page1.setViewModel(viewModel);
            this.page2.setViewModel(viewModel);
        }
        // Runs each page's pending bindings on every pass, whatever bits were set here.
        executeBindingsOn(page1);
        executeBindingsOn(page2);
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
