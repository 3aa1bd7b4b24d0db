/*
 * Forwards data binding property changes to an abstract handler together with a weakly held
 * target, and stops forwarding once the target is collected or the callback is disposed.
 */
package de.quadato.common.types;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public abstract class WeakOnPropertyChangedCallback<T> extends Observable.OnPropertyChangedCallback implements Disposable {

    public WeakReference<T> target;

    public WeakOnPropertyChangedCallback(T referent) {
        this.target = new WeakReference<>(referent);
    }

    public abstract void onTargetPropertyChanged(@NonNull T target,
                                                 @NonNull Observable observable,
                                                 int propertyId);

    @CallSuper
    @Override
    public final void dispose() {
        // The null check lets dispose be called more than once.
        if (target != null) {
            target.clear();
            target = null;
        }
    }

    @Override
    public final void onPropertyChanged(Observable sender, int propertyId) {
        // Read once into a local so the null check and the call see the same referent.
        T referent = target == null ? null : target.get();
        if (referent != null) {
            onTargetPropertyChanged(referent, sender, propertyId);
        }
    }
}
