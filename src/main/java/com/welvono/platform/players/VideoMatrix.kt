package com.welvono.platform.players

import android.graphics.Matrix

/**
 * Fits a video into a view without distortion, cropping what lies outside (centre crop): the
 * transform is worked out once both sizes are known, and again whenever one changes, and handed
 * to [apply] (a TextureView's setTransform).
 */
class VideoMatrix(
    private var viewWidth: Int,
    private var viewHeight: Int,
    private val matrix: Matrix,
    private val apply: (Matrix) -> Unit,
) {
    private var videoWidth = 0
    private var videoHeight = 0

    fun video(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        update()
    }

    fun view(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        update()
    }

    private fun update() {
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) return
        val viewRatio = viewWidth.toFloat() / viewHeight
        val videoRatio = videoWidth.toFloat() / videoHeight
        // The texture is stretched over the view; the longer side of the video is scaled back out.
        val scaleX = if (videoRatio > viewRatio) videoRatio / viewRatio else 1f
        val scaleY = if (videoRatio > viewRatio) 1f else viewRatio / videoRatio
        matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f)
        apply(matrix)
    }
}
