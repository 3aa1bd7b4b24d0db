package de.quadato.common.types.callbacks;

import android.view.View;
import android.widget.AdapterView;

import de.quadato.common.types.DisposableCallback;

/**
 * This class represents a weak implemented OnItemSelectedListener with an abstract handler in the form of onSelectionChanged.
 * <p/>
 * Create a class that extends WeakAdapterViewOnItemSelectedListener and implement onSelectionChanged().
 *
 * @param <T> the target object's type.
 * @see WeakOnClickListener
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class WeakAdapterViewOnItemSelectedListener<T> extends DisposableCallback<T>
        implements AdapterView.OnItemSelectedListener {

    protected WeakAdapterViewOnItemSelectedListener() {
        super(null);
    }

    /**
     * Method called when a selection has changed or no-selection event occurred.
     */
    public abstract void onSelectionChanged();

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The referent is fetched but not used; the handler gets no arguments and always runs.
        getReferent();
        onSelectionChanged();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // A no-selection event triggers the same handler as a selection change.
        getReferent();
        onSelectionChanged();
    }
}
