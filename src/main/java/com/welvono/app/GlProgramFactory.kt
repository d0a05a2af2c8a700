/*
 * Builds a GLES 3.1 program for drawing a textured quad. The fragment shader is assembled per
 * texture target and fix mode, and the vertex shader passes the position and texture coordinate
 * through. Both shaders are compiled, attached and linked into one program, which is wrapped in a
 * TextureQuadRenderer.
 */
package com.welvono.app

import android.opengl.GLES11Ext
import android.opengl.GLES20

object GlProgramFactory {

    @Suppress("MultilineRawStringIndentation")
    fun createProgram(textureTarget: Int, fix: FixMode): TextureQuadRenderer {
        // External OES textures get the essl3 image-external extension and a samplerExternalOES,
        // and any other target gets a sampler2D at uniform location 2. With texCoord (0.2, 0.7),
        // SHUFFLE2 samples (0.7, 0.8) and FIX_TEXTURE samples (0.3, 0.8).
        val fragmentSource =
            """
            #version 310 es
            ${if (textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) "#extension GL_OES_EGL_image_external_essl3 : require" else ""}
            
            precision mediump float;

            ${if (textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) "uniform samplerExternalOES texture0;" else "layout(location = 2) uniform sampler2D texture0;" }

            in highp vec2 texCoord;
            out highp vec4 fragColor;
            
            

            void main()
            {
            ${when (fix) {
                FixMode.NONE -> "fragColor = texture(texture0, texCoord);"
                FixMode.SHUFFLE2 -> "fragColor = texture(texture0, vec2(texCoord.y, 1.0 - texCoord.x));"
                FixMode.FIX_TEXTURE -> "fragColor = texture(texture0, vec2(1.0 - texCoord.y, 1.0 - texCoord.x));"
            }}
            }
        """.trimIndent()

        // Attribute locations 0 and 1 are fixed in the shader, so the quad's position and texture
        // coordinate data must be bound to those indices.
        val vertexSource =
            """
            #version 310 es
            precision highp float;

            
            layout(location = 0) in vec4 position;
            layout(location = 1) in vec2 inputTexCoord;
            out vec2 texCoord;
            
            void main()
            {
                texCoord = inputTexCoord;
                gl_Position = position;
            }
        """.trimIndent()

        val shaders = arrayOf(
            Shader.Factory.compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource),
            Shader.Factory.compile(GLES20.GL_VERTEX_SHADER, vertexSource)
        )
        val program = GLES20.glCreateProgram()

        for (shader in shaders) {
            GLES20.glAttachShader(program, shader.shaderId)
            // glGetError reads and clears the pending GL error flag, and its value is discarded
            // here.
            GLES20.glGetError()
        }

        GLES20.glLinkProgram(program)
        GLES20.glGetError()

        return TextureQuadRenderer(program)
    }
}
