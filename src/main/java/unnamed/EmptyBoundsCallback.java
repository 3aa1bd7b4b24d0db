/*
 * Receives fetched map bounds and ignores the success flag, the bounds and the error, for callers
 * that need a callback but no reaction.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLngBounds;

import de.quadato.smokerapp.core.AddressFinder;

public final class EmptyBoundsCallback implements AddressFinder.FetchBoundsCallback {
    @Override
    public final void onBoundsFetched(boolean success, LatLngBounds bounds, Exception error) {
        // no-op
    }
}
