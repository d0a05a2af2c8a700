package com.welvono.app

import android.opengl.GLES20

class Shader2(@JvmField val shaderId: Int) {
    object Factory {

        @JvmStatic
        fun compile(type: Int, text: String): Shader2 {
            // each GL step is followed by a read of the GL error flag, whose value is discarded
            val glCreateShader = GLES20.glCreateShader(type)
            GLES20.glGetError()
            GLES20.glShaderSource(glCreateShader, text)
            GLES20.glGetError()
            GLES20.glCompileShader(glCreateShader)
            GLES20.glGetError()
            val glGetShaderInfoLog = GLES20.glGetShaderInfoLog(glCreateShader)
            // Any non-empty info log fails the compile unless it contains "Success", in any case.
            if (glGetShaderInfoLog.length > 0 && !glGetShaderInfoLog.contains("Success", true)) {
                throw RuntimeException("shader invalid")
            }
            // Only the id is kept; the shader object is never deleted here.
            return Shader2(glCreateShader)
        }
    }
}
