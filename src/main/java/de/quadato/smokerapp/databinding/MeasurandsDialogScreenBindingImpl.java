/*
 * Binds the measurands dialog: a header whose layout depends on tablet and portrait state, device
 * name and image, a flow layout shown while updating, a recycler view of value entries, and an
 * included header binding. Setters and change notifications set bits in mDirtyFlags.
 * executeBindings takes a copy of the bits, clears them, and updates only the affected views. It
 * also pushes data, view model and loading state into the included header binding and then runs
 * that binding's own pass. invalidateAll, hasPendingBindings and setLifecycleOwner all forward to
 * the included binding as well.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ImageViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.TextViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.chartview.LineChartView;
import de.quadato.smokerapp.dialog.measurandsdialog.MeasurandsDialogData;
import de.quadato.smokerapp.dialog.measurandsdialog.ValueEntry;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.flowlayout.FlowLayout;

public final class MeasurandsDialogScreenBindingImpl extends MeasurandsDialogScreenBinding {

    /**
     * Describes the included valuelogentry_header layout: it sits inside slot 7 of the 14-entry
     * bindings array, and its binding is stored in slot 9.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(7, new String[]{"valuelogentry_header"}, new int[]{9}, new int[]{R.layout.valuelogentry_header});
        // Layout ids for views without binding tags, which occupy slots 10 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentVertical, 10);
        sViewsWithIds.put(R.id.chartPart, 11);
        sViewsWithIds.put(R.id.relDeviceImage, 12);
        sViewsWithIds.put(R.id.chart, 13);
    }

    @NonNull
    public final LinearLayout deviceLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final AutoSizeTextView deviceNameText;
    @NonNull
    public final AppCompatImageView deviceImage;
    @Nullable
    public final ValuelogentryHeaderBinding headerBinding;

    public MeasurandsDialogScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills all 14 slots, including the included header binding in slot 9, before
        // the private constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private MeasurandsDialogScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (LineChartView) bindings[13]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[10]
                , (FlowLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (RecyclerView) bindings[8]
        );
        // The tags were needed only while mapping, so each bound view has its tag cleared here.
        this.headerContainer.setTag(null);
        this.flowLayout.setTag(null);
        this.measurandsContainer.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.deviceLayout = (LinearLayout) bindings[2];
        this.deviceLayout.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[3];
        this.headerLayout.setTag(null);
        this.deviceNameText = (AutoSizeTextView) bindings[4];
        this.deviceNameText.setTag(null);
        this.deviceImage = (AppCompatImageView) bindings[5];
        this.deviceImage.setTag(null);
        this.headerBinding = (ValuelogentryHeaderBinding) bindings[9];
        // Registers the header binding as a child of this one, so the framework keeps the two
        // bindings linked.
        setContainedBinding(this.headerBinding);
        this.valueList.setTag(null);
        setRootTag(root);
        // Only 0x80 is set, and every mask in executeBindings contains it, so the first pass fills
        // every view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        // Invalidating the included binding as well means a full rebind also refreshes the header,
        // not just this layout.
        this.headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work while only the header binding still has changes to apply.
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts ids 224, 375, 72 and 376. Any other id returns false.
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        } else if (375 == variableId) {
            setItemBinding((ItemBinding) variable);
        } else if (72 == variableId) {
            setData((MeasurandsDialogData) variable);
        } else if (376 == variableId) {
            setValues((ObservableArrayList) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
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
    public final void setItemBinding(@Nullable ItemBinding<ValueEntry> itemBinding) {
        // Unlike the other setters, there is no updateRegistration here, so only replacing the
        // item binding causes a rebind (bit 0x8).
        this.mItemBinding = itemBinding;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(375);
        super.requestRebind();
    }

    @Override
    public final void setData(@Nullable MeasurandsDialogData data) {
        // Slot 1 sends change notifications from the data to onChangeData.
        updateRegistration(1, data);
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final void setValues(@Nullable ObservableArrayList<ValueEntry> values) {
        // Slot 2 watches the list itself. Any change to it is reported with field id 0 and sets
        // 0x4, which rebuilds the recycler adapter.
        updateRegistration(2, values);
        this.mValues = values;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(376);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 2 belong to the view model, the data and the values. Returning false for
        // any other field skips the rebind.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                return onChangeValues(fieldId);
            }
            return onChangeData(fieldId);
        }
        // changes of the view model
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
        } else if (fieldId == 178) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
        } else {
            // Field 178 of the view model sets 0x10 and field 176 sets 0x20. Both fall inside mask
            // 0xb1, which recomputes the header layout.
            if (fieldId != 176) {
                return false;
            }
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
        }
        return true;
    }

    public final boolean onChangeData(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        // Field 17 sets 0x40, which is in mask 0xc2 but not in 0x82. Only the visibility of the
        // flow layout is refreshed then, not the device views.
        if (fieldId == 17) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeValues(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included header binding has to observe LiveData with the same owner as this binding.
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a change that arrives during the pass is
        // kept for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewModel viewModel = mViewModel;
        ItemBinding<ValueEntry> itemBinding = mItemBinding;
        MeasurandsDialogData data = mData;
        ObservableArrayList<ValueEntry> values = mValues;
        boolean viewModelTablet;
        boolean viewModelPortrait;
        boolean viewModelNotTablet;

        // Mask 0xb1 covers a full rebind, a new view model, and view model fields 178 and 176. A
        // null view model reads as neither tablet nor portrait.
        if ((dirtyFlags & 0xb1L) != 0) {
            if (viewModel != null) {
                // read viewModel.tablet and viewModel.portrait
                viewModelTablet = viewModel.isTablet();
                viewModelPortrait = viewModel.isPortrait();
            } else {
                viewModelTablet = false;
                viewModelPortrait = false;
            }
            if ((dirtyFlags & 0xb1L) != 0) {
                if (viewModelPortrait) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // read !viewModel.tablet
            viewModelNotTablet = !viewModelTablet;
            if ((dirtyFlags & 0xb1L) != 0) {
                if (viewModelNotTablet) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            viewModelTablet = false;
            viewModelPortrait = false;
            viewModelNotTablet = false;
        }
        Device dataDevice = null;
        DeviceType dataDeviceDeviceType;
        boolean dataUpdating;
        // Mask 0x82 reads the device and its type. Mask 0xc2 also covers field 17 and reads
        // updating. A null data or device yields null and false.
        if ((dirtyFlags & 0xc2L) != 0) {
            if ((dirtyFlags & 0x82L) != 0) {
                if (data != null) {
                    // read data.device
                    dataDevice = data.device;
                }
                // read data.device.deviceType
                dataDeviceDeviceType = dataDevice != null ? dataDevice.getDeviceType() : null;
            } else {
                dataDeviceDeviceType = null;
            }
            // read data.updating
            dataUpdating = data != null ? data.updating : false;
        } else {
            dataDeviceDeviceType = null;
            dataUpdating = false;
        }
        // The small header applies only when the device is neither a tablet nor in portrait. For a
        // phone in landscape, smallHeader is true and tabletOrPortrait is false, so the header
        // container is shown, the device layout is hidden and the small height is used. For a
        // phone in portrait, the reverse happens and the default height is used.
        boolean smallHeader = (dirtyFlags & 0x200L) != 0 ? !viewModelPortrait : false;
        boolean tabletOrPortrait = (dirtyFlags & 0xb1L) != 0 ? viewModelTablet || viewModelPortrait : false;
        float layoutHeight;
        if ((dirtyFlags & 0xb1L) != 0) {
            // Forces the default header on tablets, whatever the orientation.
            if (!viewModelNotTablet) {
                smallHeader = false;
            }
            if ((dirtyFlags & 0xb1L) != 0) {
                if (smallHeader) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            layoutHeight = this.headerLayout.getResources().getDimension(smallHeader ? R.dimen.header_height_small : R.dimen.header_height_default);
        } else {
            layoutHeight = 0.0F;
            smallHeader = false;
        }
        if ((dirtyFlags & 0xb1L) != 0) {
            ViewBindingAdapter.setVisible(this.headerContainer, smallHeader);
            ViewBindingAdapter.setVisible(this.deviceLayout, tabletOrPortrait);
            ViewBindingAdapter.setLayoutHeight(this.headerLayout, layoutHeight);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // The flow layout is visible only while data.updating is true.
            ViewBindingAdapter.setVisible(this.flowLayout, dataUpdating);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            TextViewBindingAdapter.setTextFromDevice(this.deviceNameText, dataDevice);
            View deviceImage = this.deviceImage;
            // The content description is set only when a device type is known. With a null type
            // the previous description stays.
            if (deviceImage != null && dataDeviceDeviceType != null) {
                deviceImage.setContentDescription(Strings.getString(dataDeviceDeviceType.getResId()));
            }
            ImageViewBindingAdapter.setSrcForDeviceType(this.deviceImage, dataDeviceDeviceType);
            // Passes the same data object to the header binding. The header binding applies it in
            // its own pass at the end of this method.
            this.headerBinding.setMeasurandsData(data);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.headerBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The loading flag is set to true only on a full rebind, such as the first pass or
            // invalidateAll.
            this.headerBinding.setLoading(Boolean.TRUE);
        }
        if ((dirtyFlags & 0x8cL) != 0) {
            // The adapter is rebuilt when the item binding or the values list is replaced, or when
            // the list reports a change.
            BindingRecyclerViewAdapters.setAdapter(this.valueList, itemBinding, values);
        }
        // Runs the header binding's pending pass after this method has pushed new values into it,
        // so the header shows them in the same frame.
        executeBindingsOn(headerBinding);
    }

    // dirty flags; 0x80 requests a full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
