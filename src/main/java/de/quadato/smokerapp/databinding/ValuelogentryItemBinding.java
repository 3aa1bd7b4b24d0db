/*
 * Holds the ValueEntry variable and the root LinearLayout for one value-log row, leaving the
 * binding logic to a subclass.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.dialog.measurandsdialog.ValueEntry;

public abstract class ValuelogentryItemBinding extends ViewDataBinding {

    @Bindable
    public ValueEntry mValueEntry;

    @NonNull
    public final LinearLayout rootLayout;

    public ValuelogentryItemBinding(Object _bindingComponent, View _root
        , LinearLayout rootLayout
    ) {
        // The count 1 reserves one observable slot, local field id 0.
        super( _bindingComponent, _root, 1);
        this.rootLayout = rootLayout;
    }
}
