/*
 * Binds the alarms screen. The recycler view lists data.allAlarms through data.itemBinding, and
 * the back button posts a "GoBackwards" fragment event on the default EventBus. setData,
 * onFieldChange and invalidateAll set bits in dirtyFlags. executeBindings then reads and clears
 * them, and it sets the adapter when the data, the list or a full rebind is marked. Each such pass
 * registers the merged list in slot 2, so a change to that list comes back through markDirtyList
 * and leads to a new adapter call.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.collections.observable.MergeObservableList;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.alarms.AlarmsFragmentData;
import de.quadato.smokerapp.fragments.alarms.DeviceAlarmWrapper;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;

import org.greenrobot.eventbus.EventBus;

import unnamed.CoreUtils;

public final class AlarmsScreenBindingImpl extends AlarmsScreenBinding implements OnClickListener.Listener {
    /**
     * Bits: 0x1 is a view-model field, 0x2 the data, 0x4 the merged list and 0x8 a full rebind.
     */
    public long dirtyFlags;
    @Nullable
    public final OnClickListener clickListener;
    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.alarmDialogTitle, 3);
        viewIdMap.put(R.id.imgHeader, 4);
        viewIdMap.put(R.id.bottomLayout, 5);
    }

    public AlarmsScreenBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // Six slots: 0 to 2 hold tagged views and 3 to 5 come from viewIdMap.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, viewIdMap));
    }

    private AlarmsScreenBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (AutoSizeImageButton) bindings[2], (RelativeLayout) bindings[0], (RecyclerView) bindings[1]);
        // views of the layout that have no field of their own
        RelativeLayout titleLayout = (RelativeLayout) bindings[3];
        LinearLayout bottomLayout = (LinearLayout) bindings[5];
        AppCompatImageView headerImage = (AppCompatImageView) bindings[4];
        // Short-lived; invalidateAll below replaces it with 0x8.
        this.dirtyFlags = -1L;
        this.backButton.setTag(null);
        this.layout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(view);
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClicked(int sourceId, View view) {
        EventBus.getDefault();
        EventBus.getDefault();
        CoreUtils.postFragmentEvent("GoBackwards", EventBus.getDefault());
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AlarmsFragmentData data = this.data;
        MergeObservableList<DeviceAlarmWrapper> allAlarms = null;
        ItemBinding<DeviceAlarmWrapper> itemBinding = null;
        // 14 is 0x2 | 0x4 | 0x8, so a replaced data object, a changed list or a full rebind each
        // refreshes the adapter.
        long listDirty = 14 & flags;
        if (listDirty != 0) {
            if (data != null) {
                itemBinding = data.itemBinding;
                allAlarms = data.allAlarms;
            } else {
                itemBinding = null;
            }
            // Re-registering on each pass keeps slot 2 on the current list. With null data the
            // list is null, and the previous registration is dropped.
            updateRegistration(2, allAlarms);
        } else {
            allAlarms = null;
        }
        if ((flags & 8) != 0) {
            // The click listener is attached only on a full rebind.
            this.backButton.setOnClickListener(this.clickListener);
        }
        if (listDirty != 0) {
            // itemBinding and the list are both null when data is null.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, allAlarms);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void setData(@Nullable AlarmsFragmentData data) {
        // Registering data at slot 1 lets a change to its property 0 reach markDirtyData.
        updateRegistration(1, data);
        this.data = data;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Property id 16 is the same id setVariable uses for data.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            ViewModel model = (ViewModel) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            }
            return false;
        }
        if (localFieldId == 1) {
            AlarmsFragmentData data = (AlarmsFragmentData) object;
            return markDirtyData(fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        MergeObservableList list = (MergeObservableList) object;
        return markDirtyList(fieldId);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        } else if (16 == variableId) {
            setData((AlarmsFragmentData) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        // Only the field is stored: no registration and no dirty bit, so a new view model by
        // itself does not trigger a rebind.
        this.viewModel = viewModel;
    }

    /**
     * Only property id 0 (a whole-object change) counts; other property ids of data return false
     * and set nothing.
     */
    public final boolean markDirtyData(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Same rule for the merged list; bit 0x4 is part of the adapter mask 14.
     */
    public final boolean markDirtyList(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }
}
