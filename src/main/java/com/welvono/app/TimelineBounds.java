/*
 * Immutable pair of long bounds with value equality: two instances are equal when both left and
 * right match. No ordering between left and right is enforced.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public final class TimelineBounds {
   public final long left;
   public final long right;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TimelineBounds)) {
         return false;
      } else {
         TimelineBounds bounds = (TimelineBounds)other;
         if (this.left != bounds.left) {
            return false;
         } else {
            return this.right == bounds.right;
         }
      }
   }

   @Override
   public final int hashCode() {
      // For left=1, right=2 the hash is 31*1+2 = 33. Long.hashCode folds the high and low halves,
      // so values outside int range still spread.
      int result = Long.hashCode(this.left);
      result = result * 31 + Long.hashCode(this.right);
      return result;
   }

   @Override
   @NotNull
   public final String toString() {
      // Prints, for example, TimelineBounds(left=1, right=2).
      return ChipzUtils3Kt.newBuilder("TimelineBounds(left=")
        .append(this.left)
        .append(", right=")
        .append(this.right)
        .append(')')
        .toString();
   }

   public TimelineBounds(long left, long right) {
      this.left = left;
      this.right = right;
   }
}
