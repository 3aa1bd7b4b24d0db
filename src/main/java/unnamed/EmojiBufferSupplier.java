/*
 * Supplier that returns whatever the static Utf8Old.a call produces on each get.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import java.util.function.Supplier;

public final class EmojiBufferSupplier implements Supplier {
    @Override
    public final Object get() {
        return Utf8Old.a();
    }
}
