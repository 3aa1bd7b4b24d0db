/*
 * Binds one system-message row. It shows the message's creation date in the current language's
 * long date pattern, shows its HTML text, and picks a background and enabled state by whether the
 * message is read. Setters and change callbacks only set bits in mDirtyFlags. executeBindings
 * reads and clears them under the lock and runs the blocks whose masks match. A click with both
 * variables set marks an unread message read, notifies its property and posts a MarkReadEvent on
 * the default EventBus. That notification comes back through onFieldChange and redraws the row.
 */
package de.quadato.smokerapp.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ViewBindingAdapter;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.MiscUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.fragments.systemmessages.ExtendedSystemMessage;
import de.quadato.smokerapp.fragments.systemmessages.MarkReadEvent;
import de.quadato.smokerapp.fragments.systemmessages.SystemMessagesFragmentData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public final class SystemMessageItemBindingImpl extends SystemMessageItemBinding implements OnClickListener.Listener {
    /**
     * Bits: 1 means the message was set or fully changed, 2 the fragment data, 4 message property
     * 278, and 8 a full refresh. executeBindings checks mask 13 for read state, mask 9 for text
     * and date, and mask 8 for one-time setup.
     */
    public long mDirtyFlags;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final RelativeButtonLayout itemButton;
    @Nullable
    public final OnClickListener clickCallback;

    public SystemMessageItemBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, null, null));
    }

    private SystemMessageItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (AutoSizeTextView) bindings[1], (AutoSizeTextView) bindings[3]);
        mDirtyFlags = -1;
        container = (RelativeLayout) bindings[0];
        container.setTag(null);
        itemButton = (RelativeButtonLayout) bindings[2];
        itemButton.setTag(null);
        dateView.setTag(null);
        messageView.setTag(null);
        setRootTag(view);
        // Source id 1 is passed back to onClicked. The callback is created before invalidateAll so
        // that the first pass can attach it.
        clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClicked(int sourceId, View view) {
        ExtendedSystemMessage extendedSystemMessage = message;
        SystemMessagesFragmentData systemMessagesFragmentData = fragmentData;
        // Fragment data only gates the click. Without fragment data or without a message, the
        // click does nothing.
        boolean hasFragmentData = systemMessagesFragmentData != null;
        if (hasFragmentData) {
            if (extendedSystemMessage != null) {
                // only the first click on an unread message marks it read and posts the event
                boolean markedRead;
                // If readOverride already holds either value, nothing is changed and no event is
                // posted.
                if (extendedSystemMessage.readOverride == null) {
                    extendedSystemMessage.readOverride = Boolean.TRUE;
                    // Through the local field 0 registration, this notification reaches
                    // onFieldChange, sets bit 4 and reruns the background and enabled state.
                    extendedSystemMessage.notifyPropertyChanged(278);
                    markedRead = true;
                } else {
                    markedRead = false;
                }
                if (markedRead) {
                    EventBus.getDefault().post(new MarkReadEvent(extendedSystemMessage));
                }
            }
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        boolean itemEnabled;
        String text;
        Date date;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String messageText = null;
        ExtendedSystemMessage extendedSystemMessage = message;
        Drawable background = null;
        Date createdDate = null;
        // Mask 13 covers the message, bit 4 and a full refresh. Text and date are read only for
        // bits 1 or 8. When only bit 4 is set they stay null, but block 9 is skipped, so the shown
        // text stays as it was.
        if ((13 & flags) != 0) {
            if ((flags & 9) == 0 || extendedSystemMessage == null) {
                text = null;
                date = null;
            } else {
                text = extendedSystemMessage.getMessage();
                date = extendedSystemMessage.getCreatedDate();
            }
            // A null message counts as unread, which gives an enabled row with the unread
            // background.
            boolean read = extendedSystemMessage == null ? false : extendedSystemMessage.getRead();
            if ((flags & 13) != 0) {
                flags |= read ? 32 : 16;
            }
            messageText = text;
            createdDate = date;
            itemEnabled = !read;
            background = AppCompatResources.getDrawable(read ? itemButton.getContext() : itemButton.getContext(), read ? R.drawable.notifications_item_background : R.drawable.unread_system_notifications_item_background);
        } else {
            itemEnabled = false;
        }
        // Mask 9 matches when the message was set or on a full refresh. The row views are tagged
        // with the message, and the date and text are redrawn.
        if ((9 & flags) != 0) {
            container.setTag(extendedSystemMessage);
            itemButton.setTag(extendedSystemMessage);
            AutoSizeTextView autoSizeTextView = dateView;
            String dateText;
            if (createdDate != null) {
                // date pattern configured for the current language, with a fallback
                String languageCode = Strings.getLanguageCode(Strings.getCurrentLocale());
                String configuredPattern = Strings.longDatePatterns.get(languageCode);
                // Languages without an entry in longDatePatterns fall back to month name, day and
                // four-digit year. A null date shows empty text.
                String pattern = configuredPattern == null ? "MMMM dd yyyy" : configuredPattern;
                Locale locale = Strings.getCurrentLocale();
                dateText = new SimpleDateFormat(pattern, locale).format(createdDate);
            } else {
                dateText = "";
            }
            MiscUtil.setTextIfChanged(autoSizeTextView, dateText);
            // Message text is parsed as legacy-mode HTML, so markup renders as spans. Null text
            // becomes an empty span.
            MiscUtil.setSpannedIfChanged(messageView, messageText != null ? HtmlCompat.fromHtml(messageText, HtmlCompat.FROM_HTML_MODE_LEGACY) : SpannedString.valueOf(""));

        }
        if ((flags & 13) != 0) {
            ViewBindingAdapter.setBackground(itemButton, background);
            itemButton.setEnabled(itemEnabled);
        }
        // Only invalidateAll sets bit 8, so the click listener and LinkMovementMethod, which makes
        // links in the message tappable, are attached only on a full refresh.
        if ((flags & 8) != 0) {
            itemButton.setOnClickListener(clickCallback);
            TextView textView = messageView;
            if (textView != null) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only bit 8 is set, but it lies inside masks 13 and 9, so a full refresh rebinds
            // everything.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    public final boolean onFragmentDataFieldChanged(int fieldId) {
        // Only a change of all fields (0) sets bit 2, and any other field id is ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the message and slot 1 the fragment data, as registered in setVariable and
        // setFragmentData.
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 1;
                    }
                    return true;
                } else if (fieldId != 278) {
                    return false;
                } else {
                    synchronized (this) {
                        mDirtyFlags |= 4;
                    }
                    return true;
                }
            case 1:
                return onFragmentDataFieldChanged(fieldId);
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 182 stores the message inline, using the same steps as setFragmentData, and 72
        // delegates to setFragmentData. Other ids return false.
        if (182 == variableId) {
            ExtendedSystemMessage extendedSystemMessage = (ExtendedSystemMessage) variable;
            updateRegistration(0, extendedSystemMessage);
            message = extendedSystemMessage;
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            notifyPropertyChanged(182);
            super.requestRebind();
        } else if (72 != variableId) {
            return false;
        } else {
            setFragmentData((SystemMessagesFragmentData) variable);
        }
        return true;
    }

    public final void setFragmentData(@Nullable SystemMessagesFragmentData systemMessagesFragmentData) {
        // Registering slot 1 routes the fragment data's property changes to
        // onFragmentDataFieldChanged.
        updateRegistration(1, systemMessagesFragmentData);
        fragmentData = systemMessagesFragmentData;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
}
