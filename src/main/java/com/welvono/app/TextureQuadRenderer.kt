/*
 * Draws one texture over a full-viewport quad with the given GL program, after clearing to red.
 * The constructor fills direct, native-order buffers for positions, texture coordinates and
 * indices. draw feeds these buffers to attribute slots 0 and 1, binds the optional texture to unit
 * 0 and draws two triangles. Both the constructor and draw call GL, so they need a thread with a
 * current GL context, and viewport and texture should be set before draw.
 */
package com.welvono.app

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

class TextureQuadRenderer(private val program: Int) {
    /**
     * Holds x, y, width and height for glViewport, all zero until set.
     */
    var viewport: IntArray = intArrayOf(0, 0, 0, 0)
    val texCoordBuffer: FloatBuffer
    private var vertexBuffer: FloatBuffer
    private val indexBuffer: ShortBuffer
    /**
     * Two triangles over the corners in vertex order: 3,2,0 is top right, bottom right, top left,
     * and 0,1,2 is top left, bottom left, bottom right.
     */
    private val indices = shortArrayOf(3, 2, 0, 0, 1, 2)
    var texture: GlTexture? = null

    init {
        val tempBuffer = IntArray(1)
        GLES20.glGenFramebuffers(1, tempBuffer, 0)
        GLES20.glDeleteFramebuffers(1, tempBuffer, 0)
        // Paired by index with the vertices below, so top left gets (0,0) and bottom right gets
        // (1,1).
        val texCoords = floatArrayOf(
            0f, 0f,
            0f, 1f,
            1f, 1f,
            1f, 0f
        )

        // Allocates 4 bytes per float, and the position is reset after put so GL reads from the
        // start.
        texCoordBuffer = ByteBuffer.allocateDirect(4 * texCoords.size).order(
            ByteOrder.nativeOrder()
        ).asFloatBuffer()
        texCoordBuffer.put(texCoords)
        texCoordBuffer.position(0)


        val vertices = floatArrayOf(
            -1f, 1f, 0f, // Top Left
            -1f, -1f, 0f, // Bottom Left
            1f, -1f, 0f, // Bottom Right
            1f, 1f, 0f // Top Right
        )

        vertexBuffer = ByteBuffer.allocateDirect(4 * vertices.size).order(
            ByteOrder.nativeOrder()
        ).asFloatBuffer()
        vertexBuffer.put(vertices)
        vertexBuffer.position(0)

        indexBuffer = ByteBuffer.allocateDirect(4 * indices.size).order(
            ByteOrder.nativeOrder()
        ).asShortBuffer()
        indexBuffer.put(indices)
        indexBuffer.position(0)
    }


    fun draw() {
        GLES20.glClearColor(1f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)
        // Each glGetError result is discarded, so these calls only clear the error flag.
        GLES20.glGetError()


        GLES20.glViewport(
            viewport[0],
            viewport[1],
            viewport[2],
            viewport[3]
        )

        vertexBuffer.position(0)
        GLES20.glEnableVertexAttribArray(0)
        // Stride 12 is three 4-byte floats per vertex, so the program's attribute at location 0
        // receives the positions.
        GLES20.glVertexAttribPointer(
            0,
            3,
            GLES20.GL_FLOAT,
            false,
            12,
            vertexBuffer
        )

        texCoordBuffer.position(0)
        GLES20.glEnableVertexAttribArray(1)
        // Stride 8 is two floats per vertex, and these coordinates go to attribute location 1.
        GLES20.glVertexAttribPointer(
            1,
            2,
            GLES20.GL_FLOAT,
            false,
            8,
            texCoordBuffer
        )
        // When no texture is set, nothing is bound here and the quad samples whatever texture is
        // already bound.
        texture?.let { texture ->
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(texture.target, texture.textureId)
            GLES20.glGetError()
            // Points the texture0 sampler at unit 0, matching glActiveTexture above, and the
            // uniform location is looked up again on every draw.
            GLES20.glUniform1i(
                GLES20.glGetUniformLocation(
                    program, "texture0"
                ), 0
            )
            GLES20.glGetError()
        }

        // Draws six unsigned-short indices read straight from the client-side buffer.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            indices.size,
            GLES20.GL_UNSIGNED_SHORT,
            indexBuffer
        )
        GLES20.glGetError()

        // Submit the queued GL commands.
        GLES20.glFlush()
    }
}
