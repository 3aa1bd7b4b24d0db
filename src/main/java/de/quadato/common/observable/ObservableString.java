/*
 * Holds a nullable string for data binding and sends a change notification only when a set really
 * changes it. The value lives in its own field, which both get and getValue read. A parcel carries
 * just that string, and CREATOR rebuilds an instance from it.
 */
package de.quadato.common.observable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import de.quadato.common.util.StringUtil;

/**
 * An observable String field for data binding that notifies on changes. The value may be null.
 * <p/>
 * The value can be written to and read from a {@link Parcel}.
 */
@SuppressWarnings("deprecation")
public class ObservableString extends ObservableField implements Parcelable
{
    static final long serialVersionUID = 1L;

    /**
     * Stored here rather than in the ObservableField superclass; every read and write in this
     * class goes through this field.
     */
    private String mValue;

    public ObservableString()
    {
        super();
        mValue = null;
    }

    public ObservableString(@Nullable final String value)
    {
        super();
        this.mValue = value;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(this.mValue);
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    @Nullable
    public final Object get()
    {
        return getValue();
    }

    @Nullable
    public final String getValue()
    {
        return this.mValue;
    }

    /**
     * Casts to String, so passing any other type throws ClassCastException before the value
     * changes.
     */
    @Override
    public final void set(@Nullable final Object value)
    {
        set((String) value);
    }

    public final void set(@Nullable final String value)
    {
        // When StringUtil.equalsNullSafe reports the two values equal, nothing is stored and no
        // notification is sent.
        if(!StringUtil.equalsNullSafe(value, this.mValue))
        {
            this.mValue = value;
            this.notifyChange();
        }
    }

    public static final Creator<ObservableString> CREATOR =
            new Creator()
            {
                @Override
                public final Object createFromParcel(final Parcel source)
                {
                    // Reads the single string that writeToParcel wrote, which may be null.
                    return new ObservableString(source.readString());
                }

                @Override
                public final Object[] newArray(final int size)
                {
                    return new ObservableString[size];
                }
            };
}
