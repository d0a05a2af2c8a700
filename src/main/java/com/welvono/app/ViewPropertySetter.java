/*
 * Adapts a ConstraintLayout SplineSet to drive one View property. Each simple nested subclass
 * reads the spline at position t and writes the result to a fixed View setter such as alpha,
 * rotation, pivot, translation or scale. CustomAttributeSetter instead fits a curve over several
 * values per key and applies them through CustomSupport. ReflectiveProgressSetter sets progress on
 * a MotionLayout, or on any view with a public setProgress(float). The spline must be set up
 * before applyToView runs, since transform reads the fitted curve.
 */
package com.welvono.app;

import androidx.constraintlayout.widget.ConstraintAttribute;
import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.core.motion.utils.CurveFit;
import androidx.constraintlayout.core.motion.utils.SplineSet;
import androidx.constraintlayout.motion.utils.CustomSupport;
import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ViewPropertySetter extends SplineSet {

    /**
     * Reads the spline at t and writes the result to the view; t is a spline position, not the
     * property value itself.
     */
    public abstract void applyToView(float value, View view);

    /** The spline's value at t: SplineSet.get, under the name the setters call. */
    public final float transform(float t) {
        return get(t);
    }

    public static final class AlphaSetter extends ViewPropertySetter {
        @Override
        public final void applyToView(float t, View view) {
            view.setAlpha(transform(t));
        }
    }

    public static final class ElevationSetter extends ViewPropertySetter {
        @Override
        public final void applyToView(float t, View view) {
            view.setElevation(transform(t));
        }
    }

    public static final class RotationSetter extends ViewPropertySetter {
        @Override
        public final void applyToView(float t, View view) {
            view.setRotation(transform(t));
        }
    }

    public static final class RotationXSetter extends ViewPropertySetter {
        @Override
        public final void applyToView(float t, View view) {
            view.setRotationX(transform(t));
        }
    }

    public static final class RotationYSetter extends ViewPropertySetter {
        @Override
        public final void applyToView(float t, View view) {
            view.setRotationY(transform(t));
        }
    }

    public static final class PivotXSetter extends ViewPropertySetter {
        @Override
        public final void applyToView(float t, View view) {
            view.setPivotX(transform(t));
        }
    }

    public static final class PivotYSetter extends ViewPropertySetter {
        @Override
        public final void applyToView(float t, View view) {
            view.setPivotY(transform(t));
        }
    }

    public static final class TranslationXSetter extends ViewPropertySetter {
        @Override
        public final void applyToView(float t, View view) {
            view.setTranslationX(transform(t));
        }
    }

    public static final class TranslationYSetter extends ViewPropertySetter {
        @Override
        public final void applyToView(float t, View view) {
            view.setTranslationY(transform(t));
        }
    }

    public static final class TranslationZSetter extends ViewPropertySetter {
        @Override
        public final void applyToView(float t, View view) {
            view.setTranslationZ(transform(t));
        }
    }

    public static final class ScaleXSetter extends ViewPropertySetter {
        @Override
        public final void applyToView(float t, View view) {
            view.setScaleX(transform(t));
        }
    }

    public static final class ScaleYSetter extends ViewPropertySetter {
        @Override
        public final void applyToView(float t, View view) {
            view.setScaleY(transform(t));
        }
    }

    /**
     * Leaves the view untouched for any t.
     */
    public static final class NoOpSetter extends ViewPropertySetter {
        @Override
        public final void applyToView(float t, View view) {
        }
    }


    /**
     * A hold for CustomAttributes
     */
    public static final class CustomAttributeSetter extends ViewPropertySetter {
        /**
         * Scratch buffer reused for each key in setup and for each frame in applyToView. Its size
         * is the first attribute's count of interpolated values.
         */
        public float[] splineValues;
        /**
         * Keyframe positions mapped to attributes; setup scales the keys by 0.01, so they are
         * positions in hundredths.
         */
        public SparseArray<ConstraintAttribute> attributes;

        public CustomAttributeSetter(String customKey, SparseArray<ConstraintAttribute> attributes) {
            // The key must contain a comma, or indexing [1] throws ArrayIndexOutOfBoundsException.
            String attributeName = customKey.split(",")[1];
            this.attributes = attributes;
        }

        @Override
        public final void setPoint(int pos, float value) {
            // A single float cannot carry a custom attribute, so this overload always throws;
            // values come from the attributes array instead.
            throw new RuntimeException("don't call for custom attribute call setPoint(pos, ConstraintAttribute)");
        }

        @Override
        public final void setup(int len) {
            int count = attributes.size();
            // Row width comes from the first attribute, so each attribute must yield that many
            // values. With no attributes, valueAt(0) throws.
            int valueCount = attributes.valueAt(0).numberOfInterpolatedValues();
            double[] values = new double[count];
            splineValues = new float[valueCount];
            double[][] spline = new double[count][valueCount];
            for (int i = 0; i < count; i++) {
                int key = attributes.keyAt(i);
                ConstraintAttribute attribute = attributes.valueAt(i);
                // Keys become curve positions, so key 50 becomes 0.5.
                values[i] = key * 0.01;
                // Each attribute's values pass through the shared buffer into their row, so the
                // buffer ends up holding the last attribute's values.
                attribute.getValuesToInterpolate(splineValues);
                for (int j = 0; j < splineValues.length; j++) {
                    spline[i][j] = splineValues[j];
                }
            }
            // len selects the curve type for CurveFit.get. Positions and rows line up by index, in
            // the ascending key order that keyAt gives.
            this.mCurveFit = CurveFit.get(len, values, spline);
        }

        @Override
        public final void applyToView(float t, View view) {
            // Fills the shared buffer with the interpolated values at t, overwriting what setup
            // left there.
            mCurveFit.getPos(t, splineValues);
            // The first attribute serves as the template for which property to set; only the
            // values come from the curve.
            CustomSupport.setInterpolatedValue(attributes.valueAt(0), view, splineValues);
        }
    }

    public static final class ReflectiveProgressSetter extends ViewPropertySetter {

        /**
         * Set once a view lacks a public setProgress(float), so later calls skip the reflective
         * lookup. It is never reset, so it also skips later views of other classes, except
         * MotionLayout.
         */
        public boolean unsupported = false;

        @Override
        public final void applyToView(float t, View view) {
            // MotionLayout gets a direct call before the flag check, so it still works after the
            // flag is set.
            if (view instanceof MotionLayout) {
                ((MotionLayout) view).setProgress(transform(t));
                return;
            }
            if (unsupported) {
                return;
            }
            Method method = null;
            try {
                // getMethod finds only public methods, inherited ones included. The lookup repeats
                // on every call while the flag stays false.
                method = view.getClass().getMethod("setProgress", float.class);
            } catch (NoSuchMethodException e) {
                unsupported = true;
            }
            if (method != null) {
                try {
                    // Access and invocation failures are swallowed, so the animation carries on
                    // and the next call tries again.
                    method.invoke(view, transform(t));
                } catch (IllegalAccessException ignore) {
                } catch (InvocationTargetException ignore) {
                }
            }
        }
    }


}
