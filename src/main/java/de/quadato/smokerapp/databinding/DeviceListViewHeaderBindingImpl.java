/*
 * Binds the device list header: the loading flag raises the container and shows the separator, and
 * the list data's sort field, sort direction and loading state drive the arrow icons and the
 * header layout. Setters and onChangeDeviceListData set dirty bits and request a rebind.
 * executeBindings snapshots the bits and runs only the blocks whose mask they hit. The first pass,
 * started by invalidateAll in the constructor, tags both header buttons with their SortField and
 * attaches the click callbacks. onClicked reads a clicked button's tag back and posts it as a
 * ChangeSortFieldEvent.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.devices.SortDirection;
import de.quadato.iotapi.devices.SortField;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.BooleanResource;
import de.quadato.smokerapp.core.model.converter.ProgressBarViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.devicelistview.ChangeSortFieldEvent;
import de.quadato.smokerapp.datasetviews.devicelistview.DeviceListViewData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.separator.Separator;

import org.greenrobot.eventbus.EventBus;

public final class DeviceListViewHeaderBindingImpl extends DeviceListViewHeaderBinding implements OnClickListener.Listener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views that have ids but no bindings get slots 9 to 11, after the bound slots 0 to 8.
        // That is why mapBindings needs twelve slots; these three views are found but kept in no
        // field.
        sViewsWithIds.put(R.id.imgDeviceHeader, 9);
        sViewsWithIds.put(R.id.imgBatteryHeader, 10);
        sViewsWithIds.put(R.id.imgRoomHeader, 11);
    }
    /**
     * Bits: 0x1 local field 0, 0x2 list data replaced or wholly changed, 0x4 loading, 0x8 sort
     * direction, 0x10 sort field, 0x20 list loading state, 0x40 full rebind. 0x80 and 0x100 are
     * set only on executeBindings' local copy.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final de.quadato.views.buttonlayout.RelativeButtonLayout mboundView1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mboundView3;
    @NonNull
    public final de.quadato.views.buttonlayout.RelativeButtonLayout mboundView4;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mboundView5;
    @NonNull
    public final Separator separator;
    // listeners
    @Nullable
    public final OnClickListener mCallback4;
    /**
     * mCallback4 (id 2) serves the location button and mCallback3 (id 1) the device button.
     */
    @Nullable
    public final OnClickListener mCallback3;

    public DeviceListViewHeaderBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private DeviceListViewHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            );
        // These tags are replaced with SortField values in executeBindings, and onClicked casts
        // them back, so the tag step must run before any click counts.
        this.container.setTag(null);
        this.mboundView1 = (de.quadato.views.buttonlayout.RelativeButtonLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (de.quadato.views.buttonlayout.RelativeButtonLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.separator = (Separator) bindings[8];
        this.separator.setTag(null);
        this.progressBar.setTag(null);
        this.headerLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x40 alone reaches every block in executeBindings, because each mask tested
                // there contains 0x40.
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
        // 224: viewModel, 309: loading, 72: deviceListData
        if (224 == variableId) {
            // The view model is only stored, with no dirty bit or rebind, and no binding below
            // reads it.
            this.mViewModel = (ViewModel) variable;
        }
        else if (309 == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else if (72 == variableId) {
            setDeviceListData((de.quadato.smokerapp.datasetviews.devicelistview.DeviceListViewData) variable);
        }
        else {
            return false;
        }
        // True is returned for each of the three known ids and false for any other id.
        return true;
    }

    @Override
    public final void setDeviceListData(@Nullable de.quadato.smokerapp.datasetviews.devicelistview.DeviceListViewData DeviceListData) {
        // Registers the new data in observable slot 1, replacing any registration on the previous
        // object, so its property changes arrive in onFieldChange.
        updateRegistration(1, DeviceListData);
        this.mDeviceListData = DeviceListData;
        synchronized(this) {
            // Bit 0x2 is in masks 0x52, 0x4a and 0x62, so new data refreshes the arrow images,
            // their visibility and the header layout, but not the loading block.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public final void setViewModel(@Nullable de.quadato.smokerapp.core.model.ViewModel ViewModel) {
        // Stores the value only, like the setVariable branch for id 224.
        this.mViewModel = ViewModel;
    }
    @Override
    public final void setLoading(@Nullable Boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            // Bit 0x4 falls only in mask 0x44, so a loading change touches just the container's
            // translation Z and the separator.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(309);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 is the list data registered in setDeviceListData; its changes are sorted by field
        // id.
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
                return onChangeDeviceListData(fieldId);
        }
        return false;
    }
    // 319: sort field, 318: sort direction, 200: loading state of the list data
    public final boolean onChangeDeviceListData(int fieldId) {
        // Field id 0 means every property changed, so it sets 0x2 just as a new object would. An
        // unknown field id returns false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 318) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 319) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 200) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean Loading = mLoading;
        DeviceListViewData deviceListData = mDeviceListData;
        boolean deviceListDataSortFieldDevice = false;
        BooleanResource mboundView3ViewBindingImgRef = null;
        SortDirection deviceListDataSortDirection = null;
        boolean safeUnboxLoading;
        java.lang.String CommonValueTranslationZDpValue;
        // Example: loading true gives translation Z "3dp" and passes true to setVisible for the
        // separator. False or null gives "0dp" and false, since safeUnbox turns null into false.
        if ((dirtyFlags & 0x44L) != 0) {
                // read safeUnbox(Loading)
                safeUnboxLoading = ViewDataBinding.safeUnbox(Loading);
            if((dirtyFlags & 0x44L) != 0) {
                if(safeUnboxLoading) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read (safeUnbox(Loading)) ? ("3dp") : ("0dp")
                CommonValueTranslationZDpValue = (safeUnboxLoading) ? ("3dp") : ("0dp");
        }
        else {
            CommonValueTranslationZDpValue = null;
            safeUnboxLoading = false;
        }
        boolean deviceListDataSortFieldLocation;
        boolean deviceListDataLoading;
        // 0x7a is the union of 0x52, 0x4a and 0x62, so the data is read only when one of those
        // blocks will use it.
        if ((dirtyFlags & 0x7aL) != 0) {
            if ((dirtyFlags & 0x52L) != 0) {
                SortField deviceListDataSortField = null;
                if (deviceListData != null) {
                    // read DeviceListData.sortField
                    deviceListDataSortField = deviceListData.sortField;
                }
                // Null data or a null sort field leaves both flags false, so both arrows are
                // passed false.
                deviceListDataSortFieldLocation = deviceListDataSortField == SortField.Location;
                deviceListDataSortFieldDevice = deviceListDataSortField == SortField.Device;
            }
            else {
                deviceListDataSortFieldDevice = false;
                deviceListDataSortFieldLocation = false;
            }
            // Example: sortDirection Descending builds BooleanResource(true), and any other
            // direction or null data builds BooleanResource(false). The arrow drawable is then
            // values[index] of that resource.
            if ((dirtyFlags & 0x4aL) != 0) {
                if (deviceListData != null) {
                    // read DeviceListData.sortDirection
                    deviceListDataSortDirection = deviceListData.sortDirection;
                }
                // read DeviceListData.sortDirection == SortDirection.Descending
                mboundView3ViewBindingImgRef = new BooleanResource(deviceListDataSortDirection == SortDirection.Descending);
            }
            // Null data gives false here.
            if ((dirtyFlags & 0x62L) != 0 && deviceListData != null) {
                // read DeviceListData.loading
                deviceListDataLoading = deviceListData.loading;
            }
            else {
                deviceListDataLoading = false;
            }
        }
        else {
            deviceListDataLoading = false;
            deviceListDataSortFieldLocation = false;
        }
        if ((dirtyFlags & 0x44L) != 0) {
            ViewBindingAdapter.setTranslationZ(this.container, CommonValueTranslationZDpValue);
            ViewBindingAdapter.setVisible(this.separator, safeUnboxLoading);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Each button carries its SortField as its tag, and that tag is what onClicked posts.
            // Tag and listener are set together, only on a full rebind.
            this.mboundView1.setTag(SortField.Device);
            this.mboundView1.setOnClickListener(mCallback3);
            this.mboundView4.setTag(SortField.Location);
            this.mboundView4.setOnClickListener(mCallback4);
            // The indeterminate tint is the colorAccent color resource, resolved against the
            // progress bar.
            ProgressBarViewBindingAdapter.setIndeterminateTint(this.progressBar, getColorFromResource(this.progressBar, R.color.colorAccent));
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            // All three arrow images get the same drawable from the sort direction; only
            // mboundView2 and mboundView5 also have their visibility bound below.
            if (this.mboundView2 != null && mboundView3ViewBindingImgRef != null) {
                this.mboundView2.setImageResource(mboundView3ViewBindingImgRef.values[mboundView3ViewBindingImgRef.index]);
            }
            if (this.mboundView3 != null && mboundView3ViewBindingImgRef != null) {
                this.mboundView3.setImageResource(mboundView3ViewBindingImgRef.values[mboundView3ViewBindingImgRef.index]);
            }
            if (this.mboundView5 != null && mboundView3ViewBindingImgRef != null) {
                this.mboundView5.setImageResource(mboundView3ViewBindingImgRef.values[mboundView3ViewBindingImgRef.index]);
            }
        }
        if ((dirtyFlags & 0x52L) != 0) {
            // Example: sort field Location passes false for mboundView2 and true for mboundView5.
            ViewBindingAdapter.setVisible(this.mboundView2, deviceListDataSortFieldDevice);
            ViewBindingAdapter.setVisible(this.mboundView5, deviceListDataSortFieldLocation);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The header layout follows the list data's own loading flag, not the mLoading
            // variable.
            ViewBindingAdapter.setVisible(this.headerLayout, deviceListDataLoading);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClicked(int callbackId, android.view.View callbackArg_0) {
        // Both ids post a ChangeSortFieldEvent built from the clicked view's tag; a null view
        // posts nothing. A tag that is not a SortField fails the cast.
        switch(callbackId) {
            case 1: {
                android.view.View view = callbackArg_0;
                EventBus.getDefault();
                EventBus.getDefault();
                if (view != null) {
                    // the clicked header carries its sort field as tag
                    view.getTag();
                    ChangeSortFieldEvent.of((SortField) view.getTag());
                    // For mboundView1 the tag is SortField.Device, as set in executeBindings.
                    EventBus.getDefault().post(ChangeSortFieldEvent.of((SortField) view.getTag()));
                }
                break;
            }
            case 2: {
                android.view.View view = callbackArg_0;
                EventBus.getDefault();
                EventBus.getDefault();
                if (view != null) {
                    view.getTag();
                    ChangeSortFieldEvent.of((SortField) view.getTag());
                    // Id 2 comes from mboundView4, tagged SortField.Location.
                    EventBus.getDefault().post(ChangeSortFieldEvent.of((SortField) view.getTag()));
                }
                break;
            }
        }
    }
}
