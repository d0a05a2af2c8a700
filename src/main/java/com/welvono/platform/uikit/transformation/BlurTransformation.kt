/*
 * Shrinks the source into a pooled ARGB_8888 bitmap at one sampling-th of its size. It then blurs
 * that bitmap's pixels in place with three rounds of horizontal and vertical box averages and
 * returns the small bitmap. updateDiskCacheKey, equals and hashCode are all built from radius and
 * sampling, so Glide treats instances with equal parameters as the same transformation when
 * caching.
 */
package com.welvono.platform.uikit.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs an image: it is scaled down by sampling, blurred with three box-blur passes of the given
 * radius (close to a Gaussian), and drawn back at the requested size by the view.
 */
class BlurTransformation(private val radius: Int, private val sampling: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Each side is at least one pixel: for example, a 100×40 image with sampling 8 gives 12×5.
        val width = maxOf(1, toTransform.width / sampling)
        val height = maxOf(1, toTransform.height / sampling)
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            // The scaled canvas draws the whole source into the smaller bitmap, and the filter
            // flag smooths the downscale.
            scale(1f / sampling, 1f / sampling)
            drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        }
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // Each pass uses a third of radius, and at least 1. For example, radius 25 gives 8, so
        // each pass averages up to 17 pixels.
        val r = maxOf(1, radius / 3)
        repeat(3) {
            boxBlur(pixels, width, height, r, horizontal = true)
            boxBlur(pixels, width, height, r, horizontal = false)
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    private fun boxBlur(pixels: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val line = IntArray(length)
        for (l in 0 until lines) {
            // The row or column is copied out first so every average reads the values from before
            // this pass, not values already written.
            for (i in 0 until length) line[i] = pixels[if (horizontal) l * width + i else i * width + l]
            for (i in 0 until length) {
                var a = 0; var red = 0; var green = 0; var blue = 0; var n = 0
                // The window is clipped at the ends, and n counts the pixels actually summed, so
                // edge pixels average over fewer neighbours.
                for (k in maxOf(0, i - r)..minOf(length - 1, i + r)) {
                    val c = line[k]
                    // ushr keeps alpha non-negative for opaque pixels, whose set top bit makes the
                    // Int negative.
                    a += c ushr 24; red += (c shr 16) and 0xff; green += (c shr 8) and 0xff; blue += c and 0xff; n++
                }
                pixels[if (horizontal) l * width + i else i * width + l] =
                    ((a / n) shl 24) or ((red / n) shl 16) or ((green / n) shl 8) or (blue / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID($radius,$sampling)".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode(): Int = ID.hashCode() + radius * 1000 + sampling * 10

    private companion object {
        const val ID = "com.welvono.platform.uikit.transformation.BlurTransformation"
    }
}
