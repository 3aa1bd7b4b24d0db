/*
 * Binds a screen made of a view pager that holds three included page layouts, and hands the
 * screen's two variables, a ViewModel and a ManageRegistrationsData, to every page. Each setter
 * stores its value, registers it for change tracking, sets a bit in mDirtyFlags and requests a
 * rebind, and onFieldChange sets the same bits when an observed object reports a change.
 * executeBindings takes and clears the bits under the lock, pushes the changed values into the
 * three page bindings and runs their pending bindings in the same pass. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each act on this binding and on all three pages.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.manageregistrations.ManageRegistrationsData;
import de.quadato.views.staticviewpager.StaticViewPager;

public final class ManageRegistrationsScreenBindingImpl extends ManageRegistrationsScreenBinding  {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final de.quadato.views.staticviewpager.StaticViewPager vpContent;

    /**
     * The three page layouts are included inside the view at binding index 1, the view pager, and
     * are stored at indices 2, 3 and 4 of the five-slot array that mapBindings fills.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"manage_registrations_screen_page1", "manage_registrations_screen_page2", "manage_registrations_screen_page3"},
            new int[] {2, 3, 4},
            new int[] {R.layout.manage_registrations_screen_page1,
                R.layout.manage_registrations_screen_page2,
                R.layout.manage_registrations_screen_page3});
    }

    public ManageRegistrationsScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the view tree and returns five slots: 0 the root LinearLayout, 1 the
        // view pager and 2 to 4 the page bindings, which the private constructor casts in that
        // order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, null));
    }
    private ManageRegistrationsScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ManageRegistrationsScreenPage1Binding) bindings[2]
            , (ManageRegistrationsScreenPage2Binding) bindings[3]
            , (ManageRegistrationsScreenPage3Binding) bindings[4]
            , (StaticViewPager) bindings[1]
            );
        this.vpContent = (de.quadato.views.staticviewpager.StaticViewPager) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        // Marking the pages as contained bindings means a rebind requested by a page is passed up
        // to this binding.
        setContainedBinding(this.page1Binding);
        setContainedBinding(this.page2Binding);
        setContainedBinding(this.page3Binding);
        this.vpContent.setTag(null);
        setRootTag(root);
        // Ends construction with the full-rebind bit set, so the first executeBindings pushes both
        // variables into all pages even while they are still null.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        page1Binding.invalidateAll();
        page2Binding.invalidateAll();
        page3Binding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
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
            // Id 224 selects the view model and 72 the registrations data, the same ids the
            // setters pass to notifyPropertyChanged; any other id returns false and changes
            // nothing.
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
        // Registering in slot 0 routes later change events from this view model to onFieldChange
        // case 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    @Override
    public final void setRegistrationsData(@Nullable ManageRegistrationsData RegistrationsData) {
        updateRegistration(4, RegistrationsData);
        this.mRegistrationsData = RegistrationsData;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        page1Binding.setLifecycleOwner(lifecycleOwner);
        page2Binding.setLifecycleOwner(lifecycleOwner);
        page3Binding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model and slot 4 the registrations data. Slots 1 to 3 go to the page
        // handlers: 2 is page1, 1 is page2 and 3 is page3. In every slot only fieldId 0 sets a
        // bit, and any other id returns false.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangePage2(fieldId);
            case 2 :
                return onChangePage1(fieldId);
            case 3 :
                return onChangePage3(fieldId);
            case 4 :
                return onChangeRegistrationsData(fieldId);
        }
        return false;
    }
    /**
     * Returning true lets the binding library schedule a rebind for this change.
     */
    public final boolean onChangePage2(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage1(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage3(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRegistrationsData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a change that arrives during the
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewModel viewModel = this.viewModel;
        ManageRegistrationsData registrationsData = mRegistrationsData;
        // 0x30 covers registrationsData (0x10) and full invalidation (0x20). After
        // setRegistrationsData alone the flags are 0x10, so this block runs and the view-model
        // block below is skipped.
        if ((dirtyFlags & 0x30L) != 0) {
            page1Binding.setRegistrationsData(registrationsData);
            page2Binding.setRegistrationsData(registrationsData);
            page3Binding.setRegistrationsData(registrationsData);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            page1Binding.setViewModel(viewModel);
            page2Binding.setViewModel(viewModel);
            page3Binding.setViewModel(viewModel);
        }
        // Runs each page's pending bindings now, in page order, so the values pushed above reach
        // the page views within this pass.
        executeBindingsOn(page1Binding);
        executeBindingsOn(page2Binding);
        executeBindingsOn(page3Binding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): page2
        flag 2 (0x4L): page1
        flag 3 (0x8L): page3
        flag 4 (0x10L): registrationsData
        flag 5 (0x20L): null
    flag mapping end*/
}
