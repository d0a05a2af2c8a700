/*
 * Creates OpenGL ES 2.0 textures and shader programs that draw an image clipped to an anti-aliased
 * rounded rectangle. The constructor makes one texture per mode flag, where true selects an
 * external OES texture and false a 2D texture. It gives each texture linear filtering and edge
 * clamping, then compiles and links a matching program whose handles and locations it stores in
 * programs. uploadBitmap fills one texture from a Bitmap. close deletes the shaders, programs and
 * textures. Every call needs the GL context that was current during construction.
 */
package com.welvono.app

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLES20.glAttachShader
import android.opengl.GLES20.glCompileShader
import android.opengl.GLES20.glCreateProgram
import android.opengl.GLES20.glCreateShader
import android.opengl.GLES20.glDeleteProgram
import android.opengl.GLES20.glDeleteShader
import android.opengl.GLES20.glDetachShader
import android.opengl.GLES20.glGetAttribLocation
import android.opengl.GLES20.glGetIntegerv
import android.opengl.GLES20.glGetUniformLocation
import android.opengl.GLES20.glLinkProgram
import android.opengl.GLES20.glReleaseShaderCompiler
import android.opengl.GLES20.glShaderSource
import android.opengl.GLES20.glTexParameterf
import android.opengl.GLES20.glTexParameteri
import android.opengl.GLES20.glUseProgram
import android.opengl.GLUtils
import android.opengl.Matrix
import java.io.Closeable

class TextureProgram(
    vararg modes: Boolean
) : Closeable {
    /**
     * Identity 4x4 matrices in the column-major layout of android.opengl.Matrix; this class itself
     * never reads them.
     */
    val mvpMatrix = FloatArray(16)
        .also { Matrix.setIdentityM(it, 0) }

    val textureMatrix = FloatArray(16)
        .also { Matrix.setIdentityM(it, 0) }

    /**
     * Scratch output of GlHelper.bindTexture, shared by init and uploadBitmap; only slot 1 is read
     * here, and it is passed as the texture target.
     */
    private val bindResult = IntArray(3)

    /**
     * Comparing the same reference with itself is always true, so textures are always generated
     * here and later deleted in close.
     */
    private var ownsTextures = EMPTY_INTS === EMPTY_INTS
    val textures: IntArray
    val programs: Array<IntArray>
    private val modes: BooleanArray

    init {
        with(GlHelper) {
            checkGlError()
            textures = if (ownsTextures) {
                val num = modes.size
                IntArray(num).also {
                    // One texture name is generated for each mode, so textures.size equals the
                    // number of mode flags.
                    GLES20.glGenTextures(num, it, 0)

                    for (index in 0 until num) {
                        bindTexture(it, modes, index, bindResult)

                        glTexParameterf(bindResult[1], GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
                        glTexParameterf(bindResult[1], GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
                        glTexParameteri(bindResult[1], GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
                        glTexParameteri(bindResult[1], GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
                    }
                }
            } else EMPTY_INTS

            // Program i is compiled for texture i, and modes[i] picks its sampler type.
            programs = Array<IntArray>(textures.size) { index ->
                val isExternalTexture = modes[index]
                checkGlError()
                // GLSL ES requires the extension directive to come before any other statements, so
                // this header is placed ahead of the precision lines.
                val samplerHeader = if (isExternalTexture) "#extension GL_OES_EGL_image_external : require\nuniform samplerExternalOES sTexture;\n" else "uniform sampler2D sTexture;\n"
                checkGlError()
                // smooth is a corner radius in pixels, because coordinates are scaled by width and
                // height. Take 100x50 with smooth 10: the inner box half-size is (40,15). The
                // midpoint of the right edge gives d=0, so smoothstep gives 0.5, a half blend. The
                // far corner (50,25) gives about 4.1, so that pixel is fully transparent black.
                // Interior points reach -10, so the texture is shown unchanged. The blend band is
                // 2 pixels wide. The locations of smooth, width and height are not stored in
                // programs.
                val fragmentBody = "precision mediump float;\n" +
                    "precision mediump int;\n" +
                    "\n" +
                    "varying vec2 vCoordinate;\n" +
                    "\n" +
                    "float udRoundBox( vec2 p, vec2 b, float r )\n" +
                    "{\n" +
                    "  return length(max(abs(p)-b,0.0))-r;\n" +
                    "}\n" +
                    "\n" +
                    "uniform float smooth;\n" +
                    "uniform int width;\n" +
                    "uniform int height;\n" +
                    "\n" +
                    "void main()\n" +
                    "{\n" +
                    "    // Normalized pixel coordinates (from 0 to 1)\n" +
                    "    vec2 uv = vCoordinate.xy;\n" +
                    "    vec2 iResolution = vec2(float(width), float(height));\n" +
                    "    vec2 fragCoord = uv * iResolution;\n" +
                    "    float d = udRoundBox(fragCoord - iResolution.xy/2.0, iResolution.xy/2.0 - vec2(smooth), smooth);\n" +
                    "\n" +
                    "    d = smoothstep(-1.0, 1.0, d); \n" +
                    " \n" +
                    "    gl_FragColor = vec4(mix(texture2D(sTexture, uv), vec4(0.0), d));  \n" +
                    "}"
                val fragmentShader = samplerHeader + fragmentBody

                // Positions go through uMVPMatrix and texture coordinates through uSTMatrix; only
                // their xy parts reach the fragment shader.
                val vertexShader = "uniform mat4 uMVPMatrix;\n" +
                    "uniform mat4 uSTMatrix;\n" +
                    "attribute vec4 aPosition;\n" +
                    "attribute vec4 aCoordinate;\n" +
                    "varying vec2 vCoordinate;\n" +
                    "void main() {\n" +
                    "  gl_Position = uMVPMatrix * aPosition;\n" +
                    "  vCoordinate = (uSTMatrix * aCoordinate).xy;\n" +
                    "}\n"

                val program = glCreateProgram()

                val vs = glCreateShader(GLES20.GL_VERTEX_SHADER)
                glShaderSource(vs, vertexShader)
                glCompileShader(vs)
                checkCompileStatus(vs, vertexShader)

                val fs = glCreateShader(GLES20.GL_FRAGMENT_SHADER)
                checkGlError()
                glShaderSource(fs, fragmentShader)
                checkGlError()
                glCompileShader(fs)
                checkCompileStatus(fs, fragmentBody)

                // Tells the driver it may free compiler resources; each later program in the loop
                // still compiles, because GL reloads the compiler when needed.
                glReleaseShaderCompiler()
                glAttachShader(program, vs)
                glAttachShader(program, fs)
                glLinkProgram(program)

                // The program that was current is saved, and the new one is made current while its
                // locations are queried; it[8] restores the old program afterwards.
                val previousProgram = IntArray(1)
                glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, previousProgram, 0)
                glUseProgram(program)

                // Program, shaders, attribute/uniform locations, previously bound program; the last slot is unused
                intArrayOf(
                    program,
                    vs,
                    fs,
                    glGetAttribLocation(program, "aPosition"),
                    glGetAttribLocation(program, "aCoordinate"),
                    glGetUniformLocation(program, "uMVPMatrix"),
                    glGetUniformLocation(program, "uSTMatrix"),
                    glGetUniformLocation(program, "sTexture"),
                    previousProgram[0],
                    0,
                ).also {
                    checkGlError()
                    glUseProgram(it[8])
                    checkGlError()
                }
            }
            // The qualifier is needed because the vararg parameter shadows the property;
            // uploadBitmap later passes the stored modes to bindTexture.
            this@TextureProgram.modes = modes

            checkGlError()
        }
    }

    /**
     * index selects the texture and its mode. The bitmap goes into mip level 0 with border 0.
     */
    fun uploadBitmap(
        bitmap: Bitmap,
        index: Int,
    ) {
        with(GlHelper) {
            bindTexture(textures, modes, index, bindResult)
            GLUtils.texImage2D(bindResult[1], 0, bitmap, 0)
        }
    }

    override fun close() {
        with(GlHelper) {
            // Each program's two shaders are detached and deleted before the program itself, using
            // slots 0 to 2 of its array.
            programs.forEach { all ->
                with (all) {
                    glDetachShader(this[0], this[1])
                    glDeleteShader(this[1])
                    glDetachShader(this[0], this[2])
                    glDeleteShader(this[2])
                    glDeleteProgram(this[0])
                }
            }
            if (ownsTextures) {
                // Deletes one name per mode; textures keeps its values after close, so its names
                // must not be used again.
                GLES20.glDeleteTextures(textures.size, textures.copyOf(), 0)
            }
        }
    }

    companion object {
        private val EMPTY_INTS = IntArray(0)
    }
}
