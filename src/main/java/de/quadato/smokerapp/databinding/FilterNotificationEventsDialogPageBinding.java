/*
 * Base binding for one filter dialog page layout, with no named views, variables or observed
 * fields.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FilterNotificationEventsDialogPageBinding extends ViewDataBinding {

    public FilterNotificationEventsDialogPageBinding(Object _bindingComponent, View _root
    ) {
        super(_bindingComponent, _root, 0);
    }

}
