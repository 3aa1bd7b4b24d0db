/*
 * Binds the tasks screen to a ViewModel and a TasksFragmentData by marking changes as bits in
 * mDirtyFlags and requesting a rebind. executeBindings then clears the bits and updates only the
 * affected views. The view model drives the header height and the task count text, and the
 * fragment data supplies the task list and item binding for the RecyclerView. The action button
 * sends clicks through onClicked to the fragment data. Observers use three slots: 0 the view
 * model, 1 the merged task list registered during executeBindings, 2 the fragment data.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.collections.observable.MergeObservableList;
import de.quadato.common.globalization.Strings;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderView;
import de.quadato.smokerapp.fragments.tasks.TaskItem;
import de.quadato.smokerapp.fragments.tasks.TasksFragmentData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import unnamed.CoreUtils;

public final class TasksScreenBindingImpl extends TasksScreenBinding implements OnClickListener.Listener {

    /**
     * Places the view with id anchorView at index 6 of the seven-slot bindings array.
     */
    @Nullable
    public static final SparseIntArray viewIndexMap;
    // Listeners
    @Nullable
    public final OnClickListener mInternalCallback3;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.anchorView, 6);
    }

    /**
     * Bits: 0x1 view model replaced, 0x2 task list changed or fragment data field 7, 0x4 fragment
     * data replaced, 0x8, 0x10 and 0x20 view model fields 178, 176 and 255, 0x40 fragment data
     * field 8, 0x80 full invalidation.
     */
    public long mDirtyFlags = -1L;

    public TasksScreenBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // 使用 mapBindings 方法，将资源文件定义的ID映射到对应的View
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewIndexMap));
    }

    /**
     * Slot layout: 0 the FrameLayout root, 1 header, 2 actionLayout, 3 actionsText, 4
     * actionButton, 5 itemsList, 6 anchorView. anchorView is the only one whose tag is not reset
     * below.
     */
    private TasksScreenBindingImpl(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        super(bindingComponent, view
                , (View) bindings[6], (DashboardHeaderView) bindings[1]
                , (AppCompatImageButton) bindings[4], (RecyclerView) bindings[5]
                , (RelativeLayout) bindings[2], (AutoSizeTextView) bindings[3]
        );
        this.headerView.setTag(null);
        this.actionButton.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.itemsList.setTag(null);
        this.actionLayout.setTag(null);
        this.actionsText.setTag(null);
        setRootTag(view);
        // listeners
        this.mInternalCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns 0x80 outright. Every mask in executeBindings includes 0x80, so all views
                // are set again, including the click listener and translationZ.
                mDirtyFlags = 0x80L;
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
        // Only ids 224 and 72 are accepted; any other returns false without touching state.
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else if (72 == variableId) {
            setFragmentData((TasksFragmentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    @Override
    public final void setFragmentData(@Nullable TasksFragmentData FragmentData) {
        // Fragment data uses slot 2 here while slot 1 is the task list; onFieldChange relies on
        // this numbering.
        updateRegistration(2, FragmentData);
        this.fragmentData = FragmentData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case must match the slot used in updateRegistration: 0 view model, 1 merged task
        // list, 2 fragment data. The cast objects in cases 1 and 2 are not used.
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((ViewModel) object, fieldId);
            case 1 :
                MergeObservableList tasks = (MergeObservableList) object;
                return onTasksChanged(fieldId);
            case 2 :
                TasksFragmentData taskData = (TasksFragmentData) object;
                return onTaskDataChanged(fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(ViewModel ViewModel, int fieldId) {
        // Field 255 sets 0x20, which lies only in the count mask 0xa1, so it recomputes the count
        // text without touching the header. Fields 178 and 176 reach only the header mask 0x99.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 178) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 176) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 255) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onTasksChanged(int fieldId) {
        // A change to the merged list sets 0x2, which makes executeBindings reset the adapter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onTaskDataChanged(int fieldId) {
        // Field 7 shares bit 0x2 with list changes, and field 8 sets 0x40. Both fall in the
        // adapter mask 0xc6, so either one reruns the adapter and re-registers slot 1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewModel viewModel = this.viewModel;
        TasksFragmentData fragmentData = this.fragmentData;
        boolean notTablet;
        String actionsCountText;
        // 0xb9 is the union of the header mask 0x99 and the count mask 0xa1; all of these are view
        // model bits or full invalidation.
        if ((dirtyFlags & 0xb9L) != 0) {
            long headerDirty = dirtyFlags & 0x99L;
            if (headerDirty != 0) {
                // A null view model counts as not a tablet, which sets 0x200 and lets the portrait
                // check below run.
                notTablet = !(viewModel != null ? viewModel.isTablet() : false);
                if (headerDirty != 0) {
                    if (notTablet) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
            else {
                notTablet = false;
            }
            long countDirty = dirtyFlags & 0xa1L;
            if (countDirty != 0) {
                long viewModelNumTasks;
                if (viewModel != null) {
                    // The count comes from the view model, not from the fragment data's list; a
                    // null model gives 0.
                    viewModelNumTasks = viewModel.getNumTasks();
                }
                else {
                    viewModelNumTasks = 0L;
                }
                // Example: 3 tasks is plural, giving "3" with the actions string; exactly 1 uses
                // the singular string.
                boolean plural = viewModelNumTasks != 1L;
                String checkViewModelNumTasks = String.valueOf(viewModelNumTasks);
                if (countDirty != 0) {
                    dirtyFlags |= plural ? 0x800L : 0x400L;
                }
                actionsCountText = CoreUtils.concatTwo(checkViewModelNumTasks,
                        Strings.getString(plural ? R.string.tasks_txtActionableItems_actions
                        : R.string.tasks_txtActionableItems_action));
            }
            else {
                actionsCountText = null;
            }
        }
        else {
            notTablet = false;
            actionsCountText = null;
        }
        MergeObservableList<TaskItem> fragmentDataAllItems;
        ItemBinding<TaskItem> fragmentDataItemBinding;
        if ((dirtyFlags & 0xc6L) != 0) {
            if (fragmentData != null) {
                fragmentDataAllItems = fragmentData.allItems;
                fragmentDataItemBinding = fragmentData.itemBinding;
            }
            else {
                fragmentDataAllItems = null;
                fragmentDataItemBinding = null;
            }
            // Moves the slot 1 observer to the current allItems, so changes in a replaced list no
            // longer come back here.
            updateRegistration(1, fragmentDataAllItems);
        }
        else {
            fragmentDataItemBinding = null;
            fragmentDataAllItems = null;
        }
        boolean useSmallHeader;
        if ((dirtyFlags & 0x200L) != 0) {
            // Reached only for non-tablets with the header mask dirty; a null model reads as not
            // portrait, so the small header is chosen.
            useSmallHeader = !(viewModel != null ? viewModel.isPortrait() : false);
        }
        else {
            useSmallHeader = false;
        }
        long heightDirty = dirtyFlags & 0x99L;
        float headerHeight;
        if (heightDirty != 0) {
            // the small header is only used when neither flag is set
            if (!notTablet) {
                useSmallHeader = false;
            }
            if (heightDirty != 0) {
                dirtyFlags |= useSmallHeader ? 0x2000L : 0x1000L;
            }
            // Example: a phone in landscape gets header_height_small; a tablet or a phone in
            // portrait gets header_height_default.
            headerHeight = this.headerView.getResources()
                    .getDimension(useSmallHeader ? R.dimen.header_height_small : R.dimen.header_height_default);
        }
        else {
            headerHeight = 0f;
        }

        if ((dirtyFlags & 0x99L) != 0) {
            ViewBindingAdapter.setLayoutHeight(this.headerView, headerHeight);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The listener object never changes, so it is attached only on full invalidation,
            // together with the fixed elevation.
            this.actionButton.setOnClickListener(this.mInternalCallback3);
            ViewBindingAdapter.setTranslationZ(this.actionLayout, "3dp");
        }
        if ((dirtyFlags & 0xc6L) != 0) {
            // Either value may be null when fragmentData is null.
            BindingRecyclerViewAdapters.setAdapter(this.itemsList, fragmentDataItemBinding, fragmentDataAllItems);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // Guarded by 0xa1, the mask that computed actionsCountText, so the null fallback is
            // never written.
            this.actionsText.setText(actionsCountText);
        }
    }

    @Override
    public final void onClicked(final int sourceId , final View callbackArg_0) {
        // sourceId is not checked, since this binding creates only one listener (id 1). Fragment
        // data is read at click time, and a click with none set does nothing.
        TasksFragmentData fragmentData = this.fragmentData;
        boolean fragmentDataJavaLangObjectNull = false;



        fragmentDataJavaLangObjectNull = (fragmentData) != (null);
        if (fragmentDataJavaLangObjectNull) {


            fragmentData.notifyCallback();
        }
    }
}
