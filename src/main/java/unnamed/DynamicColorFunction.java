/*
 * Function whose kind fixes both how target is cast and which static color method receives it
 * together with the applied argument.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;
import com.google.android.material.color.utilities.TonalPalette;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
    public final int kind;
    public final Object target;
    public DynamicColorFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 needs a TonalPalette target and a DynamicScheme argument, kind 1 an Hct target
        // and a DynamicScheme argument, and any other kind a TemperatureCache target and an Hct
        // argument; a mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                return DynamicColor.a((TonalPalette) this.target, (DynamicScheme) obj);
            case 1:
                return DynamicColor.b((Hct) this.target, (DynamicScheme) obj);
            default:
                return TemperatureCache.a((TemperatureCache) this.target, (Hct) obj);
        }
    }
}
