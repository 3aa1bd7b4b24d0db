/*
 * Hosts two included page bindings and forwards the screen's view model and fragment data to both.
 * Setters store the value, OR a dirty bit under the lock and request a rebind. executeBindings
 * takes and clears the flags, pushes the data to both pages when 0x8 or 0x10 is set and the view
 * model when 0x1 or 0x10 is set, then always runs both pages' pending bindings. Invalidation,
 * pending checks and the lifecycle owner are also passed down to the pages.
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
import de.quadato.smokerapp.fragments.reportautomations.ReportAutomationsFragmentData;
import de.quadato.views.staticviewpager.StaticViewPager;

public final class ReportAutomationsScreenBindingImpl extends ReportAutomationsScreenBinding {

    @Nullable public static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Starts with all bits set until the constructor's invalidateAll sets it to 0x10, the
     * full-refresh bit.
     */
    public long mDirtyFlags = -1L;

    static {
        // The two included layouts sit inside the view at index 0 and fill binding indices 1 and
        // 2, which the constructor casts to the page 1 and page 2 bindings. The count of 3 matches
        // the one passed to mapBindings.
        final String[] includeLayouts = { "report_automations_screen_page1", "report_automations_screen_page2" };
        final int[] includeLayoutIds = { R.layout.report_automations_screen_page1, R.layout.report_automations_screen_page2 };
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, includeLayouts, new int[]{1, 2}, includeLayoutIds);
    }

    @SuppressWarnings("nls") @Override public final boolean setVariable(int variableId, @Nullable Object variableValue) {
        // Id 224 goes to setViewModel and id 72 to setAutomationsData; any other id returns false,
        // marking it as unhandled.
        if (224 == variableId) {
            setViewModel((ViewModel) variableValue);
        } else {
            if (72 != variableId) {
                return false;
            }
            setAutomationsData((ReportAutomationsFragmentData) variableValue);
        }
        return true;
    }
    @SuppressWarnings("nls") @Override public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        boolean changed = false;
        // Slot 0 is the view model, 1 is page 2, 2 is page 1 and 3 is the fragment data, matching
        // the updateRegistration calls. Unknown slots return false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    ReportAutomationsFragmentData data = (ReportAutomationsFragmentData) object;
                    return onAutomationsDataChanged(fieldId);
                }
                ReportAutomationsScreenPage1Binding binding = (ReportAutomationsScreenPage1Binding) object;
                return onPage1Changed(fieldId);
            }
            ReportAutomationsScreenPage2Binding binding = (ReportAutomationsScreenPage2Binding) object;
            return onPage2Changed(fieldId);
        }
        ViewModel model = (ViewModel) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }
    public final boolean onAutomationsDataChanged(int fieldId) {
        // Only fieldId 0 counts here; the resulting bit 0x8 makes the next pass push the data to
        // both pages again.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }
    public final boolean onPage2Changed(int fieldId) {
        // Bits 0x2 and 0x4 appear in no mask in executeBindings. Their only effect is that a pass
        // runs, and every pass executes both pages.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }
    @SuppressWarnings("nls") @Override public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // The screen reports pending work if it or either page has any, so a change on a single
        // page is enough.
        if (page1Binding.hasPendingBindings()) {
            return true;
        }
        if (page2Binding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override public final void setAutomationsData(@Nullable ReportAutomationsFragmentData automationsData) {
        // Registering in slot 3 lets later property changes on the data reach
        // onAutomationsDataChanged.
        updateRegistration(3, automationsData);
        this.automationsData = automationsData;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    public ReportAutomationsScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, null));
    }
    private ReportAutomationsScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (StaticViewPager) bindings[0], (ReportAutomationsScreenPage1Binding) bindings[1], (ReportAutomationsScreenPage2Binding) bindings[2]);
        viewPager.setTag(null);
        // Both pages are made contained child bindings of this one before the root is tagged.
        setContainedBinding(page1Binding);
        setContainedBinding(page2Binding);
        setRootTag(root);
        // Runs after the pages are linked, because invalidateAll also invalidates both pages.
        invalidateAll();
    }
    @SuppressWarnings("nls") @Override public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ViewModel viewModel = this.viewModel;
        ReportAutomationsFragmentData automationsData = this.automationsData;
        long viewModelFlags = 0x11L & dirtyFlags;
        // 0x18 means either the data changed or a full invalidation is pending. Page 2 receives
        // the data through setData rather than setAutomationsData.
        if ((dirtyFlags & 0x18L) != 0L) {
            page1Binding.setAutomationsData(automationsData);
            page2Binding.setData(automationsData);
        }
        if (viewModelFlags != 0L) {
            page1Binding.setViewModel(viewModel);
            page2Binding.setViewModel(viewModel);
        }
        // Both pages run their own pending bindings on every pass, so values set just above take
        // effect within this same pass.
        ViewDataBinding.executeBindingsOn(page1Binding);
        ViewDataBinding.executeBindingsOn(page2Binding);
    }
    @Override public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner given to this binding is passed to both pages.
        page1Binding.setLifecycleOwner(lifecycleOwner);
        page2Binding.setLifecycleOwner(lifecycleOwner);
    }
    public final boolean onPage1Changed(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }
    @SuppressWarnings("nls") @Override public final void invalidateAll() {
        synchronized (this) {
            // Resets the flags to 0x10, then invalidates each page before requesting a single
            // rebind for the screen.
            mDirtyFlags = 16L;
        }
        page1Binding.invalidateAll();
        page2Binding.invalidateAll();
        requestRebind();
    }

    @Override public final void setViewModel(@Nullable ViewModel viewModel) {
        // Registration in slot 0 routes later view model changes to onFieldChange, which sets this
        // same bit 0x1.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
}
