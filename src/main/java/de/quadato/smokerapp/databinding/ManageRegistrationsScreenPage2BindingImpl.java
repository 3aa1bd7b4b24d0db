/*
 * Keeps the second registrations page in step with two bound variables, a ViewModel and a
 * ManageRegistrationsData. Setters and observed-field callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock, then updates
 * only the affected views. The view model's tablet and portrait values decide the header height,
 * and the data's item binding and filtered list feed the RecyclerView adapter. The three buttons
 * pass clicks back into the data object through onClicked.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.fragments.manageregistrations.ManageRegistrationsData;
import de.quadato.smokerapp.fragments.manageregistrations.ProviderInfoWrapper;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

public final class ManageRegistrationsScreenPage2BindingImpl extends ManageRegistrationsScreenPage2Binding implements OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final de.quadato.views.autosizeimagebutton.AutoSizeImageButton addButton;
    @NonNull
    private final de.quadato.views.buttonlayout.RelativeButtonLayout removeButton;
    @NonNull
    private final android.widget.RelativeLayout headerLayout;

    /**
     * Maps the ids of the title and the search view, which have no binding expression, to slots 6
     * and 7 of the array filled by mapBindings.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtMainTitle1, 6);
        sViewsWithIds.put(R.id.sevSearch, 7);
    }
    @NonNull
    public final AutoSizeImageButton cancelButton;
    @Nullable
    public final OnClickListener cancelClickListener;
    @Nullable
    public final OnClickListener removeClickListener;
    @Nullable
    public final OnClickListener addClickListener;

    public ManageRegistrationsScreenPage2BindingImpl(
            @NonNull View view,
            @Nullable DataBindingComponent bindingComponent
    ) {
        // The eight slots are 0 content layout, 1 header, 2 remove button, 3 recycler view, 4
        // cancel button, 5 add button, 6 title and 7 search view, matching the casts in the
        // private constructor.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
    }
    private ManageRegistrationsScreenPage2BindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            @NonNull Object[] bindings
    ) {
        super(bindingComponent, root
            , (RelativeButtonLayout) bindings[2]
            , (AutoSizeImageButton) bindings[5]
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[3]
            , (SearchView) bindings[7]
            , (RelativeLayout) bindings[1]
            , (AutoSizeTextView) bindings[6]
            );
        this.addButton = (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[5];
        this.removeButton = (de.quadato.views.buttonlayout.RelativeButtonLayout) bindings[2];
        this.headerLayout = (android.widget.RelativeLayout) bindings[1];
        this.addButton.setTag(null);
        this.removeButton.setTag(null);
        this.cancelButton = (AutoSizeImageButton) bindings[4];
        this.cancelButton.setTag(null);
        this.contentLayout.setTag("Page 2");
        this.recyclerView.setTag(null);
        this.headerLayout.setTag(null);
        setRootTag(root);
        // listeners
        cancelClickListener = new OnClickListener(this, 2);
        removeClickListener = new OnClickListener(this, 3);
        addClickListener = new OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings attaches the click listeners and
        // computes both the header height and the adapter.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x40 alone lies inside both masks 0x59 and 0x66
                // tested in executeBindings and also passes the listener check.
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
        // Only the variable ids 224 and 72 belong to this layout; any other id returns false and
        // leaves the binding unchanged.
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
    public final void setViewModel(@Nullable ViewModel viewModel) {
        // Registering in slot 0 moves the change listener from the previous view model to this
        // one, so its later property changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    @Override
    public final void setRegistrationsData(@Nullable ManageRegistrationsData data) {
        // Slot 1 follows the data object itself; its filtered list is observed separately in slot
        // 2 once executeBindings reads it.
        updateRegistration(1, data);
        this.mRegistrationsData = data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when the change maps to a dirty bit, which tells the base class to
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                // view model: whole object, tablet, portrait
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                else if (fieldId == 178) {
                    // Fields 178 and 176 each set their own bit, but both bits fall under mask
                    // 0x59, so either change recomputes the header height.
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
            case 1 :
                return onChangeData(fieldId);
            case 2 :
                return onChangeDataProviders(fieldId);
        }
        return false;
    }
    /**
     * Field 0 is the whole data object, field 183 sets 0x20 and field 277 sets 0x4; all three bits
     * lie in mask 0x66, so each leads to the adapter being set again.
     */
    public final boolean onChangeData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 183) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 277) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 0 here means the filtered list itself changed; it shares bit 0x4 with data field 277.
     */
    public final boolean onChangeDataProviders(int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes that arrive during this
            // pass set fresh bits for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewModel vm = this.mViewModel;
        ManageRegistrationsData data = this.mRegistrationsData;
        boolean notTablet = false;
        boolean smallHeader = false;
        ItemBinding<ProviderInfoWrapper> itemBinding = null;
        ObservableArrayList<ProviderInfoWrapper> dataProviders = null;
        float headerHeight = 0f;

        // Mask 0x59 joins the view model, fields 178 and 176 and invalidateAll; 0x80 and 0x100
        // only record the branch taken, in this local copy.
        if ((dirtyFlags & 0x59L) != 0) {
                notTablet = !(vm != null ? vm.isTablet() : false);
            if(notTablet) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        if ((dirtyFlags & 0x66L) != 0) {
                if (data != null) {
                    itemBinding = data.itemBinding;
                    dataProviders = data.filteredItems;
                }
                // Re-registers slot 2 on the current filtered list, or on null when data is null,
                // so additions to and removals from the list set bit 0x4.
                updateRegistration(2, dataProviders);
        }

        if ((dirtyFlags & 0x100L) != 0) {
                // Read only on phones, since 0x100 is set only when isTablet is false or the view
                // model is null.
                smallHeader = !(vm != null ? vm.isPortrait() : false);
        }
        if ((dirtyFlags & 0x59L) != 0) {
                // the small header is used only on a phone outside portrait mode
                if(!notTablet) {
                        smallHeader = false;
                }
                dirtyFlags |= smallHeader ? 0x400L : 0x200L;
                // With a null view model both reads default to false, so notTablet and smallHeader
                // are true and header_height_small is used.
                headerHeight = headerLayout.getResources().getDimension(smallHeader ? R.dimen.header_height_small : R.dimen.header_height_default);
        }
        // Listeners are attached only on a full invalidation; after that they stay as set.
        if ((dirtyFlags & 0x40L) != 0) {
            this.addButton.setOnClickListener(addClickListener);
            this.removeButton.setOnClickListener(removeClickListener);
            this.cancelButton.setOnClickListener(cancelClickListener);
        }
        if ((dirtyFlags & 0x66L) != 0) {
            // itemBinding and dataProviders stay null when data is null and are passed to the
            // adapter helper as such.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, dataProviders);
        }
        if ((dirtyFlags & 0x59L) != 0) {
            ViewBindingAdapter.setLayoutHeight(this.headerLayout, headerHeight);
        }
    }

    @Override
    public final void onClicked(int sourceId, View view) {
        // sourceId is the id each listener was built with in the constructor: 1 add, 2 cancel, 3
        // remove; any other id does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                ManageRegistrationsData data = this.mRegistrationsData;
                if (data != null) {
                    data.onAddClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ManageRegistrationsData data = this.mRegistrationsData;
                if (data != null) {
                    data.cancel();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ManageRegistrationsData data = this.mRegistrationsData;
                if (data != null) {
                    data.onRemoveRequested();
                }
                break;
            }
        }
    }
    // dirty flags, one bit per observed value
    public long mDirtyFlags = 0xffffffffffffffffL;
}
