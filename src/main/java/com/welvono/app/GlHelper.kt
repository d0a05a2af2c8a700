package com.welvono.app

import android.opengl.GLES11Ext
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Shared GL state and checks of the sprite programs. Needs a current GL context.
 */
object GlHelper {
    /**
     * The quad of every sprite as a triangle strip: x, y, z and then u, v for each corner.
     */
    val vertexBuffer: FloatBuffer = floatArrayOf(
        -1f, -1f, 0f, 0f, 0f,
        1f, -1f, 0f, 1f, 0f,
        -1f, 1f, 0f, 0f, 1f,
        1f, 1f, 0f, 1f, 1f,
    ).let { vertices ->
        ByteBuffer.allocateDirect(vertices.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(vertices).also { it.position(0) }
    }

    fun checkGlError() {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            throw IllegalStateException("GL error 0x" + Integer.toHexString(error))
        }
    }

    /**
     * Binds textures[index] on unit 0, as an external OES texture when modes[index] is set, and
     * writes the texture id and its target into result[0] and result[1].
     */
    fun bindTexture(textures: IntArray, modes: BooleanArray, index: Int, result: IntArray) {
        val target = if (modes[index]) GLES11Ext.GL_TEXTURE_EXTERNAL_OES else GLES20.GL_TEXTURE_2D
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(target, textures[index])
        result[0] = textures[index]
        result[1] = target
        checkGlError()
    }

    fun checkCompileStatus(shader: Int, source: String) {
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            val log = GLES20.glGetShaderInfoLog(shader)
            GLES20.glDeleteShader(shader)
            throw IllegalStateException("Shader compile failed: $log\n$source")
        }
    }
}
