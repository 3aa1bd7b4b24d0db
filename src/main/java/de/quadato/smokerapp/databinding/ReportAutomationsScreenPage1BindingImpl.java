/*
 * Binds the first report-automations page. It keeps a RecyclerView adapter in step with the
 * automations data's merged wrapper list and item binding, and it routes clicks on three buttons
 * to that data object. Setters and change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the instance lock and applies
 * only the view updates whose mask they hit. Observed objects are told apart by slot: 1 is the
 * merged list, 2 is the automations data, and onFieldChange treats slot 0 as the view model.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.collections.observable.MergeObservableList;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.reportautomations.AutomationWrapper;
import de.quadato.smokerapp.fragments.reportautomations.ReportAutomationsFragmentData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

/**
 * Implements the click listener interface so the three generated OnClickListener callbacks can
 * report back here with their source id.
 */
public final class ReportAutomationsScreenPage1BindingImpl extends ReportAutomationsScreenPage1Binding implements OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Views with no binding tag, mapped by layout id to slots in the bindings array: topLayout
     * goes to 5 and bottomLayout to 6, which is why the array has 7 entries.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 5);
        sViewsWithIds.put(R.id.bottomLayout, 6);
    }
    /**
     * Has source id 1. executeBindings attaches it to buttonLayout, and its clicks land in
     * onClicked case 1. Ids 2 and 3 belong to upButton and downButton.
     */
    @Nullable
    public final OnClickListener mCallback1;
    @Nullable
    public final OnClickListener mCallback2;
    @Nullable
    public final OnClickListener mCallback3;

    public ReportAutomationsScreenPage1BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills a 7-slot array. Tagged views go in by tag: root at 0, recycler view at
        // 1, button layout at 2, up button at 3 and down button at 4. Untagged views go in through
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ReportAutomationsScreenPage1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RelativeButtonLayout) bindings[2]
            , (AutoSizeImageButton) bindings[4]
            , (AutoSizeImageButton) bindings[3]
            , (RecyclerView) bindings[1]
            );
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        // Clears the tags that mapBindings used to find these views.
        this.buttonLayout.setTag(null);
        this.downButton.setTag(null);
        this.upButton.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The callbacks are built before invalidateAll, so the first pass, driven by flag 0x10,
        // attaches listeners that are not null.
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidate bit. It lies inside the 0x1e mask, so this one flag
                // both attaches the click listeners and rebuilds the adapter.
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
        // Id 224 only stores the view model, with no listener and no dirty bit. Id 72 goes through
        // setAutomationsData. Unknown ids return false.
        if (224 == variableId) {
            this.viewModel = (ViewModel) variable;
        }
        else if (72 == variableId) {
            setAutomationsData((ReportAutomationsFragmentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public final void setAutomationsData(@Nullable ReportAutomationsFragmentData automationsData) {
        // Moves the slot-2 listener to the new data object, or drops it on null. Later property
        // changes then arrive in onFieldChange case 2, and the old object stops reporting.
        updateRegistration(2, automationsData);
        this.automationsData = automationsData;
        synchronized(this) {
            // 0x4 marks the data object as replaced. It is inside 0x1e, so the list and item
            // binding are read again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the changed object was registered in. fieldId 0 means the whole
        // object changed.
        switch (localFieldId) {
            case 0 : {
                ViewModel viewModel = (ViewModel) object;
                // View-model changes set only 0x1, which is outside 0x1e, so the rebind they
                // request updates no view here.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                ObservableList mergedWrappers = (ObservableList) object;
                return onAutomationsDataMergedWrappers(fieldId);
            }
            case 2 : {
                ReportAutomationsFragmentData automationsData = (ReportAutomationsFragmentData) object;
                return onChangeAutomationsData(fieldId);
            }
        }
        return false;
    }
    /**
     * A whole-list change of the merged wrapper list sets 0x2, so the next pass hands the list to
     * the adapter again.
     */
    public final boolean onAutomationsDataMergedWrappers(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change sets 0x4, field 183 sets 0x8 and field 185 sets 0x2. For example, 185
     * gives 0x2, and 0x2 & 0x1e is non-zero, so the adapter is refreshed.
     */
    public final boolean onChangeAutomationsData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 183) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 185) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags together under the lock. A change that arrives during this
        // pass then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReportAutomationsFragmentData automationsData = this.automationsData;
        MergeObservableList<AutomationWrapper> automationsDataMergedWrappers = null;
        ItemBinding<AutomationWrapper> automationsDataItemBinding = null;
        // Example: after invalidateAll the flags are 0x10, and 0x10 & 0x1e is non-zero, so the
        // list is fetched. With null data, both the list and the item binding stay null.
        if ((dirtyFlags & 0x1eL) != 0) {
            if (automationsData != null) {
                automationsDataMergedWrappers = automationsData.mergedWrappers;
                automationsDataItemBinding = automationsData.itemBinding;
            }
            // Points the slot-1 listener at the current list, or drops it when the list is null,
            // so edits to that list set 0x2.
            updateRegistration(1, automationsDataMergedWrappers);
        }
        // Listeners are attached only on a full invalidate, since the callback objects are fixed
        // at construction.
        if ((dirtyFlags & 0x10L) != 0) {
            this.buttonLayout.setOnClickListener(mCallback1);
            this.downButton.setOnClickListener(mCallback3);
            this.upButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // Both arguments may be null when no data object is set.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, automationsDataItemBinding, automationsDataMergedWrappers);
        }
    }

    /**
     * Maps each callback's source id to an action on the data object. A click while no data object
     * is set does nothing.
     */
    @Override
    public final void onClicked(int sourceId, View view) {
        switch(sourceId) {
            case 1: {
                ReportAutomationsFragmentData automationsData = this.automationsData;
                boolean hasAutomationsData = false;

                hasAutomationsData = (automationsData) != (null);
                if (hasAutomationsData) {
                    // Starts editing a new wrapper built with the data's recorded time zone.
                    automationsData.setEditedWrapper(new AutomationWrapper(automationsData.recordedTimeZone));
                }
                break;
            }
            case 2: {
                ReportAutomationsFragmentData automationsData = this.automationsData;
                boolean hasAutomationsData = false;

                hasAutomationsData = (automationsData) != (null);
                if (hasAutomationsData) {
                    automationsData.cancel();
                }
                break;
            }
            case 3: {
                ReportAutomationsFragmentData automationsData = this.automationsData;
                boolean hasAutomationsData = false;

                hasAutomationsData = (automationsData) != (null);
                if (hasAutomationsData) {
                    automationsData.requestRefresh();
                }
                break;
            }
        }
    }
    /**
     * Bits: 0x1 view model, 0x2 merged list, 0x4 data object, 0x8 data field 183, 0x10 full
     * invalidate. The field starts with every bit set, and the constructor's invalidateAll then
     * narrows it to 0x10.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
