/*
 * Binds one notification row to a NotificationWrapper item and turns clicks on the row into
 * selection toggles or events. setVariable stores the item and registers it for change callbacks.
 * onFieldChange and its helpers turn each changed property into a dirty bit in mDirtyFlags.
 * executeBindings snapshots and clears those bits, then updates only the views whose bits are set.
 * Reads and writes of mDirtyFlags happen under the binding's own lock, so changes that arrive
 * during a bind set fresh bits and cause another pass.
 */
package de.quadato.smokerapp.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.notifications.EventType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.converter.ImageViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.TextViewBindingAdapter;
import de.quadato.smokerapp.fragments.notifications.NotificationWrapper;
import de.quadato.smokerapp.fragments.notifications.NotificationsFragmentData;
import de.quadato.smokerapp.fragments.notifications.NotificationsList;
import de.quadato.smokerapp.fragments.notifications.ShowNotificationEvent;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

import org.greenrobot.eventbus.EventBus;

public final class NotificationsListViewItemBindingImpl extends NotificationsListViewItemBinding implements OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final de.quadato.views.buttonlayout.RelativeButtonLayout itemButton;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bit 0x100 requests a full rebind, the lower bits mark changed variables and item properties.
    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeButtonLayout selectButton;
    @NonNull
    public final RelativeLayout selectionLayout;
    @NonNull
    public final AutoSizeTextView messageText;
    @Nullable
    public final OnClickListener mCallback1;
    @Nullable
    public final OnClickListener mCallback2;

    static {
        // Slot 7 is the only view found by id rather than by binding tag, which is why the
        // constructor can read bindings[7] even though no binding targets it.
        sViewsWithIds.put(R.id.fullHeightLayout, 7);
    }

    public NotificationsListViewItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the inflated tree into an array of 8 slots; the private constructor
        // then casts each slot to its view type.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private NotificationsListViewItemBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots 2, 5, 0 and 3 become the superclass fields icon, itemButton, root layout and text;
        // slots 1, 4 and 6 are kept only in this class.
        super(bindingComponent, root, (AppCompatImageView) bindings[2], (RelativeButtonLayout) bindings[5],
                (RelativeLayout) bindings[0], (AutoSizeTextView) bindings[3]);
        this.itemButton = (de.quadato.views.buttonlayout.RelativeButtonLayout) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        RelativeLayout fullHeightLayout = (RelativeLayout) bindings[7];
        // Clearing the binding tags removes the markers mapBindings used to find these views.
        this.icon.setTag(null);
        this.selectButton = (RelativeButtonLayout) bindings[1];
        this.selectButton.setTag(null);
        this.selectionLayout = (RelativeLayout) bindings[4];
        this.selectionLayout.setTag(null);
        this.messageText = (AutoSizeTextView) bindings[6];
        this.messageText.setTag(null);
        this.itemButton.setTag(null);
        this.rootLayout.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        this.mCallback1 = new OnClickListener(this, 1);
        this.mCallback2 = new OnClickListener(this, 2);
        // Sets the full-rebind bit so the first executeBindings pass fills every view, including
        // the click listeners that are only attached on a full rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts, including a full rebind that has been requested but not yet run.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (137 == variableId) {
            NotificationsList Callback = (NotificationsList) variable;
        } else if (247 == variableId) {
            NotificationWrapper Item = (NotificationWrapper) variable;
            // Registering under local field id 1 routes later property changes of this item
            // through onFieldChange to onWrapperFieldChanged.
            updateRegistration(1, Item);
            this.mItem = Item;
            synchronized (this) {
                // Bit 2 takes part in every view mask in executeBindings, so replacing the item
                // refreshes all item-driven views.
                this.mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(247);
            super.requestRebind();
        } else if (72 == variableId) {
            NotificationsFragmentData Data = (NotificationsFragmentData) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean localVariableSet = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                NotificationsFragmentData data = (NotificationsFragmentData) object;
                return onDataFieldChanged(fieldId);
            }
            NotificationWrapper wrapper = (NotificationWrapper) object;
            return onWrapperFieldChanged(fieldId);
        }
        NotificationsList callback = (NotificationsList) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                localVariableSet = true;
            }
        }
        return localVariableSet;
    }

    public final boolean onWrapperFieldChanged(int fieldId) {
        // Field id 0 is a change of the whole object, so it marks the item bit. Each other id
        // marks one property bit: 355 sets 8 (icon and background), 341 sets 16 (time text), 298
        // sets 32 (selection colour), 209 sets 64 (message text) and 278 sets 128 (bold). Unknown
        // ids return false and leave the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 355) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == 341) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        } else if (fieldId == 298) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        } else if (fieldId == 209) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        } else if (fieldId != 278) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        }
    }

    public final boolean onDataFieldChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags together means a change made while the views update
            // sets new bits, rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NotificationWrapper Item = this.mItem;
        String missingDescription = null;
        String textGetText;
        EventType drawableEventType;
        Drawable drawable;
        String textViewGetText;
        int textViewColor;
        int backgroundLayoutSelectedInt;
        boolean itemNotRead;
        // Mask 0x1fa is the union of the item, full-rebind and five property bits; if none is set,
        // no item value is read.
        if ((dirtyFlags & 0x1faL) != 0L) {
            long selectedFlags = dirtyFlags & 0x122L;
            if (selectedFlags != 0L) {
                boolean rootSelected;
                if (Item != null) {
                    rootSelected = Item.selected;
                } else {
                    rootSelected = false;
                }
                if (selectedFlags != 0L) {
                    // These branch bits are added only to the local copy, so they never reach
                    // mDirtyFlags.
                    dirtyFlags |= rootSelected ? 16384L : 8192L;
                }
                RelativeLayout selectionView;
                int selectionColorRes;
                // A selected row gets colorPrimary behind the selection area and an unselected row
                // gets transparent; a null item counts as unselected.
                if (rootSelected) {
                    selectionView = this.selectionLayout;
                    selectionColorRes = R.color.colorPrimary;
                } else {
                    selectionView = this.selectionLayout;
                    selectionColorRes = R.color.transparent;
                }
                backgroundLayoutSelectedInt = ViewDataBinding.getColorFromResource(selectionView, selectionColorRes);
            } else {
                backgroundLayoutSelectedInt = 0;
            }
            textGetText = (dirtyFlags & 0x112L) != 0L && Item != null ? Item.time : null;
            // A null item counts as unread. For example, after setVariable(247, null) the item bit
            // is set, itemNotRead becomes true, and the message is shown bold.
            itemNotRead = (dirtyFlags & 0x182L) != 0L ? !(Item != null ? Item.read : false) : false;
            long eventTypeFlags = dirtyFlags & 0x10aL;
            if (eventTypeFlags != 0L) {
                if (Item != null) {
                    drawableEventType = Item.eventType;
                } else {
                    drawableEventType = null;
                }
                boolean alert;
                if (drawableEventType != null) {
                    alert = drawableEventType.isAlert();
                } else {
                    alert = false;
                }
                if (eventTypeFlags != 0L) {
                    long dirtyFlags2;
                    long dirtyFlags3;
                    if (alert) {
                        dirtyFlags2 = dirtyFlags | 0x400L;
                        dirtyFlags3 = 4096L;
                    } else {
                        dirtyFlags2 = dirtyFlags | 0x200L;
                        dirtyFlags3 = 2048L;
                    }
                    dirtyFlags = dirtyFlags2 | dirtyFlags3;
                }
                // Alert events use the alert background and white message text. Other events, and
                // a null event type, use the normal background and textbox_text_light.
                drawable = AppCompatResources.getDrawable(this.itemButton.getContext(),
                        alert ? R.drawable.notifications_item_background_alert
                        : R.drawable.notifications_item_background);
                textViewColor = ViewDataBinding.getColorFromResource(this.messageText,
                        alert ? R.color.white : de.quadato.cloud.R.color.textbox_text_light);
            } else {
                drawableEventType = null;
                drawable = null;
                textViewColor = 0;
            }
            textViewGetText = (dirtyFlags & 0x142L) != 0L && Item != null ? Item.message : null;
        } else {
            textViewGetText = null;
            textGetText = null;
            drawableEventType = null;
            drawable = null;
            itemNotRead = false;
            textViewColor = 0;
            backgroundLayoutSelectedInt = 0;
        }
        // Mask 0x10a covers the item, event-type and full-rebind bits, so the icon, message colour
        // and row background are updated together.
        if ((dirtyFlags & 0x10aL) != 0L) {
            View iconView = this.icon;
            NotificationsFragmentData.ItemCallback itemCallback = NotificationsFragmentData.itemCallback;
            if (iconView != null && drawableEventType != null) {
                String description = Strings.getString(drawableEventType.isAlert() ? R.string.alarm_alarm : R.string.information);
                // A null current description is compared as missingDescription; the view is
                // written only when the text actually differs.
                if (!StringUtil.equalsNullSafe(iconView.getContentDescription() != null
                        ? String.valueOf(iconView.getContentDescription()) : missingDescription, description)) {
                    iconView.setContentDescription(description);
                }
            }
            ImageViewBindingAdapter.setSrcCompatForEventType(this.icon, drawableEventType);
            this.messageText.setTextColor(textViewColor);
            ViewBindingAdapter.setBackground(this.itemButton, drawable);
        }
        if ((dirtyFlags & 0x100L) != 0L) {
            // Listeners are attached only on a full rebind, because they read mItem at click time
            // instead of capturing it.
            this.selectButton.setOnClickListener(this.mCallback1);
            this.itemButton.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 0x122L) != 0L) {
            // The resolved colour int is wrapped in a drawable, because setBackground takes a
            // Drawable.
            ViewBindingAdapter.setBackground(this.selectionLayout, Converters.convertColorToDrawable(backgroundLayoutSelectedInt));
        }
        if ((dirtyFlags & 0x142L) != 0L) {
            this.messageText.setText(textViewGetText);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            TextViewBindingAdapter.setBold(this.messageText, itemNotRead);
        }
        if ((dirtyFlags & 0x112L) != 0L) {
            this.text.setText(textGetText);
        }
    }

    @Override
    public final void onClicked(int sourceId, View callbackArg_0) {
        // Source 1 is selectButton and source 2 is itemButton, matching the ids given to
        // mCallback1 and mCallback2 in the constructor.
        if (sourceId != 1) {
            if (sourceId == 2) {
                NotificationWrapper Item = this.mItem;
                EventBus.getDefault();
                EventBus.getDefault();
                ShowNotificationEvent event = new ShowNotificationEvent(Item);
                // The item is read at click time and may be null; it is posted on the default
                // EventBus for whichever subscriber opens the notification.
                EventBus.getDefault().post(event);
            }
        } else {
            NotificationWrapper Item2 = this.mItem;
            boolean Data2 = (Item2 != null);
            if (Data2) {
                // A click flips the current selection. Nothing happens when no item is bound.
                if (Item2.selected) {
                    Item2.setSelected(false, true);
                } else {
                    Item2.setSelected(true, true);
                }
            }
        }
    }
}
