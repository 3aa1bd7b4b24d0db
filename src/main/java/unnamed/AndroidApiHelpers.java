/*
 * Static one-line wrappers around Android platform calls for keystore key specs, icons, layered
 * drawables, media descriptions, StrictMode policies, static layouts and scale gesture detectors.
 * The key-spec helpers return the builder that the setter returns, so they can be chained, for
 * example newKeyGenBuilder, then withKeySize256, then disableRandomizedEncryption. Most of the
 * others act on the object passed in and return nothing. The exceptions are the icon and
 * notification-manager lookups, which return what they build or find.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.StrictMode;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.view.Gravity;
import android.view.ScaleGestureDetector;

public final class AndroidApiHelpers {
  /**
   * Clears the randomized-encryption requirement on the key being specified.
   */
  public static KeyGenParameterSpec.Builder disableRandomizedEncryption(KeyGenParameterSpec.Builder builder) { return builder.setRandomizedEncryptionRequired(false); }

  /**
   * Builds the icon from the first length bytes of data, read from offset 0, so length must not
   * exceed data.length.
   */
  public static Icon createIconFromBytes(byte[] data, int length) { return Icon.createWithData(data, 0, length); }

  /**
   * Sets a key size of 256 bits on the spec being built.
   */
  public static KeyGenParameterSpec.Builder withKeySize256(KeyGenParameterSpec.Builder builder) { return builder.setKeySize(256); }

  /**
   * The purposes combine encrypt and decrypt, so the key can be used both ways.
   */
  public static KeyGenParameterSpec.Builder newKeyGenBuilder(String keyAlias) { return new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT); }

  /**
   * Looks the service up by class rather than by name, and the result is typed as Object, so
   * callers must cast it to NotificationManager.
   */
  public static Object getNotificationManager(Context context) { return context.getSystemService(NotificationManager.class); }

  public static void doNothing() { }

  /**
   * The gravity is applied to the layer at index 1; the drawable needs at least two layers.
   */
  public static void setLayerGravityCenter(LayerDrawable drawable) { drawable.setLayerGravity(1, Gravity.CENTER); }

  /**
   * Like setLayerGravityCenter, this targets the layer at index 1.
   */
  public static void setLayerSize(LayerDrawable drawable, int width, int height) { drawable.setLayerSize(1, width, height); }

  public static void setMediaUri(MediaDescription.Builder builder, Uri uri) { builder.setMediaUri(uri); }

  public static void enableResourceMismatchDetection(StrictMode.ThreadPolicy.Builder builder) { builder.detectResourceMismatches(); }

  public static void setTextDirectionHeuristic(StaticLayout.Builder builder, TextDirectionHeuristic heuristic) { builder.setTextDirection(heuristic); }

  /**
   * Turns off scaling triggered by stylus gestures on this detector.
   */
  public static void disableStylusScaling(ScaleGestureDetector detector) { detector.setStylusScaleEnabled(false); }
}
