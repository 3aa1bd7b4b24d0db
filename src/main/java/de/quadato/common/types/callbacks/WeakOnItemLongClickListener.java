package de.quadato.common.types.callbacks;

import android.view.View;
import android.widget.AdapterView;

import de.quadato.common.types.DisposableCallback;

/**
 * This class represents a weak implemented OnItemLongClickListener with an abstract handler in the form of handleItemLongClick.
 * <p/>
 * Create an implementation of the class that extends WeakOnItemLongClickListener and implement handleItemLongClick().
 *
 * @param <T> the target object's type.
 */
@SuppressWarnings("unused")
public abstract class WeakOnItemLongClickListener<T> extends DisposableCallback<T> implements AdapterView.OnItemLongClickListener {

    protected WeakOnItemLongClickListener() {
        super(null);
    }

    /**
     * Method called when an item was long clicked.
     *
     * @return whether the long click was consumed.
     */
    public abstract boolean handleItemLongClick();

    @SuppressWarnings("ConstantConditions")
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        // The referent is not checked; the handler runs even after the referent is gone.
        getReferent();
        return handleItemLongClick();
    }
}
