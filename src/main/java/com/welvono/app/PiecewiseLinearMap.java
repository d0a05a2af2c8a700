package com.welvono.app;

import java.util.Arrays;

/**
 * Maps float keys to int color values by piecewise linear (ARGB) interpolation between knots.
 */
public final class PiecewiseLinearMap {
   public final float[] keys;
   public final int[] values;

   /**
    * Constructs a PiecewiseLinearMap with knots at {@code (x, y)} where {@code x == keys[i]} and
    * {@code y == values[i]}.
    *
    *
    * <p>For any value {@code x}, we map to either
    * <li>{@code values[i]} if {@code x == keys[i]}
    * <li>{@code values[0]} if {@code x < keys[0]}
    * <li>{@code values[values.length - 1]} if {@code x > keys[keys.length - 1]}
    * <li>Interpolate between {@code values[i]} and {@code values[i+1]} if
    *     {@code keys[i] < x < keys[i+1]}
    *
    * <p>{@code keys} should be increasing
    */
   public PiecewiseLinearMap(float[] keys, int[] values) {
      this.keys = keys;
      this.values = values;
   }

   /**
    * Returns a new map whose keys are the inputs, so input should be increasing. For example, keys
    * {0, 10} with input {2.5} give a map with the single key 2.5.
    */
   public PiecewiseLinearMap map(float[] input) {
      int[] output = new int[input.length];

      for(int i = 0; i < input.length; ++i) {
         output[i] = this.map(input[i]);
      }

      return new PiecewiseLinearMap(input, output);
   }

   /** Maps a single value. */
   private int map(float input) {
      // binarySearch needs keys sorted ascending; unsorted keys give unspecified results.
      int idx = Arrays.binarySearch(this.keys, input);
      if (idx >= 0) {
         return this.values[idx];
      } else {
         // Turns the negative result into the insertion point, which is the index of the first key
         // greater than input.
         idx = -(idx + 1);
         if (idx == 0) {
            return this.values[0];
         } else {
            // Example: keys 0 and 10 with input 2.5 give a fraction of 0.25 between values[idx -
            // 1] and values[idx].
            return idx == this.values.length ? this.values[this.values.length - 1] : com.airbnb.lottie.utils.GammaEvaluator.evaluate((input - this.keys[idx - 1]) / (this.keys[idx] - this.keys[idx - 1]), this.values[idx - 1], this.values[idx]);
         }
      }
   }
}
