/*
 * Binds the revoke-permissions screen. It sizes the dashboard header from the view model's tablet
 * and portrait flags, keeps a RecyclerView adapter on the permissions data's item list and item
 * binding, and sends two button clicks to that data object. Setters and observed changes only set
 * bits in mDirtyFlags and request a rebind. executeBindings clears those bits under the lock and
 * runs only the steps whose mask they hit. Slot 0 observes the view model, slot 1 the item list
 * and slot 2 the permissions data.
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
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderView;
import de.quadato.smokerapp.datasetviews.searchtextbox.SearchTextBox;
import de.quadato.smokerapp.fragments.revoke.RevocablePermission;
import de.quadato.smokerapp.fragments.revoke.RevokePermissionsData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public final class RevokePermissionsScreenBindingImpl extends RevokePermissionsScreenBinding implements OnClickListener.Listener {

    /**
     * Untagged views mapped by layout id to slots 5 to 9. searchTextBox and textView come from
     * slots 8 and 6 of this map.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subHeader, 5);
        sViewsWithIds.put(R.id.txtMainTitle1, 6);
        sViewsWithIds.put(R.id.searchLayout, 7);
        sViewsWithIds.put(R.id.sevSearch, 8);
        sViewsWithIds.put(R.id.buttonLayout, 9);
    }
    /**
     * Kept only in this class, since the base type has no field for it. It comes from slot 3 of
     * the bindings array.
     */
    @NonNull
    public final AutoSizeImageButton cancelButton;
    @Nullable
    public final OnClickListener mCallback5;
    @Nullable
    public final OnClickListener mCallback6;

    public RevokePermissionsScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Collects 10 views. Tagged ones sit at 0 to 4: root, header, recycler view, cancel button
        // and image button. The id-mapped ones sit at 5 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private RevokePermissionsScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[4]
            , (DashboardHeaderView) bindings[1]
            , (RecyclerView) bindings[2]
            , (SearchTextBox) bindings[8]
            , (AutoSizeTextView) bindings[6]
            );
        this.imageButton.setTag(null);
        this.dashboardHeaderView.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.cancelButton = (AutoSizeImageButton) bindings[3];
        this.cancelButton.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // In executeBindings, source id 1 goes to cancelButton and id 2 to imageButton. Both exist
        // before invalidateAll schedules the pass that attaches them.
        mCallback5 = new OnClickListener(this, 1);
        mCallback6 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-invalidate bit. It lies in both 0x59 and 0x66, so this one flag
                // reruns every step.
                mDirtyFlags = 0x40L;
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
        // Both ids go through their setters, which register listeners and set dirty bits. Unknown
        // ids return false.
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else if (72 == variableId) {
            setPermissionsData((RevokePermissionsData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        // Moves the slot-0 listener to the new view model, so its field changes reach
        // onFieldChange case 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x1 is inside 0x59, so a new view model recomputes the header height.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    @Override
    public final void setPermissionsData(@Nullable RevokePermissionsData permissionsData) {
        // Moves the slot-2 listener to the current permissions data. 0x4 then puts the adapter
        // step (mask 0x66) into the next pass.
        updateRegistration(2, permissionsData);
        this.mPermissionsData = permissionsData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // View-model events: whole-object 0 sets 0x1, field 178 sets 0x8 and field 176 sets
            // 0x10. All three are in 0x59 and affect only the header.
            case 0 : {
                ViewModel viewModel = (ViewModel) object;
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
            case 1 : {
                MergeObservableList allItems = (MergeObservableList) object;
                return onPermissionsDataAllItems(fieldId);
            }
            case 2 : {
                RevokePermissionsData permissionsData = (RevokePermissionsData) object;
                return onChangePermissionsData(fieldId);
            }
        }
        return false;
    }
    /**
     * A whole-list change of allItems sets 0x2, so the next pass hands the list to the adapter
     * again.
     */
    public final boolean onPermissionsDataAllItems(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Data events: whole-object 0 sets 0x4, field 183 sets 0x20 and field 270 sets 0x2. All three
     * are in 0x66, so each one re-reads allItems and itemBinding.
     */
    public final boolean onChangePermissionsData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 183) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 270) {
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
        // Takes and resets the flags together, so changes made during the pass schedule another
        // pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewModel viewModel = mViewModel;
        RevokePermissionsData permissionsData = mPermissionsData;
        boolean smallHeader = false;
        boolean notCompact = false;

        if ((dirtyFlags & 0x59L) != 0) {
            // notCompact is true when the view model is null or reports isTablet false. The branch
            // taken is then recorded as 0x100 for true or 0x80 for false, and 0x100 later guards
            // the portrait check.
            notCompact = !(viewModel != null ? viewModel.isTablet() : false);
            if((dirtyFlags & 0x59L) != 0) {
                if(notCompact) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        MergeObservableList<RevocablePermission> permissionsDataAllItems = null;
        ItemBinding<RevocablePermission> permissionsDataItemBinding = null;
        // Mask 0x66 covers the item list, the data object, data field 183 and full invalidate.
        // With null data, both the list and the item binding stay null.
        if ((dirtyFlags & 0x66L) != 0) {
            if (permissionsData != null) {
                permissionsDataAllItems = permissionsData.allItems;
                permissionsDataItemBinding = permissionsData.itemBinding;
            }
            // Points the slot-1 listener at the current list, or drops it when the list is null,
            // so list edits set 0x2.
            updateRegistration(1, permissionsDataAllItems);
        }
        // isPortrait is consulted only when 0x100 was set above, that is, when notCompact held in
        // this pass. Otherwise notPortrait is false.
        boolean notPortrait = (dirtyFlags & 0x100L) != 0 ? !(viewModel != null ? viewModel.isPortrait() : false) : false;
        float headerHeight = 0f;
        if ((dirtyFlags & 0x59L) != 0) {
            // the small header is used only when the view model is neither compact nor portrait
            if (notCompact) {
                // Example: a null view model gives notCompact true and notPortrait true, so
                // smallHeader is true and header_height_small is used. isTablet true gives
                // notCompact false, so smallHeader stays false and header_height_default is used.
                smallHeader = notPortrait;
            }
            if((dirtyFlags & 0x59L) != 0) {
                // Marks the chosen header branch: 0x400 for small, 0x200 for default.
                dirtyFlags |= smallHeader ? 0x400L : 0x200L;
            }
            // getDimension resolves through the header view's resources, so the height is in
            // pixels for the current configuration.
            headerHeight = this.dashboardHeaderView.getResources().getDimension(smallHeader ? R.dimen.header_height_small : R.dimen.header_height_default);
        }
        // Click listeners are set only on a full invalidate, because the callback objects are
        // fixed at construction.
        if ((dirtyFlags & 0x40L) != 0) {
            this.imageButton.setOnClickListener(mCallback6);
            this.cancelButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x59L) != 0) {
            // Applies the height through the app's binding adapter every time the header mask is
            // hit.
            ViewBindingAdapter.setLayoutHeight(this.dashboardHeaderView, headerHeight);
        }
        if ((dirtyFlags & 0x66L) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, permissionsDataItemBinding, permissionsDataAllItems);
        }
    }

    @Override
    public final void onClicked(int sourceId, View view) {
        switch(sourceId) {
            case 1: {
                RevokePermissionsData permissionsData = mPermissionsData;
                boolean hasPermissionsData = false;

                hasPermissionsData = (permissionsData) != (null);
                if (hasPermissionsData) {
                    permissionsData.cancel();
                }
                break;
            }
            case 2: {
                RevokePermissionsData permissionsData = mPermissionsData;
                boolean hasPermissionsData = false;

                hasPermissionsData = (permissionsData) != (null);
                if (hasPermissionsData) {
                    permissionsData.confirm();
                }
                break;
            }
        }
    }
    /**
     * Bits: 0x1 view model, 0x2 item list, 0x4 data object, 0x8 view-model field 178, 0x10
     * view-model field 176, 0x20 data field 183, 0x40 full invalidate. Higher bits only mark
     * branches inside executeBindings. The field starts all-ones until the constructor's
     * invalidateAll sets 0x40.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
