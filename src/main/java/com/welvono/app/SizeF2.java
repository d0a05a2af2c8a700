/*
 * Mutable pair of x and y scale floats that defaults to 1 and 1; toString joins them with x, so
 * the default prints 1.0x1.0.
 */
package com.welvono.app;

public final class SizeF2 {
    public float scaleX;
    public float scaleY;

    public SizeF2(final float scaleX, final float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public SizeF2() {
        this(1, 1);
    }

    @Override
    public final String toString() {
        return scaleX + "x" + scaleY;
    }
}
