/*
 * Adapts a fixed set of static MaterialDynamicColors methods to java.util.function.Function. The
 * selector fixed at construction picks which method apply() calls. The argument is cast to
 * DynamicScheme, and that method's result is returned unchanged, so one instance always makes the
 * same call.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction2 implements Function {
    /**
     * Values 0 to 28 each have their own case. Any other value, including negatives, reaches the
     * call after the switch.
     */
    public final int selector;

    /**
     * There is no range check: an out-of-range selector is accepted here and later takes the
     * fallback call below.
     */
    public DynamicColorFunction2(int n) {
        this.selector = n;
    }

    @Override
    public final Object apply(Object dynamicScheme) {
        switch (this.selector) {
            // The case labels fix the mapping. Changing a label changes which method an existing
            // selector number calls, so every caller that passes that number must be updated with
            // it.
            case 0: {
                return MaterialDynamicColors.N((DynamicScheme) dynamicScheme);
            }
            case 1: {
                return MaterialDynamicColors.b0((DynamicScheme) dynamicScheme);
            }
            case 2: {
                return MaterialDynamicColors.P((DynamicScheme) dynamicScheme);
            }
            case 3: {
                return MaterialDynamicColors.a1((DynamicScheme) dynamicScheme);
            }
            case 4: {
                return MaterialDynamicColors.p1((DynamicScheme) dynamicScheme);
            }
            case 5: {
                return MaterialDynamicColors.b1((DynamicScheme) dynamicScheme);
            }
            case 6: {
                return MaterialDynamicColors.e1((DynamicScheme) dynamicScheme);
            }
            case 7: {
                return MaterialDynamicColors.t((DynamicScheme) dynamicScheme);
            }
            case 8: {
                return MaterialDynamicColors.a2((DynamicScheme) dynamicScheme);
            }
            case 9: {
                return MaterialDynamicColors.e((DynamicScheme) dynamicScheme);
            }
            case 10: {
                return MaterialDynamicColors.N1((DynamicScheme) dynamicScheme);
            }
            case 11: {
                return MaterialDynamicColors.u1((DynamicScheme) dynamicScheme);
            }
            case 12: {
                return MaterialDynamicColors.D((DynamicScheme) dynamicScheme);
            }
            case 13: {
                return MaterialDynamicColors.q1((DynamicScheme) dynamicScheme);
            }
            case 14: {
                return MaterialDynamicColors.F((DynamicScheme) dynamicScheme);
            }
            case 15: {
                return MaterialDynamicColors.G((DynamicScheme) dynamicScheme);
            }
            case 16: {
                return MaterialDynamicColors.n1((DynamicScheme) dynamicScheme);
            }
            case 17: {
                return MaterialDynamicColors.r((DynamicScheme) dynamicScheme);
            }
            case 18: {
                return MaterialDynamicColors.G1((DynamicScheme) dynamicScheme);
            }
            case 19: {
                return MaterialDynamicColors.U0((DynamicScheme) dynamicScheme);
            }
            case 20: {
                return MaterialDynamicColors.D1((DynamicScheme) dynamicScheme);
            }
            case 21: {
                return MaterialDynamicColors.t1((DynamicScheme) dynamicScheme);
            }
            case 22: {
                return MaterialDynamicColors.C1((DynamicScheme) dynamicScheme);
            }
            case 23: {
                return MaterialDynamicColors.C0((DynamicScheme) dynamicScheme);
            }
            case 24: {
                return MaterialDynamicColors.j0((DynamicScheme) dynamicScheme);
            }
            case 25: {
                return MaterialDynamicColors.Z0((DynamicScheme) dynamicScheme);
            }
            case 26: {
                return MaterialDynamicColors.Y1((DynamicScheme) dynamicScheme);
            }
            case 27: {
                return MaterialDynamicColors.B((DynamicScheme) dynamicScheme);
            }
            case 28: {
                return MaterialDynamicColors.a((DynamicScheme) dynamicScheme);
            }
        }
        // Reached only when no case matched, since every case returns. For example, selector 29 or
        // -1 ends here.
        return MaterialDynamicColors.Q0((DynamicScheme) dynamicScheme);
    }
}
