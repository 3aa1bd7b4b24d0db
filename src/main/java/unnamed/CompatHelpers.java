/*
 * Static wrappers that each make one newer-API call. They create a PrecomputedText.Params builder
 * from a paint, mark a JobInfo builder important while in foreground, or set its required network
 * request; the builder is changed in place.
 */
package unnamed;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;

public final class CompatHelpers {
  public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
    return new PrecomputedText.Params.Builder(paint);
  }

  public static void markImportantWhileForeground(JobInfo.Builder builder) {
    builder.setImportantWhileForeground(true);
  }

  public static void setRequiredNetworkRequest(JobInfo.Builder builder, NetworkRequest request) {
    builder.setRequiredNetwork(request);
  }
}
