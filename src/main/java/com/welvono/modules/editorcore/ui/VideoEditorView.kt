/*
 * A TextureView that builds and refreshes a VideoEditorCore once it has both a drawing surface and
 * a lifecycle scope. attach supplies the scope and file creator, and onSurfaceTextureAvailable
 * supplies the surface and its size. Each of them calls refreshCore, so they may come in either
 * order. The first refresh that has both creates the core, and later refreshes only swap the
 * core's renderer for one bound to the new surface. After each refresh the view is marked
 * initialized and every ready callback runs, and destroying the surface releases the core and
 * clears the surface and size.
 */
package com.welvono.modules.editorcore.ui

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.util.Size
import android.view.Surface
import android.view.TextureView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope

import com.welvono.app.CoroutineLauncher
import com.welvono.app.FileCreate
import com.welvono.app.RenderingTicker
import com.welvono.app.SceneConfig
import com.welvono.app.SceneRenderer
import com.welvono.app.VideoEditorCore

class VideoEditorView : TextureView, TextureView.SurfaceTextureListener, DefaultLifecycleObserver {

    /**
     * Ticker of the current renderer, if one has been created
     */
    val editorSnapshot: RenderingTicker?
        get() = videoEditorCore.renderer?.ticker

    /**
     * Set only by attach; while null, refreshCore does nothing.
     */
    private var lifecycleScope: LifecycleCoroutineScope? = null
    /**
     * Wraps the current SurfaceTexture; null before it becomes available and again after it is
     * destroyed.
     */
    var surface: Surface? = null
    /**
     * Size reported when the surface became available, reset to 0 on destroy; later size changes
     * are not recorded.
     */
    private var width: Int = INITIAL_VALUE
    private var height: Int = INITIAL_VALUE
    private var fileCreate: FileCreate? = null
    lateinit var videoEditorCore: VideoEditorCore
    /**
     * True after a refresh and false once the surface is destroyed; taps are ignored while false.
     */
    var initialized = false

    /**
     * Callbacks are never removed, so each one runs again after every refresh, including the one
     * for each new surface.
     */
    val readyCallbacks = arrayListOf<() -> Unit>()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Registering itself lets the surface callbacks below drive refreshCore.
        surfaceTextureListener = this
        setOnClickListener {
            if (initialized) {
                videoEditorCore.pauseResume()
            }
        }
    }

    /**
     * Used to customise the context to the Scene
     */
    fun configure(context: Context, config: SceneConfig) = videoEditorCore.configure(context, config)

    /**
     * Binds the view to a lifecycle and a file creator; needed before being able to configure and render
     */
    fun attach(lifecycle: Lifecycle, fileCreate: CoroutineLauncher) {
        this.fileCreate = fileCreate
        lifecycle.addObserver(this)
        this.lifecycleScope = lifecycle.coroutineScope
        refreshCore()
    }

    /**
     * Synchronized so that attach and the surface callback cannot create the core or a renderer
     * twice at once.
     */
    @Synchronized
    private fun refreshCore() {
        if (surface != null && lifecycleScope != null) {

            // With an existing core, a new surface gets a new renderer. If the core has no scope,
            // no renderer is made, yet the view is still marked initialized below.
            if (::videoEditorCore.isInitialized) {
                val size = Size(width, height)
                // Release the current renderer before creating one for the new surface
                videoEditorCore.renderer?.release()
                val sceneSource = videoEditorCore.scope
                if (sceneSource != null) {
                    videoEditorCore.renderer = SceneRenderer(
                        videoEditorCore.context,
                        size,
                        surface!!,
                        videoEditorCore.scene,
                        sceneSource
                    )
                }
            } else {
                // The first refresh creates the core; fileCreate comes from attach, and if it is
                // missing this throws IllegalStateException.
                videoEditorCore = VideoEditorCore(
                    context,
                    fileCreate ?: throw IllegalStateException("Missing fileCreate impl"),
                    surface!!,
                    Size(width, height),
                    lifecycleScope!!
                )
            }

            initialized = true
            // Callbacks run on the caller's thread while the view's lock is held.
            readyCallbacks.forEach { it.invoke() }
        }
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit

    /**
     * Size changes are ignored, so the renderer keeps the size it was given when the surface
     * became available.
     */
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        this.surface = Surface(surface)
        this.height = height
        this.width = width
        refreshCore()
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // The core is released but kept, so the next available surface takes the
        // renderer-replacement branch instead of building a new core.
        if (::videoEditorCore.isInitialized) videoEditorCore.release()
        this.surface?.release()
        this.surface = null
        this.height = INITIAL_VALUE
        this.width = INITIAL_VALUE
        initialized = false
        // Returning true tells TextureView that no more rendering will target this SurfaceTexture.
        return true
    }
}
