/*
 * Keeps one pooled player for a video id and wraps it in controllers and trackers that the
 * ChipzSource getters hand to a player view. setPlayer must run before any getter or clear,
 * because the lateinit fields are only assigned there. clear closes everything once and marks the
 * entry stale. The listener calls the last callback set whenever playback reaches STATE_ENDED.
 */
package com.welvono.app

import com.google.android.exoplayer2.Player

/**
 * A slot of the player pool: the player kept for the video id, with the parts a player view drives
 * it through.
 */
class CacheEntry(val id: Long) : ChipzSource {

    var player: Player? = null
        private set

    /**
     * Set once the entry was cleared; the pool gives the slot a fresh entry.
     */
    var stale = false
        private set

    /**
     * Starts as a no-op, so playback that ends before setCompletionCallback is called triggers
     * nothing.
     */
    private var completionCallback: () -> Unit = {}

    private val completionListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) completionCallback()
        }
    }

    private lateinit var surfaceController: PlayerSurfaceController
    private lateinit var prefetchController: PlayerController
    private lateinit var playbackController: PlaybackController
    private lateinit var mediaController: MediaPlaybackController
    private lateinit var progressTracker: PlaybackProgressTracker
    private lateinit var stateTracker: PlayerStateTracker
    private lateinit var holder: PlaybackHolder

    fun setPlayer(player: Player) {
        this.player = player
        surfaceController = PlayerSurfaceController(player)
        prefetchController = PlayerController(player)
        // The playback controller takes the surface and prefetch controllers, so those two must be
        // built first.
        playbackController = PlaybackController(listOf(surfaceController, prefetchController), player)
        mediaController = MediaPlaybackController(player, playbackController, prefetchController)
        progressTracker = PlaybackProgressTracker(player)
        stateTracker = PlayerStateTracker(player)
        holder = PlaybackHolder(player, playbackController)
        player.addListener(completionListener)
    }

    override fun getKey(): Long = id

    override fun getLoader(): MediaPlaybackController = mediaController

    override fun getSession(): PlaybackProgressTracker = progressTracker

    override fun getPolicy(): PlaybackHolder = holder

    override fun getCache(): PlayerStateTracker = stateTracker

    override fun getRequest(): PlayerSurfaceController = surfaceController

    override fun clear() {
        // A second clear returns here at once instead of closing every controller again.
        if (stale) return
        stale = true
        player?.removeListener(completionListener)
        mediaController.close()
        playbackController.close()
        prefetchController.close()
        progressTracker.close()
        stateTracker.close()
        surfaceController.close()
    }

    override fun setCompletionCallback(callback: Function0<Unit>) {
        completionCallback = callback
    }
}
