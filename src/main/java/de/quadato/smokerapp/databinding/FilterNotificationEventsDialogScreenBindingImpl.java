/*
 * Binding for the filter dialog screen, which nests three copies of the page layout inside a
 * StaticViewPager. The constructor wires the included page bindings in as children. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to all three pages, so
 * binding the screen also binds its pages. The screen has no variables of its own; its dirty flag
 * records only full rebinds and field changes from its registration slots.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.quadato.smokerapp.R;
import de.quadato.views.staticviewpager.StaticViewPager;

public final class FilterNotificationEventsDialogScreenBindingImpl extends FilterNotificationEventsDialogScreenBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The include table is sized for eight slots: the three page layouts included under the
        // view pager in slot 1 fill slots 2, 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"filter_notification_events_dialog_page", "filter_notification_events_dialog_page", "filter_notification_events_dialog_page"},
            new int[] {2, 3, 4},
            new int[] {R.layout.filter_notification_events_dialog_page,
                R.layout.filter_notification_events_dialog_page,
                R.layout.filter_notification_events_dialog_page});
        sViewsWithIds = new SparseIntArray();
        // tabLayout and the two buttons have ids only and land in slots 5 to 7; none of them is
        // kept in a field.
        sViewsWithIds.put(R.id.tabLayout, 5);
        sViewsWithIds.put(R.id.btnCancel, 6);
        sViewsWithIds.put(R.id.btnAccept, 7);
    }

    public FilterNotificationEventsDialogScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FilterNotificationEventsDialogScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // pageFirst takes slot 2, pageSecond slot 4 and pageThird slot 3.
        super(bindingComponent, root
            , (FilterNotificationEventsDialogPageBinding) bindings[2]
            , (FilterNotificationEventsDialogPageBinding) bindings[4]
            , (FilterNotificationEventsDialogPageBinding) bindings[3]
            , (StaticViewPager) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Registers each page as a child of this binding.
        setContainedBinding(this.pageFirst);
        setContainedBinding(this.pageSecond);
        setContainedBinding(this.pageThird);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 marks a full rebind of the screen, and each page is invalidated as well
                // so it redoes its own bindings.
                mDirtyFlags = 0x8L;
        }
        pageFirst.invalidateAll();
        pageThird.invalidateAll();
        pageSecond.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending bindings in any page count as pending for the screen.
        if (pageFirst.hasPendingBindings()) {
            return true;
        }
        if (pageThird.hasPendingBindings()) {
            return true;
        }
        if (pageSecond.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for any id, although none is stored.
        return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The pages receive the same lifecycle owner as the screen.
        super.setLifecycleOwner(lifecycleOwner);
        pageFirst.setLifecycleOwner(lifecycleOwner);
        pageThird.setLifecycleOwner(lifecycleOwner);
        pageSecond.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 sets bit 0x1, slot 1 goes to pageSecond (0x2) and slot 2 to pageThird (0x4); only
        // property id 0 (all properties) counts.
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
                return onChangePageSecond(fieldId);
            case 2 :
                return onChangePageThird(fieldId);
        }
        return false;
    }
    public final boolean onChangePageSecond(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePageThird(int fieldId) {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared first, then each page runs its own pending bindings.
        executeBindingsOn(pageFirst);
        executeBindingsOn(pageThird);
        executeBindingsOn(pageSecond);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
