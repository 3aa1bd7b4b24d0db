package de.quadato.common.collections.observable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import de.quadato.common.util.StringUtil;

/**
 * An {@link ObservableField} class for a single {@link String}
 */
@SuppressWarnings({ "unused", "rawtypes" })
public class ObservableString extends ObservableField implements Parcelable {
	
	// Rebuilds the instance from the single string written by writeToParcel; a null value
	// round-trips as null.
	public static final Creator<ObservableString> CREATOR = new Creator<ObservableString>() {
		@Override
		public ObservableString createFromParcel(Parcel source) {
			return new ObservableString(source.readString());
		}
		
		@Override
		public ObservableString[] newArray(int size) {
			return new ObservableString[size];
		}
	};
	// Declared but not used by the parcel path, which only writes the string.
	public static final long serialVersionUID = 1L;
	/**
	 * The {@link String} instance
	 */
	@Nullable
	private String mValue;
	
	/**
	 * Creates an {@link ObservableString} instance from a normal {@link String}
	 *
	 * @param value The initial value
	 */
	public ObservableString(@Nullable String value) {
		// Setting the value here does not call notifyChange, so observers see no change event for
		// the initial value.
		mValue = value;
	}
	
	/**
	 * Creates an {@link ObservableString} instance without a value
	 */
	public ObservableString() {
		mValue = null;
	}
	
	@Override
	public final int describeContents() {
		return 0;
	}
	
	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mValue);
	}
	
	/**
	 * Gets the value of this {@link ObservableString}
	 */
	@Nullable
	@Override
	public final Object get() {
		return mValue;
	}
	
	/**
	 * Set the value if different from before
	 */
	@Override
	public final void set(@Nullable Object newValue) {
		// Any value that is not a String or null throws ClassCastException before the comparison.
		String value = (String) newValue;
		// Notifies only on a real change: setting an equal string, or null over null, fires no
		// event.
		if (!StringUtil.areEqual(value, mValue)) {
			mValue = value;
			this.notifyChange();
		}
	}
}
