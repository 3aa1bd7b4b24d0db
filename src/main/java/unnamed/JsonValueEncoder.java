/*
 * Encodes one value into a Firebase ValueEncoderContext: kind 0 treats the value as a String and
 * passes it to the context's e method, and every other kind treats it as a Boolean and passes it
 * to f.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class JsonValueEncoder implements ValueEncoder {
    public final int kind;

    public JsonValueEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // The value's type must match the kind, or the cast throws ClassCastException before the
        // context is called.
        switch (this.kind) {
            case 0:
                // кодирование строкового значения
                String string = (String)value;
                ValueEncoderContext context = (ValueEncoderContext)encoderContext;
                MissingEncoderFallback fallback = JsonDataEncoderBuilder.e;
                context.e(string);
                return;
            default:
                // кодирование boolean значения
                Boolean bool = (Boolean)value;
                ValueEncoderContext context1 = (ValueEncoderContext)encoderContext;
                MissingEncoderFallback fallback1 = JsonDataEncoderBuilder.e;
                context1.f(bool);
        }
    }
}
