/*
 * Shows one template entry as a clickable row. executeBindings writes the entry's type into
 * typeText and stores the entry itself as itemLayout's tag, and a click is passed to the current
 * NewLocationData. Changes are tracked as bits in mDirtyFlags: 0x1 for NewLocationData, 0x2 for
 * the template entry, 0x4 for full invalidation. Only NewLocationData is observed, so edits inside
 * a TemplateEntry do not trigger a rebind, but setting the variable again does.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.location.TemplateEntry;
import de.quadato.smokerapp.fragments.newlocation.NewLocationData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

public final class TemplateItemBindingImpl extends TemplateItemBinding implements OnClickListener.Listener {

    /**
     * Starts at -1, then the constructor's invalidateAll sets it to 0x4.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeButtonLayout itemLayout;
    // Listeners
    @Nullable
    public final OnClickListener mInternalCallback3;

    /**
     * Two slots and no id map: index 0 is the RelativeButtonLayout root, 1 the type text.
     */
    public TemplateItemBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // 使用 mapBindings 方法，将资源文件定义的ID映射到对应的View
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private TemplateItemBindingImpl(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        super(bindingComponent, view
                , (AutoSizeTextView) bindings[1]
        );
        // Kept in this subclass because the base class exposes only typeText.
        this.itemLayout = (RelativeButtonLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.typeText.setTag(null);
        setRootTag(view);
        // listeners
        this.mInternalCallback3 = new OnClickListener(this, 1);
        // Runs after mInternalCallback3 is created, so the first executeBindings can attach it to
        // itemLayout.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 182 stores the template entry directly, with no updateRegistration, so only another
        // call here updates the row; id 237 goes through setNewLocationData.
        if (182 == variableId) {
            this.templateEntry = (TemplateEntry) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(182);
            super.requestRebind();
        }
        else if (237 == variableId) {
            setNewLocationData((NewLocationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final void setNewLocationData(@Nullable NewLocationData NewLocationData) {
        // Observed in slot 0, but bit 0x1 is in no mask of executeBindings; NewLocationData is
        // read only when a click arrives.
        updateRegistration(0, NewLocationData);
        this.newLocationData = NewLocationData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(237);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onNewLocationDataChanged((NewLocationData) object, fieldId);
        }
        return false;
    }
    private boolean onNewLocationDataChanged(NewLocationData NewLocationData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        TemplateEntry templateEntry = this.templateEntry;
        java.lang.String templateEntryType1 = null;

        // 0x6 means the entry changed or a full invalidation; a null entry leaves the type text
        // null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (templateEntry != null) {
                    // read templateEntry.type
                    templateEntryType1 = templateEntry.getType();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {

            // The row's tag holds the current TemplateEntry, so code holding the row view can get
            // the entry back through getTag().
            this.itemLayout.setTag(templateEntry);
            this.typeText.setText(templateEntryType1);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on full invalidation, since the listener object never changes.
            itemLayout.setOnClickListener(this.mInternalCallback3);
        }

    }

    @Override
    public final void onClicked(final int sourceId , final View callbackArg_0) {
        // Reads the field at click time, so the data set most recently receives the click, and a
        // click with none set is dropped. sourceId is not checked.
        NewLocationData newLocationData = this.newLocationData;
        boolean newLocationDataJavaLangObjectNull = false;



        newLocationDataJavaLangObjectNull = (newLocationData) != (null);
        if (newLocationDataJavaLangObjectNull) {


            newLocationData.onViewClick(callbackArg_0);
        }
    }
}
