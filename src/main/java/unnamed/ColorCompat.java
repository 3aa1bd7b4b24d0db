/*
 * Static helpers that read a Color's components by index and set a Configuration's colorMode field
 * directly. The indices used are red 0, green 1, blue 2 and alpha 3.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Color;

public final class ColorCompat {
  /**
   * Color.getComponent follows the color model's order with alpha last, so index 2 is blue only
   * for three-component models such as RGB.
   */
  public static float getBlue(Color color) {
    return color.getComponent(2);
  }

  public static float getGreen(Color color) {
    return color.getComponent(1);
  }

  public static float getAlpha(Color color) {
    return color.getComponent(3);
  }

  public static void setColorMode(Configuration config, int mode) {
    config.colorMode = mode;
  }

  public static float getRed(Color color) {
    return color.getComponent(0);
  }
}
