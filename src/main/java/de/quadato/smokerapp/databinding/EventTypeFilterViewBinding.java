/*
 * Base binding for the event-type filter layout that exposes its root RelativeLayout. The 0 passed
 * to the superclass means no observed fields are tracked.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EventTypeFilterViewBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    public EventTypeFilterViewBinding(Object _bindingComponent, View _root
        , RelativeLayout rootLayout
    ) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
    }

}
