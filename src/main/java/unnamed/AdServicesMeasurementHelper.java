/*
 * Static factories that each return a fresh builder for an Android measurement API object: a
 * deletion request, web source or web trigger parameters, or a web source or web trigger
 * registration request. The caller configures the returned builder and calls build() itself, and
 * nothing is cached or shared between calls.
 */
package unnamed;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;

import java.util.List;

public final class AdServicesMeasurementHelper {
    public static void noOp() {
    }

    public static void skip() {
    }

    public static void emptyStep() {
    }

    public static DeletionRequest.Builder createDeletionRequestBuilder() {
        return new DeletionRequest.Builder();
    }

    public static WebSourceParams.Builder createWebSourceParamsBuilder(final Uri uri) {
        return new WebSourceParams.Builder(uri);
    }

    /**
     * The list goes to the platform builder as a raw List, so nothing here checks its element
     * type. The Uri is the top-level origin of the registration.
     */
    public static WebSourceRegistrationRequest.Builder createWebSourceRegistrationRequestBuilder(final List list, final Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }

    public static WebTriggerParams.Builder createWebTriggerParamsBuilder(final Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }

    /**
     * Takes the same arguments, under the same rules, as the source registration factory above.
     */
    public static WebTriggerRegistrationRequest.Builder createWebTriggerRegistrationRequestBuilder(final List list, final Uri uri) {
        return new WebTriggerRegistrationRequest.Builder(list, uri);
    }

    public static void doNothing() {
    }
}
