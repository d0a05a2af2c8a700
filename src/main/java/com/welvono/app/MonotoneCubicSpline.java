/*
 * Interpolates one or more coordinates over a knot sequence, with one cubic Hermite piece between
 * each pair of neighbouring knots. The constructor turns segment slopes into a tangent per knot
 * and coordinate and then limits them. Each evaluation finds the segment holding the query, maps
 * it to a fraction of that segment and calls hermiteValue, while slopes come from
 * hermiteDerivative divided by the segment length. Queries outside the knots continue in a
 * straight line from the nearer end knot. interpolate and derivative use the first coordinate
 * only; the other evaluators fill a caller's array for every coordinate.
 */
package com.welvono.app;

public final class MonotoneCubicSpline extends SplineBase {
    /**
     * Knot positions, assumed increasing; the constructor's xs array itself, not a copy.
     */
    public double[] knots;
    /**
     * values[i][d] is coordinate d at knot i; also the caller's array.
     */
    public double[][] values;
    /**
     * tangents[i][d] is dy/dx at knot i for coordinate d, fixed by the constructor.
     */
    public double[][] tangents;
    /**
     * Scratch space of length dimension, overwritten with end slopes whenever interpolateAll or
     * interpolateFloats extrapolate.
     */
    public double[] slopeBuffer;

    @Override
    public final double interpolate(double what) {
        double[] currentKnots = this.knots;
        int knotCount = currentKnots.length;
        double firstKnot = currentKnots[0];
        // Value 2 and slope 0.5 at a first knot of 0 give 2 + 0.5 * (-1) = 1.5 for a query of -1.
        if (what <= firstKnot) {
            double baseVal = this.values[0][0];
            return baseVal + derivative(firstKnot) * (what - firstKnot);
        }
        double lastKnot = currentKnots[knotCount - 1];
        if (what >= lastKnot) {
            double baseVal = this.values[knotCount - 1][0];
            return baseVal + derivative(lastKnot) * (what - lastKnot);
        }
        for (int idx = 0; idx < knotCount - 1; idx++) {
            if (what == this.knots[idx]) {
                return this.values[idx][0];
            }
            if (what < this.knots[idx + 1]) {
                double segmentLen = this.knots[idx + 1] - this.knots[idx];
                // Knots 2 and 6 with query 3 give segmentLen 4 and progress 0.25.
                double progress = (what - this.knots[idx]) / segmentLen;
                double startVal = this.values[idx][0];
                double endVal = this.values[idx + 1][0];
                double startTan = this.tangents[idx][0];
                double endTan = this.tangents[idx + 1][0];
                return hermiteValue(segmentLen, progress, startVal, endVal, startTan, endTan);
            }
        }
        // Reached only when every comparison above fails, as with a NaN query.
        return 0;
    }


    public MonotoneCubicSpline(double[] xs, double[][] vals) {
        // At least two points are needed, since slopes[pointCount - 2] is read; dimension comes
        // from the first row, so every row needs that many entries.
        int pointCount = xs.length;
        int dimension = vals[0].length;
        this.slopeBuffer = new double[dimension];
        double[][] slopes = new double[pointCount - 1][dimension];
        double[][] tangs = new double[pointCount][dimension];

        // Segment slopes, averaged into tangents at the inner knots
        for (int dim = 0; dim < dimension; ++dim) {
            for (int idx = 0; idx < pointCount - 1; ++idx) {
                double deltaX = xs[idx + 1] - xs[idx];
                double deltaY = vals[idx + 1][dim] - vals[idx][dim];
                // Equal neighbouring knots make deltaX zero and the slope infinite or NaN.
                slopes[idx][dim] = deltaY / deltaX;
                if (idx == 0) {
                    tangs[idx][dim] = slopes[idx][dim];
                } else {
                    // Slopes 1 and 3 on either side give 2; the first knot takes its single slope,
                    // and the last knot gets its own after this loop.
                    tangs[idx][dim] = 0.5 * (slopes[idx - 1][dim] + slopes[idx][dim]);
                }
            }
            tangs[pointCount - 1][dim] = slopes[pointCount - 2][dim];
        }

        // Flatten or scale down tangents so that each segment stays monotone
        for (int idx = 0; idx < pointCount - 1; ++idx) {
            for (int dim = 0; dim < dimension; ++dim) {
                // With both tangents zero and equal end values, hermiteValue stays exactly at that
                // value across the segment.
                if (slopes[idx][dim] == 0) {
                    tangs[idx][dim] = 0.0;
                    tangs[idx + 1][dim] = 0.0;
                } else {
                    double alpha = tangs[idx][dim] / slopes[idx][dim];
                    double beta = tangs[idx + 1][dim] / slopes[idx][dim];
                    double magnitude = Math.hypot(alpha, beta);
                    // Slope 1 with tangents 10 and 0 gives magnitude 10, scale 0.3 and new
                    // tangents 3 and 0; tangents 6 and 6 give about 8.49 and are kept.
                    if (magnitude > 9.0) {
                        double scale = 3.0 / magnitude;
                        tangs[idx][dim] = scale * alpha * slopes[idx][dim];
                        tangs[idx + 1][dim] = scale * beta * slopes[idx][dim];
                    }
                }
            }
        }

        // Changing xs or vals afterwards changes knots and values but not the tangents computed
        // above.
        this.knots = xs;
        this.values = vals;
        this.tangents = tangs;
    }

    // Derivative of the cubic Hermite segment with respect to the normalized position tval
    public static double hermiteDerivative(double segLen, double tval, double q0, double q1, double d0, double d1) {
        // At tval 0 this returns segLen * d0 and at 1 segLen * d1, so callers divide by segLen to
        // get dy/dx.
        double tSquared = tval * tval;
        double sixT = tval * 6.0;
        double threeLen = 3.0 * segLen;
        return segLen * d0 + (threeLen * d0 * tSquared + (threeLen * d1 * tSquared + (6.0 * tSquared * q0 + (sixT * q1 + -6.0 * tSquared * q1) - sixT * q0))
                - 2.0 * segLen * d1 * tval - 4.0 * segLen * d0 * tval);
    }

    // Value of the cubic Hermite segment at the normalized position tval
    public static double hermiteValue(double segLen, double tval, double q0, double q1, double d0, double d1) {
        // Sums q0(2t^3 - 3t^2 + 1) + segLen d0(t^3 - 2t^2 + t) + q1(3t^2 - 2t^3) + segLen d1(t^3 -
        // t^2); segLen 2, q0 0, q1 1, both tangents 0.5 and t 0.5 give 0.5.
        double tSquared = tval * tval;
        double tCubed = tSquared * tval;
        double threeTSquared = 3.0 * tSquared;
        double lenD1 = segLen * d1;
        double lenD0 = segLen * d0;
        return lenD0 * tval + (tCubed * lenD0 + (lenD1 * tCubed + (tCubed * 2.0 * q0 + (threeTSquared * q1 + -2.0 * tCubed * q1) - threeTSquared * q0 + q0)) - lenD1 * tSquared
                - 2.0 * segLen * d0 * tSquared);
    }

    @Override
    public final void interpolateAll(double what, double[] destination) {
        // destination needs at least dimension entries, and only that many are written.
        int knotCount = knots.length;
        int dim = values[0].length;
        if (what <= knots[0]) {
            derivativesInto(knots[0], slopeBuffer);
            for (int idx = 0; idx < dim; idx++) {
                destination[idx] = values[0][idx] + slopeBuffer[idx] * (what - knots[0]);
            }
            return;
        }
        if (what >= knots[knotCount - 1]) {
            derivativesInto(knots[knotCount - 1], slopeBuffer);
            for (int idx = 0; idx < dim; idx++) {
                destination[idx] = values[knotCount - 1][idx] + slopeBuffer[idx] * (what - knots[knotCount - 1]);
            }
            return;
        }
        for (int spanIdx = 0; spanIdx < knotCount - 1; spanIdx++) {
            if (what == knots[spanIdx]) {
                for (int ii = 0; ii < dim; ii++) {
                    destination[ii] = values[spanIdx][ii];
                }
            }
            if (what < knots[spanIdx + 1]) {
                double segLen = knots[spanIdx + 1] - knots[spanIdx];
                double tval = (what - knots[spanIdx]) / segLen;
                for (int ii = 0; ii < dim; ii++) {
                    destination[ii] = hermiteValue(segLen, tval, values[spanIdx][ii], values[spanIdx + 1][ii], tangents[spanIdx][ii], tangents[spanIdx + 1][ii]);
                }
                return;
            }
        }
    }

    @Override
    public final void interpolateFloats(double what, float[] destination) {
        // Same search and formulas as interpolateAll, computed in double and narrowed to float
        // only when stored.
        int knotCount = knots.length;
        int dim = values[0].length;
        if (what <= knots[0]) {
            derivativesInto(knots[0], slopeBuffer);
            for (int idx = 0; idx < dim; idx++) {
                destination[idx] = (float) (values[0][idx] + slopeBuffer[idx] * (what - knots[0]));
            }
            return;
        }
        if (what >= knots[knotCount - 1]) {
            derivativesInto(knots[knotCount - 1], slopeBuffer);
            for (int idx = 0; idx < dim; idx++) {
                destination[idx] = (float) (values[knotCount - 1][idx] + slopeBuffer[idx] * (what - knots[knotCount - 1]));
            }
            return;
        }
        for (int spanIdx = 0; spanIdx < knotCount - 1; spanIdx++) {
            if (what == knots[spanIdx]) {
                for (int ii = 0; ii < dim; ii++) {
                    destination[ii] = (float) values[spanIdx][ii];
                }
            }
            if (what < knots[spanIdx + 1]) {
                double segLen = knots[spanIdx + 1] - knots[spanIdx];
                double tval = (what - knots[spanIdx]) / segLen;
                for (int ii = 0; ii < dim; ii++) {
                    destination[ii] = (float) hermiteValue(segLen, tval, values[spanIdx][ii], values[spanIdx + 1][ii], tangents[spanIdx][ii], tangents[spanIdx + 1][ii]);
                }
                return;
            }
        }
    }

    @Override
    public final double derivative(double input) {
        int knotCount = knots.length;
        double concernedX = input;
        // Clamping returns the end knot's slope outside the range, the slope interpolate extends
        // its straight lines with.
        if (input < knots[0]) {
            concernedX = knots[0];
        } else if (input >= knots[knotCount - 1]) {
            concernedX = knots[knotCount - 1];
        }
        for (int idx = 0; idx < knotCount - 1; idx++) {
            // Using <= sends a query on an inner knot to the segment on its left at tval 1, which
            // yields that knot's tangent.
            if (concernedX <= knots[idx + 1]) {
                double segLen = knots[idx + 1] - knots[idx];
                double tval = (concernedX - knots[idx]) / segLen;
                double q0 = values[idx][0];
                double q1 = values[idx + 1][0];
                double d0 = tangents[idx][0];
                double d1 = tangents[idx + 1][0];
                double rawDeriv = hermiteDerivative(segLen, tval, q0, q1, d0, d1);
                return rawDeriv / segLen;
            }
        }
        return 0;
    }

    @Override
    public final void derivativesInto(double what, double[] destination) {
        int knotCount = knots.length;
        int dim = values[0].length;
        double concernedX = what;
        // Same clamping and left-segment rule as derivative, for every coordinate; a NaN input
        // leaves destination untouched.
        if (what <= knots[0]) {
            concernedX = knots[0];
        } else if (what >= knots[knotCount - 1]) {
            concernedX = knots[knotCount - 1];
        }
        for (int idx = 0; idx < knotCount - 1; idx++) {
            if (concernedX <= knots[idx + 1]) {
                double segLen = knots[idx + 1] - knots[idx];
                double tval = (concernedX - knots[idx]) / segLen;
                for (int ii = 0; ii < dim; ii++) {
                    double q0 = values[idx][ii];
                    double q1 = values[idx + 1][ii];
                    double d0 = tangents[idx][ii];
                    double d1 = tangents[idx + 1][ii];
                    double rawDeriv = hermiteDerivative(segLen, tval, q0, q1, d0, d1);
                    destination[ii] = rawDeriv / segLen;
                }
                return;
            }
        }
    }

    @Override
    public final double[] getKnots() {
        return knots;
    }
}
