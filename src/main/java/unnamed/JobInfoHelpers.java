/*
 * Thin one-call wrappers around platform APIs: JobInfo content triggers, a decorated media
 * notification style, the ICU UTC time zone and a collection spliterator.
 */
package unnamed;

import android.app.Notification;
import android.app.job.JobInfo;
import android.icu.util.TimeZone;
import android.net.Uri;

import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public final class JobInfoHelpers {
    /**
     * This is the longest time, in milliseconds, from the first detected content change until the
     * job is scheduled.
     */
    public static void setContentMaxDelay(JobInfo.Builder builder, long triggerContentMaxDelay) {
        builder.setTriggerContentMaxDelay(triggerContentMaxDelay);
    }

    public static Notification.DecoratedMediaCustomViewStyle createDecoratedMediaStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static TimeZone getUtcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    /**
     * The collection must stay unchanged and free of nulls while the spliterator is in use,
     * because IMMUTABLE and NONNULL are promises the spliterator does not check.
     */
    public static Spliterator spliteratorOf(Collection collection) {
        // The characteristic flags are reported to stream consumers.
        return Spliterators.spliterator(collection, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }

    public static void doNothing() {
    }

    /**
     * This is the delay, in milliseconds, from a content change until the job is scheduled; a
     * further change within it restarts the delay.
     */
    public static void setContentUpdateDelay(JobInfo.Builder builder, long triggerContentUpdateDelay) {
        builder.setTriggerContentUpdateDelay(triggerContentUpdateDelay);
    }

    /**
     * Each call adds one more URI to watch on the same builder.
     */
    public static void addContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri uri) {
        builder.addTriggerContentUri(uri);
    }
}
