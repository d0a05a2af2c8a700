/*
 * Holds translation, scale, pivot and rotation values and maps a normalized point through them.
 * mapPoint reads a base position from result and writes the mapped point back into the same array.
 */
package com.welvono.app;

public final class ImageTransform {
    public float translateX;
    public float translateY;
    public float pivot;
    public float rotation;
    public float scaleX;
    public float scaleY;

    public final void mapPoint(final float xu, final float yu, final int width, final int height, final float[] result) {
        final float x = result[0];
        final float y = result[1];
        // Maps the unit range 0..1 to -1..1, so 0.75 becomes 0.5.
        final float xt1 = 2.0f * (xu - 0.5f);
        final float yt1 = 2.0f * (yu - 0.5f);
        final float xt2 = x + this.translateX + this.scaleX * xt1;
        final float yt2 = y + this.translateY + this.scaleY * yt1;
        // pivot and rotation are treated as degrees and converted here.
        final float pivotRad = (float) Math.toRadians(this.pivot);
        final float rotationRad = (float) Math.toRadians(this.rotation);

        final double sin = Math.sin(pivotRad);

        final double sin2 = -width * xt1;
        final double sin3 = sin * sin2;
        final double cos = height * yt1 * Math.cos(pivotRad);
        final double firstMul = sin3 - cos;

        // Adds rotationRad times (-width·xt1·sin p − height·yt1·cos p). With pivot 0 this reduces
        // to −height·yt1.
        final float xt3 = xt2 + rotationRad * (float) firstMul;

        final double cos2 = width * xt1 * Math.cos(pivotRad);
        final double sin1 = height * yt1 * Math.sin(pivotRad);
        final double secondMul = cos2 - sin1;

        // Adds rotationRad times (width·xt1·cos p − height·yt1·sin p). With pivot 0 this reduces
        // to width·xt1.
        final float yt3 = yt2 + rotationRad * (float) secondMul;
        result[0] = xt3;
        result[1] = yt3;
    }
}
