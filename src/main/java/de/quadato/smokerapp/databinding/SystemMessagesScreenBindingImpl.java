/*
 * Keeps the system messages screen in step with a ViewModel and a SystemMessagesFragmentData.
 * Setters and observer callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits in one locked step, then updates just the
 * views whose bits are set. The header height follows the ViewModel's tablet and portrait state,
 * the RecyclerView adapter follows the fragment data's item binding and message list, and the
 * title follows the message count. The message list is registered as a third observed slot inside
 * executeBindings, so list changes come back through onFieldChange into the same flags.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.globalization.Strings;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderView;
import de.quadato.smokerapp.fragments.systemmessages.ExtendedSystemMessage;
import de.quadato.smokerapp.fragments.systemmessages.SystemMessagesFragmentData;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.customscrollview.CustomScrollView;

import unnamed.CoreUtils;

public final class SystemMessagesScreenBindingImpl extends SystemMessagesScreenBinding {

    /**
     * Maps the csvPageScroller id to index 5 of the bindings array; indexes 0 to 4 are filled by
     * mapBindings without this map.
     */
    @Nullable
    public static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.csvPageScroller, 5);
    }

    /**
     * One bit per source of change: 0x1 view model replaced, 0x2 fragment data replaced, 0x4
     * message list changed or fragment data field 185, 0x8 and 0x10 view model fields 178 and 176,
     * 0x20 and 0x40 fragment data fields 187 and 186, 0x80 full invalidation. The constructor's
     * invalidateAll replaces the starting value of -1 with 0x80.
     */
    public long mDirtyFlags = -1L;

    public SystemMessagesScreenBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // 使用 mapBindings 方法，将资源文件定义的ID映射到对应的View
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIndexMap));
    }

    /**
     * Slot layout of bindings: 0 the FrameLayout root, 1 the header, 2 emptyLayout, 3 titleLabel,
     * 4 messageList, 5 the scroller. A layout whose views sit at other indexes would fail in these
     * casts with a ClassCastException.
     */
    private SystemMessagesScreenBindingImpl(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        super(bindingComponent, view
                , (CustomScrollView) bindings[5], (DashboardHeaderView) bindings[1]
                , (RecyclerView) bindings[4], (RelativeLayout) bindings[2]
                , (AutoSizeTextView) bindings[3]
        );
        // Clears the tags of the bound views and the root FrameLayout before setRootTag tags the
        // root view with this binding.
        this.headerView.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.messageList.setTag(null);
        this.emptyLayout.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(view);
        // Marks everything dirty so the first executeBindings sets every view, including the
        // translationZ that only bit 0x80 triggers.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, folding any pending bits into 0x80. Every mask tested
                // in executeBindings includes 0x80.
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
        // 224 and 72 are the only variable ids this layout accepts; any other id changes nothing
        // and returns false.
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else if (72 == variableId) {
            setFragmentData((SystemMessagesFragmentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        // Moves the slot 0 observer to the new model, so its property changes arrive in
        // onFieldChange as local field 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Only records the change; the views are updated later, when executeBindings runs.
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    @Override
    public final void setFragmentData(@Nullable SystemMessagesFragmentData FragmentData) {
        // Slot 1 observes the fragment data object itself; its message list is registered
        // separately in slot 2 during executeBindings.
        updateRegistration(1, FragmentData);
        this.fragmentData = FragmentData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 view model, 1 fragment data, 2
        // message list. Returning true asks for a rebind; false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((ViewModel) object, fieldId);
            case 1 :
                SystemMessagesFragmentData fragmentData = (SystemMessagesFragmentData) object;
                return onFragmentDataChanged(fieldId);
            case 2 :
                ObservableList messages = (ObservableList) object;
                return onMessagesChanged(fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(ViewModel ViewModel, int fieldId) {
        // Field id 0 gets the same bit as setViewModel. Ids 178 and 176 get their own bits, and
        // both of those fall only in the header mask 0x99.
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
        return false;
    }
    public final boolean onFragmentDataChanged(int fieldId) {
        // Field 185 shares bit 0x4 with list changes, so it reruns the adapter update. Field 187
        // (0x20) feeds only the title mask 0xa2, and 186 (0x40) only the adapter mask 0xc6.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 187) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 186) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 185) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onMessagesChanged(int fieldId) {
        // A list change reported with field id 0 sets 0x4, which makes executeBindings hand the
        // list and item binding to the adapter again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the flags under the lock, so changes arriving during the rest of
            // this method are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewModel viewModel = this.viewModel;
        SystemMessagesFragmentData fragmentData = this.fragmentData;
        // 0x99 covers the view model bits 0x1, 0x8 and 0x10 plus full invalidation; only these can
        // change the header height.
        long headerDirty = dirtyFlags & 0x99L;
        boolean notTablet;
        if (headerDirty != 0) {
            // A null view model counts as not a tablet. The 0x200 bit set here is what lets the
            // portrait check below run.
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
        ItemBinding<ExtendedSystemMessage> fragmentDataItemBinding;
        ObservableArrayList fragmentDataMessages;
        String titleText;
        // 0xe6 is the union of the adapter mask 0xc6 and the title mask 0xa2; fragment data is
        // read only when one of them is dirty.
        if ((dirtyFlags & 0xe6L) != 0) {
            if ((dirtyFlags & 0xc6L) != 0) {
                if (fragmentData != null) {
                    fragmentDataItemBinding = fragmentData.itemBinding;
                    fragmentDataMessages = fragmentData.messages;
                }
                else {
                    fragmentDataMessages = null;
                    fragmentDataItemBinding = null;
                }
                // Re-registers slot 2 on whichever list is current, so replacing fragmentData or
                // its list moves the observer; null goes in when fragmentData is null.
                updateRegistration(2, fragmentDataMessages);
            }
            else {
                fragmentDataMessages = null;
                fragmentDataItemBinding = null;
            }
            long titleDirty = dirtyFlags & 0xa2L;
            if (titleDirty != 0) {
                int fragmentDataNumMessages;
                if (fragmentData != null) {
                    // totalSize, not the size of messages, drives the title; missing fragment data
                    // counts as 0.
                    fragmentDataNumMessages = fragmentData.totalSize;
                }
                else {
                    fragmentDataNumMessages = 0;
                }
                String checkFragmentDataNumMessages = String.valueOf(fragmentDataNumMessages);
                // Example: totalSize 1 gives "1" with the singular message string, while 0 or 5
                // use the plural string.
                boolean plural = fragmentDataNumMessages != 1;
                if (titleDirty != 0) {
                    dirtyFlags |= plural ? 0x800L : 0x400L;
                }
                titleText = CoreUtils.concatTwo(checkFragmentDataNumMessages,
                        Strings.getString(plural ? R.string.system_messages_txtnumMessages_messages
                        : R.string.system_messages_txtnumMessages_message));
            }
            else {
                titleText = null;
            }
        }
        else {
            fragmentDataMessages = null;
            titleText = null;
            fragmentDataItemBinding = null;
        }
        boolean useSmallHeader;
        // 0x200 is set only when the header mask is dirty and the device is not a tablet, so
        // portrait is read only then; a null model reads as not portrait.
        if ((dirtyFlags & 0x200L) != 0) {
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
            // Example: a phone in landscape has notTablet true and useSmallHeader true, giving
            // header_height_small. A tablet, or a phone in portrait, gets header_height_default. A
            // null model gives the small height.
            headerHeight = this.headerView.getResources()
                    .getDimension(useSmallHeader ? R.dimen.header_height_small : R.dimen.header_height_default);
        }
        else {
            headerHeight = 0f;
        }

        if ((dirtyFlags & 0x99L) != 0) {
            // Guarded by the same mask that computed headerHeight, so the 0f fallback is never
            // written to the view.
            ViewBindingAdapter.setLayoutHeight(this.headerView, headerHeight);
        }
        if ((dirtyFlags & 0xc6L) != 0) {
            // Both values may be null when fragmentData is null; they are passed to
            // BindingRecyclerViewAdapters as they are.
            BindingRecyclerViewAdapters.setAdapter(this.messageList, fragmentDataItemBinding, fragmentDataMessages);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Runs only on full invalidation, since the elevation value is fixed.
            ViewBindingAdapter.setTranslationZ(this.emptyLayout, "3dp");
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // Guarded by 0xa2, the mask that computed titleText, so the null fallback is never
            // written.
            this.titleLabel.setText(titleText);
        }
    }
}
