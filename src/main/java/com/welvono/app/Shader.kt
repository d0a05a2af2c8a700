package com.welvono.app

import android.opengl.GLES20

/** A compiled GL shader of the camera preview's program. */
class Shader(val shaderId: Int) {
    object Factory {
        /** Compiles [source] as a shader of [type] (GL_VERTEX_SHADER or GL_FRAGMENT_SHADER). */
        fun compile(type: Int, source: String): Shader {
            val id = GLES20.glCreateShader(type)
            GLES20.glShaderSource(id, source)
            GLES20.glCompileShader(id)
            return Shader(id)
        }
    }
}
