/*
 * Reads a four-byte int from a byte array at an offset, using the platform's native byte order,
 * which is fixed once when the class loads.
 */
package de.quadato.common.types;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BitConverter
{
	public static final ByteOrder byteOrder;
	
	static
	{
		byteOrder = ByteOrder.nativeOrder();
	}
	
	public static int readInt(int index, byte[] data)
	{
		// Negative offsets are rejected here. An offset with fewer than four bytes after it, such
		// as 3 in a 6-byte array, makes wrap throw IndexOutOfBoundsException.
		if (index >= 0)
		{
			ByteBuffer buffer = ByteBuffer.wrap(data, index, Integer.SIZE / Byte.SIZE);
			return buffer.order(BitConverter.byteOrder).getInt();
		}
		else
		{
			throw new ArrayIndexOutOfBoundsException();
		}
	}
}
