/*
 * An immutable integer width and height with value equality and a text form such as 640x480.
 */
package de.quadato.common.types;

import androidx.annotation.NonNull;

public final class Size
{
	public final int width;
	public final int height;
	
	public Size(int width, int height)
	{
		super();
		
		this.width = width;
		this.height = height;
	}
	
	@Override
	public final boolean equals(Object obj)
	{
		boolean result;
		
		if (obj != this)
		{
			if (obj instanceof Size)
			{
				Size other = (Size) obj;
				result = (this.width == other.width) && (this.height == other.height);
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
		// Width is rotated by 16 bits before the XOR with height, so swapped dimensions can hash
		// differently: Size(1, 2) gives 65536 ^ 2 = 65538, while Size(2, 1) gives 131072 ^ 1 =
		// 131073.
		return (this.width << 16 | this.width >>> 16) ^ this.height;
	}
	
	@NonNull
	@Override
	public final String toString()
	{
		// String.valueOf makes the first operand a String, so 'x' is appended as text rather than
		// added to width as a number.
		return String.valueOf(this.width) + 'x' + this.height;
	}
}
