/*
 * Easing curve shaped by two numbers, steepness and pivot, which are parsed from a spec string.
 * ease gives the eased value and easeDerivative gives its slope.
 */
package com.welvono.app;

import androidx.constraintlayout.core.motion.utils.Easing;

public final class BezierEasing extends Easing {

    public double steepness;
    public double pivot;

    // Reads the first two comma-separated numbers after '(' in the spec.
    public BezierEasing(String spec) {
        this.spec = spec;
        // The spec needs a '(' and at least two commas after it. For example, "f(2,0.5,0)" gives
        // steepness 2 and pivot 0.5. Without a comma after the second number, substring throws.
        int open = spec.indexOf('(');
        int comma = spec.indexOf(',', open);
        Double value = Double.parseDouble(spec.substring(open + 1, comma).trim());
        this.steepness = value;
        comma++;
        open = spec.indexOf(',', comma);
        value = Double.parseDouble(spec.substring(comma, open).trim());
        this.pivot = value;
    }

    @Override
    public final double ease(double x) {
        double pivot = this.pivot;
        // Below pivot the curve maps 0 to 0 and pivot to pivot. With steepness 2 and pivot 0.5, x
        // = 0.25 gives 0.125 / 0.75 ≈ 0.167.
        x = x < pivot ? pivot * x / (x + (pivot - x) * steepness) : (1.0 - pivot) * (x - 1.0) / (1.0 - x - (pivot - x) * steepness);
        return x;
    }

    @Override
    public final double easeDerivative(double x) {
        double pivot = this.pivot;
        x = x < pivot
                ? steepness * pivot * pivot / (((pivot - x) * steepness + x) * ((pivot - x) * steepness + x))
                : (pivot - 1.0) * steepness * (pivot - 1.0) / (((pivot - x) * -steepness - x + 1.0) * ((pivot - x) * -steepness - x + 1.0));
        return x;
    }
}
