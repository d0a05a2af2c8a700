/*
 * Declares an interpolator that maps a fraction and exposes a factor and a reversal flag.
 */
package com.welvono.app;

public interface CustomInterpolator {
   float getFactor();

   public float getInterpolation(float fraction);

   boolean isReversed();
}
