/*
 * Connects the views of the manage-sirens screen to a view model and to fragment data with the
 * Android data binding library. Each setter and each change notification sets a bit in mDirtyFlags
 * and calls requestRebind. The framework then runs executeBindings, which takes a copy of the
 * bits, clears them, and updates only the views whose inputs changed: the location view, the siren
 * selection view and the height of the content header. Clicks on the action and cancel buttons
 * come back through onClicked, which calls save or cancel on the current fragment data.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.location.BuildingTree;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.locationview.LocationView;
import de.quadato.smokerapp.datasetviews.sirenselectionview.SirenSelectionView;
import de.quadato.smokerapp.fragments.managesirens.ManageSirensFragmentData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public final class ManageSirensScreenBindingImpl extends ManageSirensScreenBinding implements OnClickListener.Listener {

    /**
     * Gives layout ids to slots in the nine-entry bindings array that mapBindings fills. This is
     * how slots 6, 7 and 8 are found.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.csvScroller, 6);
        sViewsWithIds.put(R.id.txtMainTitle1, 7);
        sViewsWithIds.put(R.id.relCmsImage, 8);
    }
    @NonNull
    public final LocationView locationView;
    @NonNull
    public final AutoSizeImageButton cancelButton;
    @Nullable
    public final OnClickListener mCallback1;
    @Nullable
    public final OnClickListener mCallback0;

    public ManageSirensScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the view tree under root and returns an array of 9 views, indexed by
        // binding tag or by sViewsWithIds. The private constructor then casts each slot to the
        // type it expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ManageSirensScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[5]
            , (SirenSelectionView) bindings[3]
            , (RelativeLayout) bindings[1]
            , (AutoSizeTextView) bindings[7]
            );
        // mapBindings needed the tags only to find the views, so each bound view has its tag
        // cleared once its slot has been read.
        this.actionButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.locationView = (LocationView) bindings[2];
        this.locationView.setTag(null);
        this.cancelButton = (AutoSizeImageButton) bindings[4];
        this.cancelButton.setTag(null);
        this.sirenSelectionView.setTag(null);
        this.contentLayout.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // onClicked switches on these source ids: 2 belongs to the action button and leads to
        // save, 1 belongs to the cancel button and leads to cancel.
        mCallback1 = new OnClickListener(this, 2);
        mCallback0 = new OnClickListener(this, 1);
        // Sets only 0x80 and schedules the first pass. Every mask that executeBindings tests
        // includes 0x80, so the first pass gives all views their initial values and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This assigns the value instead of ORing it in. Since 0x80 is part of every mask,
            // this one bit is enough to make every block of executeBindings run.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while a change is recorded that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Handles only variable ids 224 and 72. For any other id it returns false, so the
            // caller can tell that the variable is not part of this layout.
            if (224 == variableId) {
                setViewModel((ViewModel) variable);
            }
            else if (72 == variableId) {
                setFragmentData((ManageSirensFragmentData) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        // Registers the new view model in observer slot 0, replacing the previous one. Its
        // property changes then reach onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        // requestRebind schedules a single pass, so several setter calls before that pass lead to
        // one executeBindings over the ORed flags.
        super.requestRebind();
    }
    @Override
    public final void setFragmentData(@Nullable ManageSirensFragmentData fragmentData) {
        // Slot 2 sends notifications from the fragment data to onChangeFragmentData.
        updateRegistration(2, fragmentData);
        this.mFragmentData = fragmentData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 is the view model, 1 the current item, 2 the
        // fragment data. Returning false for a field this layout doesn't use tells the framework
        // no rebind is needed.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                return onChangeFragmentData(fieldId);
            }
            return onChangeCurrentItem(fieldId);
        }
        // changes of the view model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
        }
        else if (fieldId == 178) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
        }
        else if (fieldId == 176) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
        }
        else {
            // Field 182 sets bit 0x2, the same bit as a change inside the current item. The
            // location view then re-reads getCurrentItem() and slot 1 is registered on the item it
            // returns.
            if (fieldId != 182) {
                return false;
            }
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
        }
        return true;
    }
    /**
     * Counts only notifications for the whole observed current item (field id 0) and ignores
     * property-specific ones.
     */
    public final boolean onChangeCurrentItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 means the whole fragment data changed. Field 25 sets 0x20, which reaches only the
     * location view. Field 24 sets 0x40, which reaches only the siren selection view.
     */
    public final boolean onChangeFragmentData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock. A change recorded while the views are being
        // updated then lands in the next pass instead of being wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewModel viewModel = mViewModel;
        ManageSirensFragmentData fragmentData = mFragmentData;
        String fragmentDataBuildingTreeUuid = null;
        boolean viewModelNotTablet;
        NavigationItem viewModelCurrentItem;

        // Mask 0xbf covers every input bit except 0x40, which feeds only the siren selection view
        // and needs nothing from the view model.
        if ((dirtyFlags & 0xbfL) != 0) {
            // Mask 0x99 covers a full rebind, a new view model, and view model fields 178 and 176:
            // exactly the inputs of the header height. A null view model counts as not a tablet.
            if ((dirtyFlags & 0x99L) != 0) {
                // read !viewModel.tablet
                viewModelNotTablet = !(viewModel != null ? viewModel.isTablet() : false);
                if((dirtyFlags & 0x99L) != 0) {
                    if(viewModelNotTablet) {
                            // Bit 0x200 records that the device is not a tablet. Only in that case
                            // is isPortrait read further down.
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            } else {
                viewModelNotTablet = false;
            }
            if ((dirtyFlags & 0xa7L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.currentItem
                        viewModelCurrentItem = viewModel.getCurrentItem();
                    } else {
                        viewModelCurrentItem = null;
                    }
                    // Registers slot 1 on the item the view model returns now, so changes to that
                    // item are followed even after the view model switches to a different one.
                    updateRegistration(1, viewModelCurrentItem);
            } else {
                viewModelCurrentItem = null;
            }
        } else {
            viewModelCurrentItem = null;
            viewModelNotTablet = false;
        }
        BuildingTree fragmentDataBuildingTree;
        if ((dirtyFlags & 0xe7L) != 0) {
            // The tree is read only when the siren view will be updated (mask 0xc4), and the uuid
            // only when the location view will be (mask 0xa7). If the fragment data or the tree is
            // null, both values stay null.
            fragmentDataBuildingTree = (dirtyFlags & 0xc4L) != 0 && fragmentData != null ? fragmentData.buildingTree : null;
            if ((dirtyFlags & 0xa7L) != 0 && fragmentData != null) {
                BuildingTree buildingTree = fragmentData.buildingTree;
                if (buildingTree != null) {
                    // read fragmentData.buildingTree.uuid
                    fragmentDataBuildingTreeUuid = buildingTree.getUuid();
                }
            }
        } else {
            fragmentDataBuildingTreeUuid = null;
            fragmentDataBuildingTree = null;
        }
        boolean smallHeader;
        if ((dirtyFlags & 0x200L) != 0) {
            // read !viewModel.portrait
            smallHeader = !(viewModel != null ? viewModel.isPortrait() : false);
        } else {
            smallHeader = false;
        }
        float layoutHeight;
        if ((dirtyFlags & 0x99L) != 0) {

                // Tablets get the default height. For a tablet in landscape, notTablet is false,
                // so smallHeader is forced to false and header_height_default is used. For a phone
                // in landscape, notTablet is true and portrait is false, so smallHeader is true
                // and header_height_small is used.
                if(!viewModelNotTablet) {
                        smallHeader = false;
                }
            if((dirtyFlags & 0x99L) != 0) {
                if(smallHeader) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                layoutHeight = this.contentLayout.getResources().getDimension(smallHeader ? R.dimen.header_height_small : R.dimen.header_height_default);
        } else {
            layoutHeight = 0.0F;
        }
        // The callback objects are final, so the listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x80L) != 0) {
            this.actionButton.setOnClickListener(mCallback1);
            this.cancelButton.setOnClickListener(mCallback0);
        }
        if ((dirtyFlags & 0xa7L) != 0) {
            // Receives the current item and the building uuid, each of which may be null.
            LocationView.bindItemChild(this.locationView, viewModelCurrentItem, fragmentDataBuildingTreeUuid);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            SirenSelectionView sirenSelectionView = this.sirenSelectionView;
            if (sirenSelectionView != null) {
                // Passes the building tree, which is null when there is no fragment data or no
                // tree.
                sirenSelectionView.setValue(fragmentDataBuildingTree);
            }
        }
        if ((dirtyFlags & 0x99L) != 0) {
            // getDimension returns the chosen dimension converted to pixels.
            ViewBindingAdapter.setLayoutHeight(this.contentLayout, layoutHeight);
        }
    }

    @Override
    public final void onClicked(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // Source 2 comes from the action button. While no fragment data is set, the click does
            // nothing.
            case 2: {
                // fragmentData
                ManageSirensFragmentData fragmentData = mFragmentData;
                // fragmentData != null
                boolean fragmentDataJavaLangObjectNull = false;

                fragmentDataJavaLangObjectNull = (fragmentData) != (null);
                if (fragmentDataJavaLangObjectNull) {

                    fragmentData.save();
                }
                break;
            }
            // Source 1 comes from the cancel button. It is likewise ignored while the fragment
            // data is null.
            case 1: {
                // fragmentData
                ManageSirensFragmentData fragmentData = mFragmentData;
                // fragmentData != null
                boolean fragmentDataJavaLangObjectNull = false;

                fragmentDataJavaLangObjectNull = (fragmentData) != (null);
                if (fragmentDataJavaLangObjectNull) {

                    fragmentData.cancel();
                }
                break;
            }
        }
    }

    // dirty flags; 0x80 requests a full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
