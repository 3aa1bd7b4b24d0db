/*
 * Binds a layout to an ArmingAutomationsFragmentData in two ways: it fills a RecyclerView from the
 * data's items and itemBinding, and it sends three button clicks to startEditing, cancel and
 * finish on that data. Change notifications from the data object and from its items list arrive in
 * onFieldChange, which sets bits in dirtyFlags. A later rebind runs executeBindings, which takes
 * and clears those bits and updates only the views they cover. Only invalidateAll sets bit 0x10,
 * and that bit forces both the click listener wiring and the adapter update. Each click handler
 * reads mFragmentData at click time and does nothing while it is null.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.collections.observable.MergeObservableList;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.armingautomations.ArmingAutomationsFragmentData;
import de.quadato.smokerapp.fragments.armingautomations.AutomationWrapper;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

public final class ArmingAutomationsScreenPage1BindingImpl extends ArmingAutomationsScreenPage1Binding implements OnClickListener.Listener {

    /**
     * Places the views with ids topLayout and bottomLayout at slots 5 and 6 of the seven-slot
     * array that mapBindings fills; the constructor casts only slots 0 to 4.
     */
    @Nullable
    public static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.topLayout, 5);
        viewIdToIndex.put(R.id.bottomLayout, 6);
    }

    /**
     * Pending-update bits, guarded by synchronized(this): 0x2 for a change of the items list or
     * fragment data field id 185, 0x4 for a new fragment data object or its field id 0, 0x8 for
     * its field id 183, and 0x10 for a full invalidation. The initial -1 is replaced by 0x10 when
     * the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;
    /**
     * Built with this binding and source id 3; onClicked maps id 3 to finish, id 1 to startEditing
     * and id 2 to cancel.
     */
    @Nullable
    public final OnClickListener action3Listener;
    @Nullable
    public final OnClickListener action1Listener;
    @Nullable
    public final OnClickListener action2Listener;

    public ArmingAutomationsScreenPage1BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills seven slots from the view tree under root and uses viewIdToIndex for
        // the two views looked up by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdToIndex));
    }

    private ArmingAutomationsScreenPage1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root
                , (RelativeButtonLayout) bindings[1]
                , (AutoSizeImageButton) bindings[4]
                , (AutoSizeImageButton) bindings[3]
                , (RecyclerView) bindings[2]
                );
        // The looked-up views get their tags reset to null, and the root then receives the
        // binding's own tag through setRootTag.
        this.buttonLayout.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.automationList.setTag(null);
        setRootTag(root);
        // listeners
        action3Listener = new OnClickListener(this, 3);
        action1Listener = new OnClickListener(this, 1);
        action2Listener = new OnClickListener(this, 2);
        // Sets dirtyFlags to 0x10 and requests the first rebind, which attaches the click
        // listeners and the adapter.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Replaces every pending bit with 0x10 rather than OR-ing it in, because 0x10 lies in both
        // masks of executeBindings and so already covers every view update.
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 224 selects the view model and 72 the fragment data; any other id returns
        // false, so the caller learns that this layout has no such variable.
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
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        // Only stored: no dirty bit is set, no rebind is requested, and executeBindings never
        // reads mViewModel.
        this.mViewModel = ViewModel;
    }

    @Override
    public final void setFragmentData(@Nullable ArmingAutomationsFragmentData FragmentData) {
        // Observes the new data as local field 2, so its property changes come back through
        // onFieldChange case 2. The dirty bit and rebind request that follow rebuild the adapter
        // from the new object even if it never fires a property.
        updateRegistration(2, FragmentData);
        this.mFragmentData = FragmentData;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId tells which registered observable fired: 1 is the items list registered in
        // executeBindings, and 2 is the fragment data registered in setFragmentData. A true result
        // reports that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onFragmentDataItems(fieldId);
            case 2 :
                return onFragmentData(fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 from the items list counts; any other id returns false and leaves dirtyFlags
     * unchanged.
     */
    public final boolean onFragmentDataItems(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Maps fragment data property ids to bits: 0 to 0x4, 183 to 0x8 and 185 to 0x2. All three bits
     * lie in the 0x1e mask, so each causes a fresh read of items and itemBinding and a new
     * setAdapter call.
     */
    public final boolean onFragmentData(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 183: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 185: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Snapshot and clear the bits under the lock, so a change that arrives while the views are
        // being updated sets new bits for another pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemBinding<AutomationWrapper> fragmentDataItemBinding = null;
        MergeObservableList<AutomationWrapper> fragmentDataItems = null;
        ArmingAutomationsFragmentData fragmentData = mFragmentData;

        // 0x1e is 0x2|0x4|0x8|0x10. When fragmentData is null, items and itemBinding stay null,
        // and that null pair is still passed to setAdapter below.
        if ((dirtyFlags & 0x1eL) != 0) {
                if (fragmentData != null) {
                    // read fragmentData.items
                    fragmentDataItems = fragmentData.items;
                    // read fragmentData.itemBinding
                    fragmentDataItemBinding = fragmentData.itemBinding;
                }
            // Registers the current items list as local field 1 in place of the list observed
            // before, so a list swapped inside the data is followed from now on.
            updateRegistration(1, fragmentDataItems);
        }
        // Only a full invalidation wires the clicks: buttonLayout goes to id 1 (startEditing),
        // firstButton to id 3 (finish) and secondButton to id 2 (cancel).
        if ((dirtyFlags & 0x10L) != 0) {
            this.buttonLayout.setOnClickListener(this.action1Listener);
            this.firstButton.setOnClickListener(this.action3Listener);
            this.secondButton.setOnClickListener(this.action2Listener);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.automationList, fragmentDataItemBinding, fragmentDataItems);
        }
    }

    @Override
    public final void onClicked(int sourceId, View view) {
        // fragmentData
        ArmingAutomationsFragmentData fragmentData = mFragmentData;
        // fragmentData != null
        boolean fragmentDataJavaLangObjectNull = false;

        // Each case checks mFragmentData again, because it can be set to null after the listeners
        // were attached; a click then does nothing.
        switch (sourceId) {
            case 1: {
                // fragmentData != null
                fragmentDataJavaLangObjectNull = (fragmentData) != (null);
                if (fragmentDataJavaLangObjectNull) {
                    // Starts editing a new AutomationWrapper built with the data's
                    // defaultTimeZone.
                    fragmentData.startEditing(new AutomationWrapper(fragmentData.defaultTimeZone));
                }
                break;
            }
            case 2: {
                // fragmentData != null
                fragmentDataJavaLangObjectNull = (fragmentData) != (null);
                if (fragmentDataJavaLangObjectNull) {
                    fragmentData.cancel();
                }
                break;
            }
            case 3: {
                // fragmentData != null
                fragmentDataJavaLangObjectNull = (fragmentData) != (null);
                if (fragmentDataJavaLangObjectNull) {
                    fragmentData.finish();
                }
                break;
            }
        }
    }
}
