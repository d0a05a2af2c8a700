package com.welvono.app

import android.opengl.Matrix
import android.util.Size

/**
 * The model matrix of one sprite: its frame in pixels inside the viewport, turned, scaled and
 * moved. The finished matrix stands at offset 64 of [matrix]; the slots before it are working
 * space.
 */
class GlTransform {
    val matrix = FloatArray(80).also { Matrix.setIdentityM(it, 64) }
    var scale = GlVector(1f, 1f, 1f)
    var translate = GlVector(0f, 0f, 0f)
    private var rotation = 0f
    private var viewportWidth = 1f
    private var viewportHeight = 1f
    private var frameWidth = 1f
    private var frameHeight = 1f

    fun setViewport(width: Float, height: Float) {
        viewportWidth = width
        viewportHeight = height
    }

    /**
     * Fits a source of srcWidth x srcHeight into parent keeping its aspect ratio.
     */
    fun setFrame(srcWidth: Float, srcHeight: Float, parent: Size) {
        frameWidth = parent.width.toFloat()
        frameHeight = parent.width * srcHeight / srcWidth
        if (frameHeight > parent.height) {
            frameWidth = parent.height * srcWidth / srcHeight
            frameHeight = parent.height.toFloat()
        }
    }

    fun reset() {
        rotation = 0f
        recompute()
    }

    fun rotate(degrees: Float) {
        rotation = degrees
        recompute()
    }

    fun recompute() {
        Matrix.setIdentityM(matrix, 0)
        Matrix.scaleM(matrix, 0, 2f / viewportWidth, 2f / viewportHeight, 1f)
        Matrix.translateM(matrix, 0, translate.x, translate.y, translate.z)
        Matrix.rotateM(matrix, 0, rotation, 0f, 0f, 1f)
        Matrix.scaleM(matrix, 0, scale.x * frameWidth / 2f, scale.y * frameHeight / 2f, scale.z)
        System.arraycopy(matrix, 0, matrix, 64, 16)
    }

    data class GlVector(val x: Float, val y: Float, val z: Float)
}
