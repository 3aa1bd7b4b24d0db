/*
 * Runs one pass of an Uploader for a transport context and attempt number, then calls onComplete.
 * A first section goes through the uploader's synchronization guard with the event store. Then, if
 * no network is connected, a retry section is run through the guard; otherwise the uploader is
 * called directly.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Objects;

public final  class UploadRunnable implements Runnable {
 	public final Runnable onComplete;
 	public final Uploader uploader;
    public final TransportContext transportContext;
    public final int attempt;

	public UploadRunnable(Uploader uploader, TransportContext transportContext, int attempt, Runnable onComplete) {
		this.uploader = uploader;
		this.transportContext = transportContext;
		this.attempt = attempt;
		this.onComplete = onComplete;
	}

	@Override
	public final void run() {
		TransportContext transportContext = this.transportContext;
		int attempt = this.attempt;
		Runnable onComplete = this.onComplete;
		Uploader uploader = this.uploader;
		SynchronizationGuard synchronizationGuard = uploader.f;
		try {
			EventStore eventStore = uploader.c;
			// With no event store this throws NullPointerException before any guard section runs.
			Objects.requireNonNull(eventStore);
			synchronizationGuard.c(new CompositeEqualityComparator(eventStore, 1));
			NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.a.getSystemService("connectivity")).getActiveNetworkInfo();
			// A null active network counts as no connection.
			if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected())) {
				synchronizationGuard.c(new RetryUploadSection(uploader, transportContext, attempt));
			} else {
				uploader.a(transportContext, attempt);
			}
		} catch (SynchronizationException e) {
			// Hands on the next attempt number, so attempt 2 becomes 3.
			uploader.d.a(transportContext, attempt + 1);
		} finally {
			// Runs after every outcome, including other exceptions, which still propagate
			// afterwards.
			onComplete.run();
		}
	}
}
