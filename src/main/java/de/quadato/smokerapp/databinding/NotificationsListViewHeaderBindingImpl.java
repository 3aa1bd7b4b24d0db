/*
 * Shows the header of a notification group: its title, a count with a singular or plural label, an
 * empty-state view, and a button layout whose click toggles select-all on the list. Setters and
 * the list's change events set bits in dirtyFlags and request a rebind. executeBindings takes the
 * bits under the lock and updates only the views whose inputs changed. Clicks come back through
 * the OnClickListener built in the constructor into onClicked.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.MiscUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.fragments.notifications.NotificationsList;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

public final class NotificationsListViewHeaderBindingImpl extends NotificationsListViewHeaderBinding implements OnClickListener.Listener {

    /**
     * Bits: 0x1 list, 0x2 empty state, 0x4 and 0x8 two watched list fields, 0x10 full invalidate.
     * 0x20 and 0x40 are added only inside executeBindings.
     */
    public  long dirtyFlags = -1L;
    @Nullable
    public final OnClickListener clickListener;
    @NonNull
    public final AutoSizeTextView titleText3;
    @NonNull
    public final View emptyStateView;

    public NotificationsListViewHeaderBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Mapped slots: 0 root layout, 1 button layout, 2 title, 3 count text, 4 empty-state view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private NotificationsListViewHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeButtonLayout) bindings[1],
        (AutoSizeTextView) bindings[2]);
        this.buttonLayout.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.titleText3 = (AutoSizeTextView) bindings[3];
        this.titleText3.setTag(null);
        this.emptyStateView = (View) bindings[4];
        this.emptyStateView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Created once with source id 1, which it reports back to onClicked. The pass run for 0x10
        // attaches it to the button layout.
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 appears in every mask of executeBindings, so a full invalidate refreshes
                // all views. The click listener is attached only on such passes.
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
        if (137 == variableId) {
            setList((NotificationsList) variable);
        }
        else if (311 == variableId) {
            setEmptyState((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setList(@Nullable NotificationsList List) {
        updateRegistration(0, List);
        this.mList = List;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(137);
        super.requestRebind();
    }
    @Override
    public final void setEmptyState(@Nullable Boolean EmptyState) {
        // Not registered for observation, because a plain Boolean cannot notify. Only calling this
        // setter updates the view.
        this.mEmptyState = EmptyState;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(311);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeList((NotificationsList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeList(NotificationsList List, int fieldId) {
        // Field id 0 is a whole-object change and redoes both texts. Id 154 refreshes only the
        // title through 0x4, and id 317 only the count through 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 154) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 317) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NotificationsList list = this.mList;
        Boolean emptyState = this.mEmptyState;
        String titleTitle = null;
        int listSize;

        // A null list leaves the title null and the count at 0.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x15L) != 0 && list != null) {
                titleTitle = list.getHeader();
            }
            if ((dirtyFlags & 0x19L) != 0 && list != null) {
                listSize = list.size();
            } else {
                listSize = 0;
            }
        } else {
            listSize = 0;
        }

        boolean emptyStateNull;
        if ((dirtyFlags & 0x12L) != 0) {
                emptyStateNull = emptyState == null;
                if (emptyStateNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
        } else {
            emptyStateNull = false;
        }
        // The value is unboxed only when it is non-null, which 0x20 marks. When it is null, 0x40
        // is set and the view stays hidden. Example: TRUE shows the view, while FALSE or null
        // hides it.
        boolean emptyStateBooleanUnbox = (dirtyFlags & 0x20L) != 0 ? ViewDataBinding.safeUnbox(emptyState) : false;
        boolean emptyStateVisible = (dirtyFlags & 0x12L) != 0 ? (emptyStateNull ? false : emptyStateBooleanUnbox) : false;

        if ((dirtyFlags & 0x10L) != 0) {

            this.buttonLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The count and label are joined with no separator. Example: a list of size 1 gives
            // "1" followed by the singular string, while size 0 or a null list uses the plural
            // string.
            MiscUtil.setTextIfChanged(this.titleText3, listSize + "" + Strings.getString(listSize == 1 ? R.string.notifications_notification : R.string.notifications_notifications));
        }
        if ((dirtyFlags & 0x12L) != 0) {

            ViewBindingAdapter.setVisible(this.emptyStateView, emptyStateVisible);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Written only when the list or its title field changed, or on a full invalidate.
            this.titleText.setText(titleTitle);
        }
    }

    @Override
    public final void onClicked(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        boolean listJavaLangObjectNull = false;
        NotificationsList list = this.mList;



        listJavaLangObjectNull = (list) != (null);
        // sourceId is not checked because this binding has one click source. With no list bound, a
        // click does nothing.
        if (listJavaLangObjectNull) {


            list.toggleSelectAll();
        }
    }
}
