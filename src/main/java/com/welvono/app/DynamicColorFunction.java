/*
 * Packs thirty different color lookups into one Function type, with the lookup chosen by an index
 * fixed at construction. Index 0 passes the argument as a Double to a DynamicColor static method.
 * Indices 1 to 28 each cast the argument to a DynamicScheme and call one MaterialDynamicColors
 * static method. Any other index falls through to the default MaterialDynamicColors call.
 */
package com.welvono.app;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
    /**
     * This index is not range-checked. Every negative value and every value above 28 selects the
     * default branch of apply.
     */
    public final int functionIndex;

    public DynamicColorFunction(int functionIndex) {
        this.functionIndex = functionIndex;
    }

    @Override
    public final Object apply(Object scheme) {
        // The expected argument type depends on the index. A DynamicScheme passed with index 0, or
        // a Double passed with any other index, fails the cast with a ClassCastException.
        switch (functionIndex) {
            case 0:
                // This is the only branch that takes a number instead of a scheme. The argument
                // must be a boxed Double, not an Integer or a Float.
                return DynamicColor.i((Double) scheme);
            case 1:
                return MaterialDynamicColors.Q1((DynamicScheme) scheme);
            case 2:
                return MaterialDynamicColors.r0((DynamicScheme) scheme);
            case 3:
                return MaterialDynamicColors.o((DynamicScheme) scheme);
            case 4:
                return MaterialDynamicColors.g((DynamicScheme) scheme);
            case 5:
                return MaterialDynamicColors.g0((DynamicScheme) scheme);
            case 6:
                return MaterialDynamicColors.A0((DynamicScheme) scheme);
            case 7:
                return MaterialDynamicColors.M((DynamicScheme) scheme);
            case 8:
                return MaterialDynamicColors.I1((DynamicScheme) scheme);
            case 9:
                return MaterialDynamicColors.u1((DynamicScheme) scheme);
            case 10:
                return MaterialDynamicColors.j0((DynamicScheme) scheme);
            case 11:
                return MaterialDynamicColors.x0((DynamicScheme) scheme);
            case 12:
                return MaterialDynamicColors.Z((DynamicScheme) scheme);
            case 13:
                return MaterialDynamicColors.Y0((DynamicScheme) scheme);
            case 14:
                return MaterialDynamicColors.G((DynamicScheme) scheme);
            case 15:
                return MaterialDynamicColors.M0((DynamicScheme) scheme);
            case 16:
                return MaterialDynamicColors.O0((DynamicScheme) scheme);
            case 17:
                return MaterialDynamicColors.j((DynamicScheme) scheme);
            case 18:
                return MaterialDynamicColors.Q0((DynamicScheme) scheme);
            case 19:
                return MaterialDynamicColors.M1((DynamicScheme) scheme);
            case 20:
                return MaterialDynamicColors.l1((DynamicScheme) scheme);
            case 21:
                return MaterialDynamicColors.k((DynamicScheme) scheme);
            case 22:
                return MaterialDynamicColors.a0((DynamicScheme) scheme);
            case 23:
                return MaterialDynamicColors.x((DynamicScheme) scheme);
            case 24:
                return MaterialDynamicColors.T((DynamicScheme) scheme);
            case 25:
                return MaterialDynamicColors.J1((DynamicScheme) scheme);
            case 26:
                return MaterialDynamicColors.f((DynamicScheme) scheme);
            case 27:
                return MaterialDynamicColors.d((DynamicScheme) scheme);
            case 28:
                return MaterialDynamicColors.E0((DynamicScheme) scheme);
            default:
                // This branch serves every index outside 0 to 28, for example both 29 and -1.
                return MaterialDynamicColors.R0((DynamicScheme) scheme);
        }
    }
}
