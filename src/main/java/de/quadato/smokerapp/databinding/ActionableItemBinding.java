/*
 * Declares the view fields and the bindable task item for a row with accept and reject links and a
 * detail text; a subclass supplies the views and turns the item into their text, visibility and
 * state.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.fragments.tasks.TaskItem;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.linktextview.LinkTextView;

public abstract class ActionableItemBinding extends ViewDataBinding {

    @NonNull
    public final LinkTextView rejectLink;
    @NonNull
    public final LinkTextView acceptLink;
    @NonNull
    public final AutoSizeTextView detailText;

    @Bindable
    public TaskItem taskItem;

    public ActionableItemBinding(Object _bindingComponent, View _root, LinkTextView accept, LinkTextView reject, AutoSizeTextView detailText) {
        // The 2 is the number of observable local field slots the binding can register for change
        // notifications.
        super(_bindingComponent, _root, 2);
        this.acceptLink = accept;
        this.rejectLink = reject;
        this.detailText = detailText;
    }
}
