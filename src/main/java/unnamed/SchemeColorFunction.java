/*
 * Maps a DynamicScheme through one of two static MaterialDynamicColors methods: O for kind 0 and
 * F1 for every other kind.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorFunction implements Function {
    public final int kind;

    public SchemeColorFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object scheme) {
        // The argument must be a DynamicScheme or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                return MaterialDynamicColors.O((DynamicScheme)scheme);
            default:
                return MaterialDynamicColors.F1((DynamicScheme)scheme);
        }
    }
}
