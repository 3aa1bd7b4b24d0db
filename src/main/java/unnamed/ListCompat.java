/*
 * Static helpers for a DownloadManager request, for a StringJoiner list and for comparing
 * LocaleLists. The request helpers clear its device-idle and charging requirements.
 */
package unnamed;

import android.app.DownloadManager;
import android.os.LocaleList;

import java.util.StringJoiner;

public final class ListCompat {
  public static void disableRequiresDeviceIdle(DownloadManager.Request request) {
    request.setRequiresDeviceIdle(false);
  }

  /**
   * Joining "x" and "y" gives "(one of: x, y)", and with no items the result is "(one of: )".
   */
  public static StringJoiner newJoiner() {
    return new StringJoiner(", ", "(one of: ", ")");
  }

  public static void disableRequiresCharging(DownloadManager.Request request) {
    request.setRequiresCharging(false);
  }

  public static void addJoinerItem(StringJoiner joiner, String item) {
    joiner.add(item);
  }

  /**
   * equals is called on the second argument, so other must not be null while localeList may be.
   */
  public static boolean matchesLocaleList(Object localeList, LocaleList other) {
    return other.equals(localeList);
  }
}
