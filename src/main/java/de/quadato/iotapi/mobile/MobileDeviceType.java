/*
 * Device platforms exchanged with the server as strings. Jackson writes each constant through
 * getValue and reads text through Parse, which never returns null.
 */
package de.quadato.iotapi.mobile;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;

public enum MobileDeviceType implements Serializable {

  /**
   * Unknown has a null wire value, while IOS and Android map to IOS and ANDROID.
   */
  Unknown(null), IOS("IOS"), Android("ANDROID");

  private static final long serialVersionUID = -4000850054664144714L;
  private final String value;

  MobileDeviceType(String value) {
    this.value = value;
  }

  @JsonCreator
  @NonNull
  public static MobileDeviceType Parse(String text) {
    if (text == null) {
      return Unknown;
    }
    MobileDeviceType result = null;
    try {
      // valueOf throws for a name that matches no constant; the exception is swallowed so that the
      // value scan runs next.
      result = MobileDeviceType.valueOf(MobileDeviceType.class, text);
    } catch (Throwable ignore) {
    }
    if (result == null) {
      for (MobileDeviceType mobileDeviceType : EnumSet.allOf(MobileDeviceType.class)) {
        if (StringUtil.equalsOptionalIgnoreCase(text, mobileDeviceType.getValue(), true)) {
          result = mobileDeviceType;
          break;
        }
      }
    }
    return (result == null) ? Unknown : result;
  }

  @JsonValue
  @NonNull
  public String getValue() {
    return this.value;
  }

  @NonNull
  @Override
  public String toString() {
    return this.value;
  }

}
