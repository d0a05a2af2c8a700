/*
 * Hosts a video player in a FrameLayout, with a full-size TextureView that supplies the Surface
 * and a poster ImageView stacked above it. bindEntry attaches a ChipzSource and routes its event,
 * completion and progress callbacks to this view, while clearEntry swaps them for no-op ones.
 * applySurface runs on bind, on attach and whenever the texture appears or is destroyed, so the
 * player gets the surface whichever comes first. Detaching releases the surface, unbinds the entry
 * and clears the listener.
 */
package com.welvono.modules.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import android.widget.ImageView
import com.welvono.app.ChipzSource
import com.welvono.app.PlaybackSource
import com.welvono.app.PlayerEvent
import com.welvono.app.ProgressForwarder
import com.welvono.app.ReleasePlayerAction
import com.google.android.exoplayer2.Player

class PlayerViewTexture @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
    context,
    attrs,
    defStyleAttr,
),
    TextureView.SurfaceTextureListener {
    /** Assigning it applies the listener as setPlaybackListener does. */
    var playbackListener: PlaybackSource? = null
        set(listener) {
            // Returning early for the same listener keeps its media item from being applied to the
            // loader a second time.
            if (field == listener) return
            field = listener
            listener?.let { currentEntry?.loader?.applyMediaItem(it) }
        }

    companion object {
        /**
         * In ExoPlayer, 0 is Player.REPEAT_MODE_OFF.
         */
        const val DEFAULT_REPEAT_MODE = 0
    }

    var currentEntry: ChipzSource? = null
    val posterView: ImageView
    var label: String? = null

    var progressCallback: ((Int, Float, Long) -> Unit)? = null
    var eventCallback: ((PlayerEvent) -> Unit)? = null
    private var surface: Surface? = null

    init {
        val textureView = TextureView(context).apply {
            layoutParams =
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT,
                )
            surfaceTextureListener = this@PlayerViewTexture
        }
        posterView = ImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
            )
        }

        addView(textureView)
        // This view is added after the texture, so the poster is drawn above the video.
        addView(posterView)
    }

    fun bindEntry(entry: ChipzSource) {
        // Remove previous callbacks if any
        clearEntry()
        currentEntry = entry
        // The lambda reads eventCallback on each event, so a later reassignment still takes
        // effect.
        currentEntry?.cache?.onEventCallback = { event -> eventCallback?.invoke(event) }

        // If the texture is already available, the new entry's request gets the surface now; if
        // not, onSurfaceTextureAvailable supplies it later.
        applySurface()

        currentEntry?.setCompletionCallback(
            ReleasePlayerAction(this),
        )
        currentEntry?.session?.onProgress = ProgressForwarder(this)

        playbackListener?.let { media ->
            currentEntry?.loader?.applyMediaItem(media)
        }
    }

    private fun applySurface() {
        val surface = surface ?: return
        val request = currentEntry?.request ?: return

        // The surface is handed over only when the request is open, holds a different surface and
        // this one is valid; readyCallback fires after each handover.
        if (!request.closed && surface != request.surface && surface.isValid) {
            request.surface = surface
            request.player?.setVideoSurface(surface)
            request.readyCallback.invoke()
        }
    }

    fun pausePlayback() {
        currentEntry?.policy?.let {
            it.playbackHandler.seekPending = false
            it.playbackHandler.player?.pause()
        }
    }

    fun clearEntry() {
        currentEntry?.let {
            // No-op objects stand in for the callbacks, so the old entry can still call them
            // without reaching this view.
            it.setCompletionCallback(EmptyAction)
            it.session?.onProgress = EmptyProgressListener
            it.cache?.onEventCallback = {}
        }
        currentEntry = null
    }

    @JvmName("applyPlaybackListener")
    fun setPlaybackListener(listener: PlaybackSource?) {
        playbackListener = listener
    }

    @JvmName("applyRepeatMode")
    fun setRepeatMode(@Player.RepeatMode repeatMode: Int) {
        // This does nothing when no player is bound, and the value is not kept for a later entry.
        currentEntry?.policy?.player?.repeatMode = repeatMode
    }

    /** The repeat mode of the bound entry's player (the default when none is bound). */
    var repeatMode: Int
        get() = currentEntry?.policy?.player?.repeatMode ?: DEFAULT_REPEAT_MODE
        set(value) = setRepeatMode(value)

    /** The entry bound to this view (currentEntry). */
    var boundEntry: ChipzSource?
        get() = currentEntry
        set(value) {
            // Unlike bindEntry, this only assigns the field and wires no callbacks or surface.
            currentEntry = value
        }

    /** The playback position of the bound entry's player, in ms (0 when none is bound). */
    fun contentPosition(): Long = currentEntry?.policy?.player?.contentPosition ?: 0L

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applySurface()
    }

    override fun onDetachedFromWindow() {
        // The request's surface is released before clearEntry drops the reference to the entry.
        this.currentEntry?.request?.releaseSurface()
        clearEntry()
        currentEntry = null
        setPlaybackListener(null)

        super.onDetachedFromWindow()
    }

    private object EmptyAction : () -> Unit {
        override fun invoke() {}
    }

    private object EmptyProgressListener : Function3<Int, Float, Long, Unit> {
        override fun invoke(p1: Int, p2: Float, p3: Long) {}
    }

    // ---- TextureView.SurfaceTextureListener ----
    override fun onSurfaceTextureAvailable(
        texture: SurfaceTexture,
        width: Int,
        height: Int,
    ) {
        val newSurface = Surface(texture)
        if (surface != newSurface) {
            surface = newSurface
            applySurface()
        }
    }

    override fun onSurfaceTextureSizeChanged(
        texture: SurfaceTexture,
        width: Int,
        height: Int,
    ) = Unit

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        currentEntry?.request?.releaseSurface()
        surface?.let {
            surface = null
            // surface is set to null first, so applySurface returns at once, and the old Surface
            // is released only afterwards.
            applySurface()
            it.release()
        }
        // Returning false tells TextureView that the SurfaceTexture is not released on its behalf
        // when this callback returns.
        return false
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit
}
