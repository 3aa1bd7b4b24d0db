/*
 * Reads a strong binder from a parcel as an object wrapper. It also appends text to a builder and
 * copies the result into another builder.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ParcelUtils {
  public static IObjectWrapper readWrapper(Parcel parcel) {
    IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    // The parcel is recycled after reading, so callers must not touch it afterwards.
    parcel.recycle();
    return wrapper;
  }

  public static void appendTo(StringBuilder builder, String text, StringBuilder target) {
    builder.append(text);
    target.append(builder.toString());
  }
}
