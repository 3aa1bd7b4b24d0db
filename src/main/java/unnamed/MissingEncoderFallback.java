/*
 * Encoder of last resort: encode never writes output and always throws an EncodingException naming
 * the value's canonical class, so a null value fails with NullPointerException instead.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class MissingEncoderFallback implements ObjectEncoder {
   @Override
   public final void encode(Object value, Object contextObject) {
      ObjectEncoderContext context = (ObjectEncoderContext) contextObject;
      MissingEncoderFallback fallback = JsonDataEncoderBuilder.e;
      throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
   }
}
