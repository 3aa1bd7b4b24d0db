/*
 * Forwards each breadcrumb message to CrashlyticsCore. It pairs the message with the current time
 * minus the core's d field, wraps both in a b task, and submits that task through the core's o
 * field.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class CrashlyticsBreadcrumbHandler implements BreadcrumbHandler {
    public final CrashlyticsCore core;

    public CrashlyticsBreadcrumbHandler(CrashlyticsCore crashlyticsCore) {
        this.core = crashlyticsCore;
    }

    @Override
    public final void handleBreadcrumb(String str) {
		CrashlyticsCore crashlyticsCore = core;
		// The value passed on is the current time in milliseconds minus core.d.
		long currentTimeMillis = System.currentTimeMillis() - crashlyticsCore.d;
		com.google.firebase.crashlytics.internal.common.b task = new com.google.firebase.crashlytics.internal.common.b(crashlyticsCore, currentTimeMillis, str, 0);
		crashlyticsCore.o.a.a(task);
    }
}
