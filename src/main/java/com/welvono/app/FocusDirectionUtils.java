/*
 * Geometry helpers for choosing the next focus target among rectangles in one of the four
 * View.FOCUS_* directions. They test overlap on the perpendicular axis, judge a candidate against
 * the current best, and measure edge gaps and centre offsets. Any other direction value throws
 * IllegalArgumentException. ReadingOrderComparator sorts accessibility nodes by their bounds, top
 * to bottom and then left to right, or right to left when reversed.
 */
package com.welvono.app;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Comparator;

public final class FocusDirectionUtils {
   
   /**
    * Checks whether the candidate shares any span with the focused rect on the axis across the
    * movement: vertical for left and right, horizontal for up and down.
    */
   public static boolean isInDirectionOverlapping(int direction, @NonNull Rect focusedRect, @NonNull Rect candidateRect) {
      boolean result = true;
      switch (direction) {
         case View.FOCUS_LEFT:
         case View.FOCUS_RIGHT:
            // Edges that only touch still count as overlapping. With focused top=0 and bottom=100,
            // a candidate with top=100 passes, because 100 > 100 is false.
            if (candidateRect.bottom < focusedRect.top || candidateRect.top > focusedRect.bottom) {
               result = false;
            }
            break;
         case View.FOCUS_UP:
         case View.FOCUS_DOWN:
            if (candidateRect.right < focusedRect.left || candidateRect.left > focusedRect.right) {
               result = false;
            }
            break;
         default:
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }
      return result;
   }
   
   
   /**
    * Returns true only when the candidate overlaps the focused rect on the perpendicular axis and
    * the current best does not, and one of the later checks also favours the candidate.
    */
   public static boolean isBetterCandidate(int direction, @NonNull Rect focusedRect, @NonNull Rect candidateRect, @NonNull Rect bestCandidateRect) {
      boolean candidateInDirectionOverlapping = isInDirectionOverlapping(direction, focusedRect, candidateRect);
      boolean bestCandidateInDirectionOverlapping = isInDirectionOverlapping(direction, focusedRect, bestCandidateRect);
      // If the best already overlaps, or the candidate does not, the candidate cannot win.
      if (bestCandidateInDirectionOverlapping || !candidateInDirectionOverlapping) {
         return false;
      }
      // whether the best candidate lies entirely past the focused edge in the given direction
      boolean bestCandidateIsInDirection;
      switch (direction) {
         case View.FOCUS_LEFT:
            bestCandidateIsInDirection = focusedRect.left >= bestCandidateRect.right;
            break;
         case View.FOCUS_UP:
            bestCandidateIsInDirection = focusedRect.top >= bestCandidateRect.bottom;
            break;
         case View.FOCUS_RIGHT:
            bestCandidateIsInDirection = focusedRect.right <= bestCandidateRect.left;
            break;
         case View.FOCUS_DOWN:
            bestCandidateIsInDirection = focusedRect.bottom <= bestCandidateRect.top;
            break;
         default:
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }
      // A best candidate that is not fully past the focused edge loses to an overlapping candidate
      // straight away.
      if (!bestCandidateIsInDirection) {
         return true;
      }
      // For left and right this switch only breaks, so control reaches the final return true. Only
      // up and down go on to compare distances.
      switch (direction) {
         case View.FOCUS_LEFT:
         case View.FOCUS_RIGHT:
            break;
         case View.FOCUS_UP:
         case View.FOCUS_DOWN:
            // distance from the focused edge to the far edge of the best candidate
            int farEdgeDistance = direction == View.FOCUS_UP
                  ? focusedRect.top - bestCandidateRect.top
                  : bestCandidateRect.bottom - focusedRect.bottom;
            // Down example: focused bottom=100 and best spanning 150..200 give a far-edge distance
            // of 100. A candidate with top=180 has gap 80 < 100 and wins, while top=210 (gap 110)
            // loses. Math.max keeps the limit at least 1.
            boolean isCandidateBeyondBestCandidate = getGapDistance(direction, focusedRect, candidateRect)
                  < Math.max(1, farEdgeDistance);
            return isCandidateBeyondBestCandidate;
         default:
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }
      return true;
   }
   
   /**
    * Returns true only when the candidate starts beyond the focused rect in the direction and does
    * not reach past the focused far edge.
    */
   public static boolean isBeyondBest(int direction, @NonNull Rect focusedRect, @NonNull Rect candidateRect) {
      boolean result = true;
      switch (direction) {
         case View.FOCUS_UP:
            // Up example with focused 100..200. A candidate spanning 50..150 fails both tests and
            // yields true. One spanning 50..250 meets the first clause and yields false, as does
            // any candidate whose top is at or below 100.
            if (focusedRect.bottom <= candidateRect.bottom && focusedRect.top < candidateRect.bottom
                 || focusedRect.top <= candidateRect.top) {
               result = false;
            }
            break;
         case View.FOCUS_DOWN:
            if (focusedRect.top >= candidateRect.top && focusedRect.bottom > candidateRect.top
                 || focusedRect.bottom >= candidateRect.bottom) {
               result = false;
            }
            break;
         case View.FOCUS_LEFT:
            if (focusedRect.right <= candidateRect.right && focusedRect.left < candidateRect.right
                 || focusedRect.left <= candidateRect.left) {
               result = false;
            }
            break;
         case View.FOCUS_RIGHT:
            if (focusedRect.left >= candidateRect.left && focusedRect.right > candidateRect.left
                 || focusedRect.right >= candidateRect.right) {
               result = false;
            }
            break;
         default:
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }
      return result;
   }
   
   /**
    * Measures the empty space between the focused leading edge and the candidate's near edge in
    * the direction of movement.
    */
   public static int getGapDistance(int direction, @NonNull Rect focusedRect, @NonNull Rect candidateRect) {
      int result;
      switch (direction) {
         case View.FOCUS_UP:
            result = focusedRect.top - candidateRect.bottom;
            break;
         case View.FOCUS_DOWN:
            result = candidateRect.top - focusedRect.bottom;
            break;
         case View.FOCUS_LEFT:
            result = focusedRect.left - candidateRect.right;
            break;
         case View.FOCUS_RIGHT:
            result = candidateRect.left - focusedRect.right;
            break;
         default:
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }
      // Overlapping rects would give a negative gap, so it is clamped to 0. Example, right:
      // focused right=100 and candidate left=80 give -20, which becomes 0.
      return Math.max(0, result);
   }
   
   
   /**
    * Returns the absolute offset between centres on the perpendicular axis, using integer halving
    * of width or height.
    */
   public static int getCenterDistance(int direction, @NonNull Rect focusedRect, @NonNull Rect candidateRect) {
      int result;
      switch (direction) {
         case View.FOCUS_UP:
         case View.FOCUS_DOWN:
            // Up example: focused left=0, width 100 has centre 50. A candidate at left=30, width
            // 41 has centre 30+20=50, so the distance is 0.
            result = Math.abs(
                  (focusedRect.left + focusedRect.width() / 2) - (candidateRect.left + candidateRect.width() / 2));
            break;
         case View.FOCUS_LEFT:
         case View.FOCUS_RIGHT:
            result = Math.abs(
                  (focusedRect.top + focusedRect.height() / 2) - (candidateRect.top + candidateRect.height() / 2));
            break;
         default:
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }
      return result;
   }
   
   
   /**
    * Orders elements by their bounds in parent. reverse flips only the left and right comparisons,
    * which gives right-to-left order inside a row.
    */
   public static final class ReadingOrderComparator<T> implements Comparator<T> {
      public final boolean reverse;
      public final RectExtractor<T> extractor;
      /**
       * These two Rect fields are reused as scratch space by every compare call, so one comparator
       * instance should not be used on several threads at once.
       */
      public final Rect rectA = new Rect();
      public final Rect rectB = new Rect();
   
      public ReadingOrderComparator(final boolean reverse,
                                    final RectExtractor<T> extractor) {
         this.reverse = reverse;
         this.extractor = extractor;
      }
   
   
      @Override
      public final int compare(T a, T b) {
         Rect rectA = this.rectA;
         Rect rectB = this.rectB;
         ((androidx.core.view.accessibility.AccessibilityNodeInfoCompat) a).getBoundsInParent(rectA);
         ((androidx.core.view.accessibility.AccessibilityNodeInfoCompat) b).getBoundsInParent(rectB);
         // Each element is cast to AccessibilityNodeInfoCompat whatever T is, so other element
         // types fail with ClassCastException. Keys are compared in the order top, left, bottom,
         // right, and a full tie returns 0. Example: equal tops with lefts 0 and 50 return -1, or
         // 1 when reverse is set.
         if (rectA.top < rectB.top) {
            return -1;
         }
         if (rectA.top > rectB.top) {
            return 1;
         }
         if (rectA.left < rectB.left) {
            return reverse ? 1 : -1;
         }
         if (rectA.left > rectB.left) {
            return reverse ? -1 : 1;
         }
         if (rectA.bottom < rectB.bottom) {
            return -1;
         }
         if (rectA.bottom > rectB.bottom) {
            return 1;
         }
         if (rectA.right < rectB.right) {
            return reverse ? 1 : -1;
         }
         if (rectA.right > rectB.right) {
            return reverse ? -1 : 1;
         }
         return 0;
      }
   }
   
   public interface RectExtractor<T> {
   }
   
   public interface Converter<T, V> {
   }

}
