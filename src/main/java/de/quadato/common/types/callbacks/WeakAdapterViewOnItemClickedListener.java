/*
 * Item click listener that forwards only the clicked position and its referent to onItemClicked,
 * dropping parent, view and id.
 */
package de.quadato.common.types.callbacks;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import de.quadato.common.types.DisposableCallback;

/**
 * {@see WeakOnClickListener}
 */
@SuppressWarnings("unused")
public abstract class WeakAdapterViewOnItemClickedListener<T> extends DisposableCallback<T>
        implements AdapterView.OnItemClickListener {

    protected WeakAdapterViewOnItemClickedListener() {
        super(null);
    }

    protected WeakAdapterViewOnItemClickedListener(T referent) {
        super(referent);
    }

    public abstract void onItemClicked(int position, @Nullable Object extra);

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        T extra = getReferent();
        // The referent is passed even when null, as with the no-argument constructor that hands
        // null to the base, so the handler must cope with null.
        onItemClicked(position, extra);
    }
}
