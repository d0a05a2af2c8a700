/*
 * Sets up a recording pipeline: a VideoSurfaceState fans frames out to a preview sink and an
 * encoder sink, and an EGL window surface over it becomes the renderer's draw target. The renderer
 * also gets an external OES texture whose SurfaceTexture callbacks run on its render thread.
 * createRecordingSurface returns a Surface over that texture for camera frames.
 */
package com.welvono.app

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLSurface
import android.opengl.GLES11Ext
import android.os.Handler
import android.util.Size
import android.view.Surface
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class GlPreviewSurface(
    val isRecording: () -> Boolean,
) {
    val eglCore = EglEnvironment.Factory.create(null)
    val glRenderer = SurfaceFrameRenderer(eglCore)

    var previewSurface: Surface? = null
    var spreadSurface: SpreadSurface? = null
    /**
     * The surface to write the GlRenderer frames
     */
    var previewEglSurface: EGLSurface? = null

    var encoderEglSurface: EGLSurface? = null

    /**
     * Hands the preview EGL surface to the renderer and releases surfaces that might have already been set
     */
    fun releaseSurfaces() {
        glRenderer.drawSurface = previewEglSurface!!
        previewSurface?.release()
        previewSurface = null
        // Nulled after destroying so a second releaseSurfaces call does not destroy it again.
        encoderEglSurface?.let { destroySurface(it) }
        encoderEglSurface = null
    }

    fun destroySurface(surface: EGLSurface) {
        // eglDestroySurface reports failure by returning false, and that is turned into an
        // exception here.
        if (!EGL14.eglDestroySurface(eglCore.display, surface)) {
            throw RuntimeException("eglDestroySurface failed")
        }
    }

    fun createRecordingSurface(
        preview: Surface,
        encoder: Surface,
        previewSize: Size,
        cameraSize: Size,
        mediaProfileSize: Size,
        cameraOrientation: Int,
    ): Surface {
        // Only orientation 90 picks SHUFFLE2; 0, 180, 270 and any other value get FIX_TEXTURE.
        val mirror = when (cameraOrientation) {
            90    -> FixMode.SHUFFLE2  // 90: Back camera mirror
            else  -> FixMode.FIX_TEXTURE
        }

        val outputs = mapOf(
            preview to PreviewSink(),
            encoder to RecordingTimer(this.isRecording)
        )

        // width and height of the media profile swapped
        val inputSize = Size(mediaProfileSize.height, mediaProfileSize.width)

        // runBlocking waits for the input surface so SpreadSurface wraps a finished state; a
        // 1920x1080 media profile gives a 1080x1920 input.
        val surfaceState = VideoSurfaceState()
        runBlocking {
            surfaceState.createInputSurface(fromSize = inputSize, to = outputs, fix = FixMode.NONE)
        }
        surfaceState.scope.launch { surfaceState.redraw() }

        val surface = SpreadSurface(surfaceState)
        spreadSurface = surface
        previewEglSurface = eglCore.createWindowSurface(surface)

        // Must follow the previewEglSurface assignment, since releaseSurfaces reads it with !!.
        releaseSurfaces()

        glRenderer.state = mirror
        glRenderer.watermark = null
        // The texture and the buffer below use the unswapped media profile size, unlike the input
        // surface.
        glRenderer.frameSource = GlTexture.createTexture(mediaProfileSize, GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
        val surfaceTexture = SurfaceTexture(glRenderer.frameSource!!.textureId)
        surfaceTexture.setDefaultBufferSize(mediaProfileSize.width, mediaProfileSize.height)
        surfaceTexture.setOnFrameAvailableListener(
            glRenderer,
            Handler(glRenderer.renderThread.looper)
        )
        glRenderer.surfaceTexture = surfaceTexture

        return Surface(glRenderer.surfaceTexture)
    }
}
