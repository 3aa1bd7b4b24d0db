/*
 * Maps a DynamicScheme to a color result through one of the static MaterialDynamicColors methods
 * that take only the scheme, the method being chosen by the kind fixed at construction. Unlike the
 * instance-based function, it stores no MaterialDynamicColors object. Values 0 to 28 have their
 * own cases, and any other value, 29 included, uses the default.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorGetter implements Function {
    /**
     * Fixed at construction; each value from 0 to 28 maps to a different static method, and every
     * other value shares the default.
     */
    public final int kind;

    public DynamicColorGetter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object scheme) {
        // Each branch casts the argument to DynamicScheme, so any other type throws
        // ClassCastException before a method is called; the result is returned as Object
        // unchanged.
        switch (this.kind) {
            case 0:
                return MaterialDynamicColors.x0((DynamicScheme)scheme);
            case 1:
                return MaterialDynamicColors.X1((DynamicScheme)scheme);
            case 2:
                return MaterialDynamicColors.R((DynamicScheme)scheme);
            case 3:
                return MaterialDynamicColors.w1((DynamicScheme)scheme);
            case 4:
                return MaterialDynamicColors.b((DynamicScheme)scheme);
            case 5:
                return MaterialDynamicColors.f1((DynamicScheme)scheme);
            case 6:
                return MaterialDynamicColors.Z((DynamicScheme)scheme);
            case 7:
                return MaterialDynamicColors.g((DynamicScheme)scheme);
            case 8:
                return MaterialDynamicColors.m1((DynamicScheme)scheme);
            case 9:
                return MaterialDynamicColors.k((DynamicScheme)scheme);
            case 10:
                return MaterialDynamicColors.S0((DynamicScheme)scheme);
            case 11:
                return MaterialDynamicColors.f0((DynamicScheme)scheme);
            case 12:
                return MaterialDynamicColors.s((DynamicScheme)scheme);
            case 13:
                return MaterialDynamicColors.M((DynamicScheme)scheme);
            case 14:
                return MaterialDynamicColors.X((DynamicScheme)scheme);
            case 15:
                return MaterialDynamicColors.P0((DynamicScheme)scheme);
            case 16:
                return MaterialDynamicColors.D0((DynamicScheme)scheme);
            case 17:
                return MaterialDynamicColors.y0((DynamicScheme)scheme);
            case 18:
                return MaterialDynamicColors.U1((DynamicScheme)scheme);
            case 19:
                return MaterialDynamicColors.W1((DynamicScheme)scheme);
            case 20:
                return MaterialDynamicColors.v0((DynamicScheme)scheme);
            case 21:
                return MaterialDynamicColors.Q((DynamicScheme)scheme);
            case 22:
                return MaterialDynamicColors.O1((DynamicScheme)scheme);
            case 23:
                return MaterialDynamicColors.o1((DynamicScheme)scheme);
            case 24:
                return MaterialDynamicColors.K((DynamicScheme)scheme);
            case 25:
                return MaterialDynamicColors.v((DynamicScheme)scheme);
            case 26:
                return MaterialDynamicColors.l((DynamicScheme)scheme);
            case 27:
                return MaterialDynamicColors.m0((DynamicScheme)scheme);
            case 28:
                return MaterialDynamicColors.S1((DynamicScheme)scheme);
            default:
                return MaterialDynamicColors.r1((DynamicScheme)scheme);
        }
    }
}
