/*
 * Abstract binding for one system-message row: two text views for the date and the message, plus
 * bindable message and fragment data that the implementation fills in and observes.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.fragments.systemmessages.ExtendedSystemMessage;
import de.quadato.smokerapp.fragments.systemmessages.SystemMessagesFragmentData;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public abstract class SystemMessageItemBinding extends ViewDataBinding {
    @Bindable
    public SystemMessagesFragmentData fragmentData;
    @Bindable
    public ExtendedSystemMessage message;
    @NonNull
    public final AutoSizeTextView dateView;
    @NonNull
    public final AutoSizeTextView messageView;

    public SystemMessageItemBinding(Object _bindingComponent, View _root, AutoSizeTextView dateView, AutoSizeTextView messageView) {
        // The 2 reserves two observable slots, which the implementation uses for the message (0)
        // and the fragment data (1).
        super(_bindingComponent, _root, 2);
        this.dateView = dateView;
        this.messageView = messageView;
    }
}
