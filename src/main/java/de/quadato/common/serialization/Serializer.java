/*
 * Performs Java object serialization to and from byte arrays with ObjectOutputStream and
 * ObjectInputStream, and reports failures as the package's checked exceptions. It also exposes the
 * shared Null marker and its name, which the result types and SafeSerializer use to represent
 * null.
 */
package de.quadato.common.serialization;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class Serializer<T extends Serializable> {

	public static final Null NULL_INSTANCE = new Null();

	public static final String NULL_NAME = Null.NAME;

	@NonNull
	public static byte[] serialize(final Serializable serializable) throws SerializationException {

		ByteArrayOutputStream byteArrOS = null;

		try {

			byteArrOS = new ByteArrayOutputStream();
			final ObjectOutputStream objectOS = new ObjectOutputStream(byteArrOS);

			objectOS.writeObject(serializable);
			// Closing the object stream flushes its buffered data into byteArrOS; reading the
			// array before this step could miss the final bytes.
			objectOS.close();

			return byteArrOS.toByteArray();

		} catch(final IOException e) {

			throw new SerializationException(e);

		} finally {

			if(byteArrOS != null) {

				try {

					byteArrOS.close();

				} catch(final IOException ioe) {

					ioe.printStackTrace();

				}

			}

		}

	}

	@Nullable
	public static Serializable deserialize(final byte[] byteArr) throws DeserializationException {

		ObjectInputStream objectIS = null;
		ByteArrayInputStream byteArrIS = null;

		try {

			byteArrIS = new ByteArrayInputStream(byteArr);
			objectIS = new ObjectInputStream(byteArrIS);

			final Serializable serializable = (Serializable) objectIS.readObject();

			// A serialized null reference reads back as null and passes through unchanged; a Null
			// instance is turned into null as well.
			return serializable instanceof Null ? null : serializable;

		} catch(final IOException ioe) {

			throw new DeserializationException(ioe);

		} catch(final ClassNotFoundException cnfe) {

			throw new DeserializationException(cnfe);

		} catch(final ClassCastException cce) {

			// Raised by the cast above when the object that was read does not implement
			// Serializable.
			throw new DeserializationException(cce);

		} finally {

			if(objectIS != null) {

				try {

					objectIS.close();

				} catch(final IOException ioe) {

					ioe.printStackTrace();

				}

			}

			if(byteArrIS != null) {

				try {

					byteArrIS.close();

				} catch(final IOException ioe) {

					ioe.printStackTrace();

				}

			}

		}

	}

}
