/*
 * Collects static helpers for adding points, integer modulo, clamping and collecting matched
 * Lottie key paths.
 */
package com.welvono.app;

import android.graphics.PointF;

import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.KeyPath;

import java.util.ArrayList;

public final class GeometryUtils {
    public static final PointF ZERO = new PointF();

    public static PointF add(PointF pointF, PointF pointF2) {
        return new PointF(pointF.x + pointF2.x, pointF.y + pointF2.y);
    }

    // Integer modulo whose result takes the sign of the divisor.
    public static int floorMod(float f, float f2) {
        // Both operands are truncated to int first, so 7.9 and 3.2 are computed as 7 mod 3. A
        // divisor that truncates to 0 throws ArithmeticException.
        int i = (int) f;
        int i1 = (int) f2;
        int i2 = i / i1;
        boolean sameSign = (i ^ i1) >= 0;
        int i4 = i % i1;
        // Integer division truncates toward zero, so when the signs differ and there is a
        // remainder the quotient moves down by one: -7 and 3 give quotient -3 and result 2.
        if (!sameSign && i4 != 0) {
            i2--;
        }
        return i - (i1 * i2);
    }

    public static float clamp(float f, float f2, float f3) {
        // If f2 is greater than f3, the lower bound wins and f2 is returned.
        return Math.max(f2, Math.min(f3, f));
    }

    public static void appendAndCollect(KeyPath conversation, int i, ArrayList arrayList, KeyPath conversation2, KeyPathElementContent nameable) {
        // The resolved key path is added only when the pattern matches this element's name at
        // depth i.
        if (conversation.matches(nameable.getName(), i)) {
            String name = nameable.getName();
            KeyPath conversation3 = conversation2.addKey(name);
            KeyPath conversation4 = conversation3.resolve(nameable);
            arrayList.add(conversation4);
        }
    }
}
