package unnamed;

import android.app.job.JobInfo;

/**
 * An expedited job is subject to the platform limits on expedited work, for example the
 * constraints it may carry.
 */
public final class JobInfoHelper {
    public static void enableExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
