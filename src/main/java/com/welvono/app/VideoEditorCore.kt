package com.welvono.app

import android.content.Context
import android.util.Size
import android.view.Surface
import kotlinx.coroutines.CoroutineScope

/**
 * The editor behind VideoEditorView: one scene over the view's surface, drawn by a SceneRenderer
 * that the view replaces whenever its surface changes. fileCreate names the files that the
 * editor writes.
 */
class VideoEditorCore(
    val context: Context,
    val fileCreate: FileCreate,
    surface: Surface,
    size: Size,
    val scope: CoroutineScope
) {
    val scene = Scene(context, size)
    var renderer: SceneRenderer? = SceneRenderer(context, size, surface, scene, scope)

    /** Loads a saved scene: its tracks and crop. */
    fun configure(context: Context, config: SceneConfig) = scene.configure(config)

    fun pauseResume() {
        renderer?.ticker?.togglePause()
    }

    fun release() {
        renderer?.release()
        renderer = null
    }
}
