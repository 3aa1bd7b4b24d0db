/*
 * Builds a list popup of edit actions and shows it anchored to a view. The constructor hands the
 * view to the WeakRunnable superclass and keeps the actions, the selection listener and the
 * navigation item. When runWith executes, it builds the popup and passes that item along so the
 * listener can act on it.
 */
package de.quadato.smokerapp.core.model;

import android.view.View;

import androidx.annotation.NonNull;

import de.quadato.common.types.WeakRunnable;
import de.quadato.smokerapp.R;
import de.quadato.views.popup.Popup;
import de.quadato.views.popup.PopupFactory;
import de.quadato.views.popup.PopupTextAlignment;

import java.util.Arrays;

import unnamed.NavigationItemSelectedListener;

final class ActionPopupRunnable extends WeakRunnable {
    public final Popup.OnItemSelectedListener listener;
    public final EditAction[] actions;
    public final NavigationItem item;

    public ActionPopupRunnable(final View view, final EditAction[] actions, final NavigationItemSelectedListener listener, final NavigationItem item) {
        super(view);

        this.actions = actions;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void runWith(@NonNull final Object item) {
        // The object received here must be a View, because the cast fails for anything else; its
        // resources supply the default text colour.
        final View view = (View) item;
        final Popup.Builder.ListBuilder<EditAction> builder = Popup.Builder.forList(Arrays.asList(this.actions));
        builder.setOnItemSelectedListener(this.listener);
        builder.setTextFormatter(EditAction.AdapterTextFormatter);
        builder.setTextColor(view.getResources().getColor(R.color.text_default));
        builder.setTextAlignment(PopupTextAlignment.START);

        // The popup lists the actions in array order, so the order chosen by the caller is the
        // order the user sees.
        PopupFactory.createForView(view, builder.build(), this.item);
    }
}
