/*
 * An immutable name/value pair with a required name and an optional value, compared by both parts.
 */
package de.quadato.common.types;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.exceptions.ArgumentNullException;

import java.util.Arrays;

public final class NameValuePair
{
	public final String name;
	public final String value;
	
	public NameValuePair(String name, @Nullable String value)
	{
		super();
		
		// The name must be non-null. The ArgumentNullException carries the text "name" as the
		// offending argument.
		if (name != null)
		{
			this.name = name;
			this.value = value;
		}
		else
		{
			throw new ArgumentNullException("name");
		}
	}
	
	@Override
	public final boolean equals(Object obj)
	{
		boolean result;
		
		if (obj != this)
		{
			if ((obj instanceof NameValuePair))
			{
				NameValuePair other = (NameValuePair) obj;
				// A null value counts as an empty string here, so ("a", null) equals ("a", "").
				result = (this.name.equals(other.name))
						&& ((this.value == null ? "" : this.value).equals(other.value == null ? "" : other.value));
			}
			else
			{
				result = false;
			}
		}
		else
		{
			result = true;
		}
		
		return result;
	}
	
	@Override
	public final int hashCode()
	{
		return Arrays.hashCode(new Object[]{name, value});
	}
	
	@Override
	@NonNull
	public final String toString()
	{
		// A null value prints as the text null, for example a=null.
		return this.name + "=" + this.value;
	}
}
