/*
 * Creates a GL texture with linear filtering and edge clamping, and wraps its name and target. The
 * factory needs a current GL context on the calling thread, and it leaves the new texture bound to
 * the target.
 */
package com.welvono.app

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLES30
import android.util.Size

class GlTexture constructor(
    val textureId: Int,
    val target: Int,
    size: Size
) {

    companion object TextureFactory {
        fun createTexture(size: Size, target: Int): GlTexture {
            // glGenTextures writes one new texture name into this array.
            val textureIds: IntArray = IntArray(1)
            GLES20.glGenTextures(1, textureIds, 0)
            val id = textureIds[0]
            GLES20.glBindTexture(target, id)

            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)

            // External OES textures get no storage here; other targets get one immutable RGBA8
            // level of the given size.
            if (target != GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
                GLES30.glTexStorage2D(target, 1, GLES30.GL_RGBA8, size.getWidth(), size.getHeight())
            }

            // Reads and thereby resets the GL error flag; the value is not checked
            GLES20.glGetError()

            return GlTexture(id, target, size)
        }
    }
}
