/*
 * Binds the permissions screen, whose layout includes three page layouts, and acts as their
 * parent. Setting permissions or a view model marks a dirty bit; the next executeBindings hands
 * the value to all three page bindings and then runs each page's own pending bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner all cascade to the pages, so the screen
 * and its pages refresh together.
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
import de.quadato.smokerapp.fragments.permissions.PermissionsData;
import de.quadato.views.staticviewpager.StaticViewPager;

public final class ManagePermissionsScreenBindingImpl extends ManagePermissionsScreenBinding {

    /**
     * Describes the includes under root slot 0: page layouts 1, 2 and 3 bind into slots 1, 2 and 3
     * of the bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"manage_permissions_page1", "manage_permissions_page2", "manage_permissions_page3"},
            new int[] {1, 2, 3},
            new int[] {R.layout.manage_permissions_page1,
                R.layout.manage_permissions_page2,
                R.layout.manage_permissions_page3});
    }
    /**
     * Pending bits: 0x1 view model, 0x2 page 2, 0x4 page 1, 0x8 page 3, 0x10 permissions, 0x20
     * full refresh.
     */
    public long mDirtyFlags = -1L;

    public ManagePermissionsScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Scans the root into 4 slots; the included layouts come back as their own bindings rather
        // than plain views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
    }
    private ManagePermissionsScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ManagePermissionsPage1Binding) bindings[1]
            , (ManagePermissionsPage2Binding) bindings[2]
            , (ManagePermissionsPage3Binding) bindings[3]
            , (StaticViewPager) bindings[0]
            );
        // Registers each page binding as contained in this one.
        setContainedBinding(this.page1Binding);
        setContainedBinding(this.page2Binding);
        setContainedBinding(this.page3Binding);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 appears in both masks executeBindings tests, so a full refresh pushes
                // both the permissions and the view model to every page.
                mDirtyFlags = 0x20L;
        }
        // Each page is also invalidated, so it refreshes all its own views when run from
        // executeBindings.
        page1Binding.invalidateAll();
        page2Binding.invalidateAll();
        page3Binding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reports pending work when this binding or any of its pages has dirty bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (page1Binding.hasPendingBindings()) {
            return true;
        }
        if (page2Binding.hasPendingBindings()) {
            return true;
        }
        if (page3Binding.hasPendingBindings()) {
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
            setPermissions((PermissionsData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        // Registration slot 0 starts observing the view model in place of any previous one.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    @Override
    public final void setPermissions(@Nullable PermissionsData Permissions) {
        // Registration slot 4 observes the permissions object; a whole-object change (field 0)
        // marks the same bit 0x10 as this setter.
        updateRegistration(4, Permissions);
        this.mPermissions = Permissions;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
                ManagePermissionsPage2Binding page2 = (ManagePermissionsPage2Binding) object;
                return onChangePage2(fieldId);
            }
            case 2 : {
                ManagePermissionsPage1Binding page1 = (ManagePermissionsPage1Binding) object;
                return onChangePage1(fieldId);
            }
            case 3 : {
                ManagePermissionsPage3Binding page3 = (ManagePermissionsPage3Binding) object;
                return onChangePage3(fieldId);
            }
            case 4 : {
                PermissionsData permissions = (PermissionsData) object;
                return onChangePermissions(fieldId);
            }
        }
        return false;
    }
    /**
     * The page bits 0x4, 0x2 and 0x8 are not tested in executeBindings; they only make
     * hasPendingBindings report work until the next pass clears them.
     */
    public final boolean onChangePage1(int fieldId) {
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
    public final boolean onChangePage2(int fieldId) {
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
    public final boolean onChangePage3(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePermissions(int fieldId) {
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

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock so changes made during the pass schedule
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewModel viewModel = mViewModel;
        PermissionsData permissions = mPermissions;

        // Mask 0x30 is a full refresh or a new permissions object; for example, a setPermissions
        // call sets 0x10 and hands the same object to all three pages.
        if ((dirtyFlags & 0x30L) != 0) {
                page1Binding.setPermissions(permissions);
                page2Binding.setPermissions(permissions);
                page3Binding.setPermissions(permissions);
        }
        // Mask 0x21 is a full refresh or a view model change.
        if ((dirtyFlags & 0x21L) != 0) {
                page1Binding.setViewModel(viewModel);
                page2Binding.setViewModel(viewModel);
                page3Binding.setViewModel(viewModel);
        }
        // Pages run after the values are pushed, so each page's pass already sees the new
        // permissions in the same frame.
        executeBindingsOn(page1Binding);
        executeBindingsOn(page2Binding);
        executeBindingsOn(page3Binding);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.page1Binding.setLifecycleOwner(lifecycleOwner);
        this.page2Binding.setLifecycleOwner(lifecycleOwner);
        this.page3Binding.setLifecycleOwner(lifecycleOwner);
    }
}
