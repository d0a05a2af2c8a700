/*
 * Renders one timeline clip as a textured quad with OpenGL ES 2.0. drawFrame must run before
 * drawProgram: drawFrame builds the clip's rotation, scale and translation for the current time
 * into the texture program's mvp matrix, and drawProgram uploads that matrix with the other shader
 * inputs and draws. The continuous flag picks both the TextureProgram variant and the way
 * drawFrame sizes the frame. isVisibleAt lets callers skip clips outside their time window, and
 * release closes the program once.
 */
package com.welvono.app

import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Size
import java.nio.FloatBuffer

abstract class Sprite<T>(
    surfaceSize: Size, val mediaTrack: T, continuous: Boolean
): Any() where T : TimelineClip {

    /**
     * surfaceSize is re-read on every drawFrame, so a new size takes effect from the next frame.
     */
    var surfaceSize: Size = surfaceSize
        set

    /**
     * Supplies the default rotation and position, the timed overrides in trackConfigs, and the
     * scale curve read through valueAt.
     */
    protected val trackConfig: TrackValueProvider = mediaTrack.trackConfig

    val textureProgram: TextureProgram = TextureProgram(continuous)

    private val matrixHelper: GlTransform = GlTransform()

    /**
     * Guards release so textureProgram.close runs at most once.
     */
    private var released = false

    private val continuous: Boolean = continuous

    /**
     * Visible if the clip is repeatable, its type is SINGLE or STICKER, or time lies in
     * [startOnTimelineNs, endOnTimelineNs). The end is exclusive: with a start of 1000 and an end
     * of 2000, a time of 2000 hides other types.
     */
    fun isVisibleAt(time: Long): Boolean {
        val visible = mediaTrack.repeatable ||
            supportedModes.contains(mediaTrack.mediaTrackType) ||
            time >= mediaTrack.startOnTimelineNs && time < mediaTrack.endOnTimelineNs
        return visible
    }

    fun drawProgram() {
        GlHelper.checkGlError()
        val width: Int = mediaTrack.visibleHeight.toInt()
        val height: Int = mediaTrack.visibleWidth.toInt()
        // flipped is true only for a VideoTrack typed FLIP_LEFT or FLIP_RIGHT, and every other
        // clip counts as unflipped.
        val flipped: Boolean
        var videoTrack: VideoTrack? = null
        if (mediaTrack is VideoTrack) {
            videoTrack = mediaTrack as VideoTrack
        }
        if (videoTrack != null && videoTrack.mediaTrackType != null && (videoTrack
                .mediaTrackType == MediaQuery.FLIP_LEFT || videoTrack
                .mediaTrackType == MediaQuery.FLIP_RIGHT)
        ) {
            flipped = true
        } else {
            flipped = false
        }
        // Flip track types get VideoEditorDefaults.defaultScale for the "smooth" uniform, and all others get
        // VideoEditorDefaults.minScale.
        val smooth = if (flipped) VideoEditorDefaults.defaultScale else VideoEditorDefaults.minScale
        GlHelper.checkGlError()
        // Slots of this int array: 0 is the program handle, 3 and 4 are attribute locations, 5 to
        // 7 are uniform locations, and 8 holds the previously bound program. The !! throws if the
        // array was never created.
        val program = textureProgram.programs[0]!!
        val textureMatrix = textureProgram.textureMatrix
        val mvpMatrix = textureProgram.mvpMatrix
        GlHelper.checkGlError()
        // slot 8 keeps the program that was bound before drawing
        GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, program, 8)
        GLES20.glUseProgram(program[0])
        GlHelper.checkGlError()
        program[9] = 3
        val vertexBuffer: FloatBuffer = GlHelper.vertexBuffer
        // Each vertex is 5 floats (a 20-byte stride), 3 for position and 2 for texture
        // coordinates. Offset 0 feeds the position attribute, and offset 3 feeds the texture
        // coordinates from the same buffer.
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(program[3], 3, GLES20.GL_FLOAT, false, 20, vertexBuffer)
        program[9]--
        vertexBuffer.position(3)
        GLES20.glVertexAttribPointer(program[4], 2, GLES20.GL_FLOAT, false, 20, vertexBuffer)
        program[9]--
        GLES20.glUniformMatrix4fv(program[5], 1, false, mvpMatrix, 0)
        GLES20.glUniformMatrix4fv(program[6], 1, false, textureMatrix, 0)
        // Points the sampler uniform at texture unit 0.
        GLES20.glUniform1i(program[7], 0)
        GLES20.glEnableVertexAttribArray(program[3])
        GLES20.glEnableVertexAttribArray(program[4])
        // Locations are looked up by name on every draw. A name the shader lacks yields -1, which
        // glUniform ignores.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program[0], "smooth"), smooth)
        GlHelper.checkGlError()
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program[0], "width"), width)
        GlHelper.checkGlError()
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program[0], "height"), height)
        GlHelper.checkGlError()
        // Four vertices as a triangle strip form one quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GlHelper.checkGlError()
        // glFinish blocks until GL has run every queued command, so the draw is complete when this
        // returns.
        GLES20.glFinish()
        // Disabling the attributes keeps later draws in this context from reading this vertex
        // buffer.
        GLES20.glDisableVertexAttribArray(program[3])
        GLES20.glDisableVertexAttribArray(program[4])
        // Restores the program saved in slot 8, so other GL code sharing the context keeps its
        // binding.
        GLES20.glUseProgram(program[8])
    }

    fun drawFrame(time: Long) {
        if (continuous) {
            GlHelper.checkGlError()
            // convert global time to media track timeline
            val mediaTime: Long = mediaTrack.toMediaTime(time)
            val transform = matrixHelper
            // The viewport is set from the current surface size before any frame layout.
            transform.setViewport(surfaceSize.width.toFloat(), surfaceSize.height.toFloat())
            val scale: Float
            // the frame layout depends on the position of the track type in MediaQuery
            when (mediaTrack.mediaTrackType.ordinal) {
                // Ordinals 1 and 2 fit the frame to the surface and scale by surface width over
                // visibleHeight. For example, a width of 1080 with a visibleHeight of 540 gives a
                // scale of 2, which later multiplies the scale curve.
                1, 2 -> {
                    transform.setFrame(
                        srcWidth = mediaTrack.visibleHeight,
                        srcHeight = mediaTrack.visibleWidth,
                        parent = surfaceSize
                    )
                    scale = surfaceSize.width / mediaTrack.visibleHeight
                }
                0, 4 -> {
                    // fit the media into the viewport keeping its aspect ratio
                    val mediaWidth = mediaTrack.visibleHeight
                    val mediaHeight = mediaTrack.visibleWidth
                    val viewPort = surfaceSize
                    // Only the first 16 floats of transform.matrix are reset, while the result is
                    // read from offset 64.
                    Matrix.setIdentityM(transform.matrix, 0)
                    // frameWidth starts at the viewport width, so only the height test can switch
                    // to fitting by height. For example, a 1080×1920 viewport with mediaWidth 1000
                    // and mediaHeight 2500 gives a frameHeight of 2700, which exceeds 1920, so the
                    // frame becomes 768×1920.
                    var frameWidth: Float = viewPort.width.toFloat()
                    var frameHeight: Float = viewPort.width * mediaHeight / mediaWidth
                    if (frameWidth > viewPort.width || frameHeight > viewPort.height) {
                        frameWidth = viewPort.height * mediaWidth / mediaHeight
                        frameHeight = viewPort.height.toFloat()
                    }
                    transform.setFrame(frameWidth, frameHeight, viewPort)
                    scale = 1.0f
                }
                else -> {
                    // Other ordinals use the same fit as 1 and 2 but keep a scale of 1.
                    transform.setFrame(
                        srcWidth = mediaTrack.visibleHeight,
                        srcHeight = mediaTrack.visibleWidth,
                        parent = surfaceSize
                    )
                    scale = 1.0f
                }
            }
            // config rotation
            transform.reset()
            var rotation = trackConfig.trackConfig.rotation
            // A config whose time range covers mediaTime overrides the default rotation; when none
            // covers it, trackConfig's default stays.
            val config = findInTimeRange(mediaTime, trackConfig.trackConfigs)
            if (config != null) {
                rotation = config.rotation
            }
            transform.rotate(rotation)
            // config scale
            val newScale = GlTransform.GlVector(
                trackConfig.valueAt(mediaTime) * scale,
                trackConfig.valueAt(mediaTime) * scale,
                1.0f
            )
            // x and y share one curve value times the branch scale, so scaling is uniform (a curve
            // value of 0.5 with a scale of 2 gives 1). recompute runs only when the vector differs
            // by GlVector equality.
            if (transform.scale != newScale) {
                transform.scale = newScale
                transform.recompute()
            }
            // config translate
            val posX = findInTimeRange(mediaTime, trackConfig.trackConfigs)
                .let { if (it == null) trackConfig.trackConfig.positionX else it.positionX }
            // Like posX, posY takes the covering config's value or else the default, each axis
            // falling back on its own.
            val posY = findInTimeRange(mediaTime, trackConfig.trackConfigs)
                .let { if (it == null) trackConfig.trackConfig.positionY else it.positionY }
            // apply translate
            val translate = GlTransform.GlVector(posX, posY, 0.0f)
            // The translation, like the scale, recomputes the matrix only on change, and the 16
            // floats copied afterward start at index 64 of transform.matrix.
            if (transform.translate != translate) {
                transform.translate = translate
                transform.recompute()
            }
            // copy the resulting matrix into the program's mvp matrix
            System.arraycopy(transform.matrix, 64, textureProgram.mvpMatrix, 0, 16)
        } else {
            // Non-continuous clips skip the per-type layout: the frame always fits the surface and
            // no extra scale factor applies.
            val mediaTime: Long = mediaTrack.toMediaTime(time)
            val transform = matrixHelper
            // full screen
            transform.setViewport(surfaceSize.width.toFloat(), surfaceSize.height.toFloat())
            // fit window screen
            transform.setFrame(
                mediaTrack.visibleHeight,
                mediaTrack.visibleWidth,
                surfaceSize
            )
            // config rotation
            transform.reset()
            var rotation = trackConfig.trackConfig.rotation
            val rotationConfig = findInTimeRange(mediaTime, trackConfig.trackConfigs)
            if (rotationConfig != null) {
                rotation = rotationConfig.rotation
            }
            transform.rotate(rotation)
            // config scale
            val dynamicScale = GlTransform.GlVector(
                x = trackConfig.valueAt(mediaTime),
                y = -trackConfig.valueAt(mediaTime),
                z = 1f
            )
            // y gets the negated curve value, so a value of 1.5 becomes (1.5, -1.5, 1) and the
            // image is mirrored vertically.
            if (transform.scale != dynamicScale) {
                transform.scale = dynamicScale
                transform.recompute()
            }
            // config translate
            val posX = findInTimeRange(mediaTime, trackConfig.trackConfigs)
                .let { if (it == null) trackConfig.trackConfig.positionX else it.positionX }
            val posY = findInTimeRange(mediaTime, trackConfig.trackConfigs)
                .let { if (it == null) trackConfig.trackConfig.positionY else it.positionY }
            // apply translate
            val translate = GlTransform.GlVector(posX, posY, 0f)
            if (transform.translate != translate) {
                transform.translate = translate
                transform.recompute()
            }
            // copy the resulting matrix into the program's mvp matrix
            System.arraycopy(transform.matrix, 64, textureProgram.mvpMatrix, 0, 16)
        }
    }

    fun release() {
        // Repeated calls return at once, leaving textureProgram closed only once.
        if (released) {
            return
        }
        textureProgram.close()
        released = true
    }

    companion object {

        /**
         * Clip types that isVisibleAt treats as visible at every time.
         */
        private val supportedModes = arrayOf(MediaQuery.SINGLE, MediaQuery.STICKER)
    }
}
