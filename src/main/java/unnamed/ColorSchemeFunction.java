/*
 * Adapts a MaterialDynamicColors instance to java.util.function.Function, so a DynamicScheme can
 * be mapped to a value chosen by a fixed type index. The constructor binds the colors object and
 * the index once. apply then switches on the index and either calls the instance method
 * highestSurface or passes both the bound colors and the scheme to one of the static
 * MaterialDynamicColors helpers. Because the Function type is raw, callers get back Object and
 * must cast the result themselves.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class ColorSchemeFunction implements Function {
    /**
     * Selects the branch in apply; 0 to 28 have their own cases, and any other value, negatives
     * included, takes the default branch.
     */
    public final int type;

    public final MaterialDynamicColors colors;

    /**
     * Takes the colors object first and the index second, so a call reads new
     * ColorSchemeFunction(colors, 3).
     */
    public ColorSchemeFunction(MaterialDynamicColors materialDynamicColors, int i) {
        this.type = i;
        this.colors = materialDynamicColors;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.type;
        MaterialDynamicColors materialDynamicColors = this.colors;
        // Eleven indices (0, 2, 4, 9, 11, 13, 16, 17, 19, 24 and 26) share the highestSurface
        // call, so type 4 and type 17, for example, give identical results for the same scheme;
        // each of the remaining nineteen branches calls a different static helper.
        switch (i) {
            case 0:
                // Every branch casts the argument to DynamicScheme, so apply throws
                // ClassCastException for any other type; a null argument passes the cast and is
                // handed on unchanged.
                return materialDynamicColors.highestSurface((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.a0(materialDynamicColors, (DynamicScheme) obj);
            case 2:
                return materialDynamicColors.highestSurface((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.f(materialDynamicColors, (DynamicScheme) obj);
            case 4:
                return materialDynamicColors.highestSurface((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.U(materialDynamicColors, (DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.E1(materialDynamicColors, (DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.B0(materialDynamicColors, (DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.i1(materialDynamicColors, (DynamicScheme) obj);
            case 9:
                return materialDynamicColors.highestSurface((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.X0(materialDynamicColors, (DynamicScheme) obj);
            case 11:
                return materialDynamicColors.highestSurface((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.Z1(materialDynamicColors, (DynamicScheme) obj);
            case 13:
                return materialDynamicColors.highestSurface((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.J0(materialDynamicColors, (DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.h(materialDynamicColors, (DynamicScheme) obj);
            case 16:
                return materialDynamicColors.highestSurface((DynamicScheme) obj);
            case 17:
                return materialDynamicColors.highestSurface((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.I(materialDynamicColors, (DynamicScheme) obj);
            case 19:
                return materialDynamicColors.highestSurface((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.j1(materialDynamicColors, (DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.k1(materialDynamicColors, (DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.h0(materialDynamicColors, (DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.z0(materialDynamicColors, (DynamicScheme) obj);
            case 24:
                return materialDynamicColors.highestSurface((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.q(materialDynamicColors, (DynamicScheme) obj);
            case 26:
                return materialDynamicColors.highestSurface((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.c1(materialDynamicColors, (DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.H0(materialDynamicColors, (DynamicScheme) obj);
            // Reached for 29 and for any value outside 0 to 28.
            default:
                return MaterialDynamicColors.C(materialDynamicColors, (DynamicScheme) obj);
        }
    }
}
