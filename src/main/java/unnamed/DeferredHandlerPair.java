/*
 * Combines two deferred handlers into one, so that both receive the same provider, first and then
 * second.
 */
package unnamed;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class DeferredHandlerPair implements Deferred.DeferredHandler {
    public final Deferred.DeferredHandler first;
    public final Deferred.DeferredHandler second;

    public DeferredHandlerPair(Deferred.DeferredHandler first, Deferred.DeferredHandler second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void handle(Provider provider) {
        this.first.handle(provider);
        // second runs only after first returns normally; if first throws, second is skipped.
        this.second.handle(provider);
    }
}
