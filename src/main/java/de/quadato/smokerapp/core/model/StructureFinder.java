/*
 * Holds the parts of a structure-details lookup: a completion callback interface, an
 * implementation of it, an empty node holder and a request that is given a callback when it is
 * built. The request passes its callback to the SimpleRequest base in its constructor. Its end and
 * response handlers later read that callback back through getReferent and do nothing once it
 * returns null.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.SimpleRequest;
import de.quadato.iotapi.location.GetStructureDetailsResponse;

final class StructureFinder {
    public interface FetchFullPathCallback {
        void onFinished();
    };

    public static final class AwaiterCallback implements FetchFullPathCallback {
        @Override
        public final void onFinished() {
            throw null;
        }
    }

    public static final class NodeDatabase {

    }

    public static final class GetStructureDetailsRequest extends SimpleRequest {
        public GetStructureDetailsRequest(final FetchFullPathCallback callback) {
            super(callback);
        }

        @Override
        public final RequestToken createRequestToken() {
            return null;
        }

        @Override
        public final void onRequestEnded(@NonNull final Throwable e) {
            if ((FetchFullPathCallback) getReferent() != null) {
                throw null;
            }
        }

        @Override
        public final void handleResponse(final int status, @Nullable final Response response) {
            // The cast accepts null, so a missing response reaches the check below as null. Any
            // other response type fails here with ClassCastException.
            final GetStructureDetailsResponse detailsResponse = (GetStructureDetailsResponse) response;
            if ((FetchFullPathCallback) getReferent() != null) {
                if (detailsResponse != null) {
                    throw null;
                }

                throw null;
            }
        }
    }
}
