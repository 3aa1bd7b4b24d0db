/*
 * Adapts a fixed set of static MaterialDynamicColors methods to java.util.function.Function. The
 * selector chosen at construction decides which method apply() calls. The argument is cast to
 * DynamicScheme, and that method's result is returned as is.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorFunction implements Function {
    /**
     * Values 0 to 29 each have their own case. Out-of-range values are accepted and take the
     * default branch.
     */
    public final int selector;

    public MaterialColorFunction(final int n) {
        this.selector = n;
    }

    @Override
    public final Object apply(final Object o) {
        // Cases are listed from 29 down to 0. Only the labels decide the match, so reordering
        // cases changes nothing, but relabelling one changes what existing selector numbers call.
        switch (this.selector) {
            case 29: {
                return MaterialDynamicColors.d2((DynamicScheme)o);
            }
            case 28: {
                return MaterialDynamicColors.z((DynamicScheme)o);
            }
            case 27: {
                return MaterialDynamicColors.q0((DynamicScheme)o);
            }
            case 26: {
                return MaterialDynamicColors.n0((DynamicScheme)o);
            }
            case 25: {
                return MaterialDynamicColors.Y0((DynamicScheme)o);
            }
            case 24: {
                return MaterialDynamicColors.b2((DynamicScheme)o);
            }
            case 23: {
                return MaterialDynamicColors.M1((DynamicScheme)o);
            }
            case 22: {
                return MaterialDynamicColors.g1((DynamicScheme)o);
            }
            case 21: {
                return MaterialDynamicColors.V((DynamicScheme)o);
            }
            case 20: {
                return MaterialDynamicColors.r0((DynamicScheme)o);
            }
            case 19: {
                return MaterialDynamicColors.j((DynamicScheme)o);
            }
            case 18: {
                return MaterialDynamicColors.c((DynamicScheme)o);
            }
            case 17: {
                return MaterialDynamicColors.x((DynamicScheme)o);
            }
            case 16: {
                return MaterialDynamicColors.J1((DynamicScheme)o);
            }
            case 15: {
                return MaterialDynamicColors.i((DynamicScheme)o);
            }
            case 14: {
                return MaterialDynamicColors.u0((DynamicScheme)o);
            }
            case 13: {
                return MaterialDynamicColors.I1((DynamicScheme)o);
            }
            case 12: {
                return MaterialDynamicColors.M0((DynamicScheme)o);
            }
            case 11: {
                return MaterialDynamicColors.S((DynamicScheme)o);
            }
            case 10: {
                return MaterialDynamicColors.E0((DynamicScheme)o);
            }
            case 9: {
                return MaterialDynamicColors.B1((DynamicScheme)o);
            }
            case 8: {
                return MaterialDynamicColors.i0((DynamicScheme)o);
            }
            case 7: {
                return MaterialDynamicColors.T((DynamicScheme)o);
            }
            case 6: {
                return MaterialDynamicColors.w((DynamicScheme)o);
            }
            case 5: {
                return MaterialDynamicColors.F0((DynamicScheme)o);
            }
            case 4: {
                return MaterialDynamicColors.o0((DynamicScheme)o);
            }
            case 3: {
                return MaterialDynamicColors.c0((DynamicScheme)o);
            }
            case 2: {
                return MaterialDynamicColors.Q1((DynamicScheme)o);
            }
            case 1: {
                return MaterialDynamicColors.G0((DynamicScheme)o);
            }
            case 0: {
                return MaterialDynamicColors.t0((DynamicScheme)o);
            }
            // Any unlisted value, for example 30 or -1, makes the same call as selector 29.
            default: {
                return MaterialDynamicColors.d2((DynamicScheme)o);
            }
        }
    }
}
