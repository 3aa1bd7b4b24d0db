/*
 * Hands each received string to one of two IntentSanitizer static methods, picked at construction:
 * 0 selects b and anything else a.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class IntentSanitizerConsumer implements Consumer {
    public final int type;

    public IntentSanitizerConsumer(int i) {
        this.type = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                // Input that is not a String fails with ClassCastException.
                IntentSanitizer.b((String) obj);
                break;
            default:
                IntentSanitizer.a((String) obj);
                break;
        }
    }
}
