/*
 * Binds the edit-tenant screen, a pager holding three included page layouts, and passes its
 * variables into the page bindings. Setters store a value, set a dirty bit and request a rebind.
 * The view model, both lists and the fragment data are also registered, so their changes reach
 * onFieldChange. executeBindings forwards fragment data and view model to all three pages and the
 * item bindings and lists to page 1 only. It then moves the pager to the fragment data's step and
 * runs each page's own pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner
 * also reach into the three pages.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.iotapi.location.TenantInfo;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData;
import de.quadato.views.staticviewpager.StaticViewPager;

@SuppressWarnings("unchecked")
public final class EditTenantScreenBindingImpl extends EditTenantScreenBinding {

    /**
     * Slot 1, the pager, contains the three page layouts, whose bindings land in slots 2, 3 and 4
     * of the five-slot array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);

    static {
        sIncludes.setIncludes(1,
            new String[] {"edit_tenant_screen_page1", "edit_tenant_screen_page2", "edit_tenant_screen_page3"},
            new int[] { 2, 3, 4},
            new int[] { R.layout.edit_tenant_screen_page1,
                R.layout.edit_tenant_screen_page2,
                R.layout.edit_tenant_screen_page3});
    }

    /**
     * Bits: 0x1 view model, 0x2 list items, 0x4/0x8/0x20 pages 3/2/1, 0x10 tenant list, 0x40
     * fragment data, 0x80 list item binding, 0x100 tenant item binding, 0x200 the fragment data's
     * step, 0x400 full rebind.
     */
    public long mDirtyFlags = -1L;

    public EditTenantScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, null));
    }

    private EditTenantScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (EditTenantScreenPage1Binding) bindings[2]
            , (EditTenantScreenPage2Binding) bindings[3]
            , (EditTenantScreenPage3Binding) bindings[4]
            , (StaticViewPager) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Registers the three page bindings as contained in this binding.
        setContainedBinding(this.page1Binding);
        setContainedBinding(this.page2Binding);
        setContainedBinding(this.page3Binding);
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        // The pages are invalidated too, so a full rebind also refreshes views this binding never
        // touches directly.
        page1Binding.invalidateAll();
        page2Binding.invalidateAll();
        page3Binding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // The lock is already released here, so the pages are queried without holding this
        // binding's monitor.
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
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each page gets the same lifecycle owner as the screen binding.
        page1Binding.setLifecycleOwner(lifecycleOwner);
        page2Binding.setLifecycleOwner(lifecycleOwner);
        page3Binding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // The ids are 224 view model, 10 list item binding, 11 list items, 337 tenant item
        // binding, 338 tenant list and 72 fragment data; anything else returns false.
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        } else if (10 == variableId) {
            setListItemBinding((ItemBinding) variable);
        } else if (11 == variableId) {
            setListItems((ObservableArrayList) variable);
        } else if (337 == variableId) {
            setTenantItemBinding((ItemBinding) variable);
        } else if (338 == variableId) {
            setTenantList((ObservableArrayList) variable);
        } else {
            if (72 != variableId) {
                return false;
            }
            setFragmentData((EditTenantFragmentData) variable);
        }
        return true;
    }

    @Override
    public final void setListItemBinding(@Nullable ItemBinding<TenantInfo> listItemBinding) {
        // The item binding is stored without updateRegistration, so only another call to this
        // setter marks it dirty.
        this.mListItemBinding = listItemBinding;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void setListItems(@Nullable ObservableArrayList<TenantInfo> listItems) {
        // Registered under local id 1, so changes to the list reach onChangeListItems.
        updateRegistration(1, listItems);
        this.mListItems = listItems;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final void setTenantItemBinding(@Nullable ItemBinding<TenantInfo> tenantItemBinding) {
        this.mTenantItemBinding = tenantItemBinding;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(337);
        super.requestRebind();
    }

    @Override
    public final void setTenantList(@Nullable ObservableArrayList<TenantInfo> tenantList) {
        // Registered under local id 4, so changes to the list reach onChangeTenantList.
        updateRegistration(4, tenantList);
        this.mTenantList = tenantList;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(338);
        super.requestRebind();
    }

    @Override
    public final void setFragmentData(@Nullable EditTenantFragmentData fragmentData) {
        // Registered under local id 6, which onFieldChange routes to onChangeFragmentData.
        updateRegistration(6, fragmentData);
        this.mFragmentData = fragmentData;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // The view model reacts only to fieldId 0, a change of the whole object; its
                // single properties set no bit here.
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1:
                return onChangeListItems(fieldId);
            case 2:
                return onChangePage3(fieldId);
            case 3:
                return onChangePage2(fieldId);
            case 4:
                return onChangeTenantList(fieldId);
            case 5:
                return onChangePage1(fieldId);
            case 6:
                return onChangeFragmentData(fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeListItems(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangePage3(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangePage2(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeTenantList(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangePage1(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeFragmentData(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        // the fragment data's current step property
        if (fieldId == 264) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Swapping the bits out under the lock lets changes made during this pass schedule a
            // new one instead of being lost.
            mDirtyFlags = 0L;
        }
        ViewModel viewModel = mViewModel;
        ItemBinding<TenantInfo> listItemBinding = mListItemBinding;
        ObservableArrayList<TenantInfo> listItems = mListItems;
        ItemBinding<TenantInfo> tenantItemBinding = mTenantItemBinding;
        ObservableArrayList<TenantInfo> tenantList = mTenantList;
        EditTenantFragmentData fragmentData = mFragmentData;
        // The step stays 0 when there is no fragment data, so the pager goes back to its first
        // page.
        int fragmentDataStep = 0;

        // 0x640 covers a new fragment data object, its step and a full rebind. A step change sets
        // only 0x200, so the step is read and the pager moved, but the pages are not given the
        // fragment data again because 0x440 misses it.
        if ((dirtyFlags & 0x640L) != 0L && fragmentData != null) {
            fragmentDataStep = fragmentData.step;
        }
        if ((dirtyFlags & 0x440L) != 0L) {
            this.page1Binding.setFragmentData(fragmentData);
            this.page2Binding.setFragmentData(fragmentData);
            this.page3Binding.setFragmentData(fragmentData);
        }
        if ((dirtyFlags & 0x401L) != 0L) {
            this.page1Binding.setViewModel(viewModel);
            this.page2Binding.setViewModel(viewModel);
            this.page3Binding.setViewModel(viewModel);
        }
        // Only page 1 receives the item bindings and lists; pages 2 and 3 get just the fragment
        // data and view model.
        if ((dirtyFlags & 0x500L) != 0L) {
            this.page1Binding.setTenantItemBinding(tenantItemBinding);
        }
        if ((dirtyFlags & 0x410L) != 0L) {
            this.page1Binding.setTenantList(tenantList);
        }
        if ((dirtyFlags & 0x480L) != 0L) {
            this.page1Binding.setListItemBinding(listItemBinding);
        }
        if ((dirtyFlags & 0x402L) != 0L) {
            this.page1Binding.setListItems(listItems);
        }
        if ((dirtyFlags & 0x640L) != 0L) {
            StaticViewPager pager = this.pager;
            // Comparing first skips setCurrentItem when the pager already shows that page.
            if (pager != null && pager.getCurrentItem() != fragmentDataStep) {
                pager.setCurrentItem(fragmentDataStep);
            }
        }
        // Runs the pages' pending bindings in the same pass, after they received their new
        // variables above.
        executeBindingsOn(page1Binding);
        executeBindingsOn(page2Binding);
        executeBindingsOn(page3Binding);
    }
}
