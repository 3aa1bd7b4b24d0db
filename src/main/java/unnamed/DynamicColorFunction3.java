/*
 * Maps a DynamicScheme to a color result chosen by the kind fixed at construction, using the
 * MaterialDynamicColors instance stored with it. Kinds 1, 3, 7, 11, 13, 15 and 19 call that
 * instance's highestSurface method. Every other kind calls one of the static MaterialDynamicColors
 * methods with the instance and the scheme as arguments. Kind 27 and any value not listed in the
 * switch take the default.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction3 implements Function {
    /**
     * Values 0 to 26 have their own cases; any other value, negative ones included, uses the
     * default branch.
     */
    public final int kind;
    /**
     * Used by every branch, either as the receiver of highestSurface or as the first argument of a
     * static method.
     */
    public final MaterialDynamicColors colors;

    public DynamicColorFunction3(MaterialDynamicColors colors, int kind) {
        this.kind = kind;
        this.colors = colors;
    }

    @Override
    public final Object apply(Object scheme) {
        // Every branch casts the argument to DynamicScheme, so anything else throws
        // ClassCastException; the chosen method's result is returned as Object without further
        // change.
        switch (this.kind) {
            case 0:
                return MaterialDynamicColors.L1(this.colors, (DynamicScheme)scheme);
            case 1:
                return this.colors.highestSurface((DynamicScheme)scheme);
            case 2:
                return MaterialDynamicColors.A0(this.colors, (DynamicScheme)scheme);
            case 3:
                return this.colors.highestSurface((DynamicScheme)scheme);
            case 4:
                return MaterialDynamicColors.W0(this.colors, (DynamicScheme)scheme);
            case 5:
                return MaterialDynamicColors.c2(this.colors, (DynamicScheme)scheme);
            case 6:
                return MaterialDynamicColors.m(this.colors, (DynamicScheme)scheme);
            case 7:
                return this.colors.highestSurface((DynamicScheme)scheme);
            case 8:
                return MaterialDynamicColors.d1(this.colors, (DynamicScheme)scheme);
            case 9:
                return MaterialDynamicColors.y(this.colors, (DynamicScheme)scheme);
            case 10:
                return MaterialDynamicColors.W(this.colors, (DynamicScheme)scheme);
            case 11:
                return this.colors.highestSurface((DynamicScheme)scheme);
            case 12:
                return MaterialDynamicColors.Y(this.colors, (DynamicScheme)scheme);
            case 13:
                return this.colors.highestSurface((DynamicScheme)scheme);
            case 14:
                return MaterialDynamicColors.w0(this.colors, (DynamicScheme)scheme);
            case 15:
                return this.colors.highestSurface((DynamicScheme)scheme);
            case 16:
                return MaterialDynamicColors.v1(this.colors, (DynamicScheme)scheme);
            case 17:
                return MaterialDynamicColors.V1(this.colors, (DynamicScheme)scheme);
            case 18:
                return MaterialDynamicColors.H1(this.colors, (DynamicScheme)scheme);
            case 19:
                return this.colors.highestSurface((DynamicScheme)scheme);
            case 20:
                return MaterialDynamicColors.p0(this.colors, (DynamicScheme)scheme);
            case 21:
                return MaterialDynamicColors.P1(this.colors, (DynamicScheme)scheme);
            case 22:
                return MaterialDynamicColors.l0(this.colors, (DynamicScheme)scheme);
            case 23:
                return MaterialDynamicColors.V0(this.colors, (DynamicScheme)scheme);
            case 24:
                return MaterialDynamicColors.l1(this.colors, (DynamicScheme)scheme);
            case 25:
                return MaterialDynamicColors.e0(this.colors, (DynamicScheme)scheme);
            case 26:
                return MaterialDynamicColors.h1(this.colors, (DynamicScheme)scheme);
            default:
                return MaterialDynamicColors.N0(this.colors, (DynamicScheme)scheme);
        }
    }
}
