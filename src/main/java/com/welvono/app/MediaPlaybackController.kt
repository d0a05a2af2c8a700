/*
 * Keeps a player's media in step with a playback source: applyMediaItem stores the source, loads
 * its URL, then seeks or pauses according to its autoplay flag, while updateMediaUrl maps the URL
 * string onto the player's media list and readies the prefetch controller. close resets both
 * through the empty-URL path.
 */
package com.welvono.app

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import java.io.Closeable

class MediaPlaybackController(
    private val player: Player?,
    private val playbackHandler: PlaybackController,
    private val prefetchController: PlayerController
) : Closeable {

    private var currentMediaItem: PlaybackSource? = null
    /**
     * Starts empty, so the first non-empty URL always counts as a change.
     */
    private var currentUrl = ""

    fun applyMediaItem(mediaItem: PlaybackSource) {
        // Equal sources are ignored, so applying the same source again does not seek again.
        if (currentMediaItem == mediaItem) return
        currentMediaItem = mediaItem
        updateMediaUrl(mediaItem.url)

        if (mediaItem.autoplay) {
            playbackHandler.seekTo(
                index = currentMediaItem?.index ?: 0,
                position = currentMediaItem?.positionMs ?: 0L
            )
        } else {
            playbackHandler.seekPending = false
            playbackHandler.player?.pause()
        }
    }

    fun updateMediaUrl(videoUrl: String) {
        if (currentUrl == videoUrl) {
            return
        }
        currentUrl = videoUrl
        when {
            videoUrl.isEmpty() -> player?.clearMediaItems()
            // Semicolon-separated URLs become a playlist: "a.mp4;b.mp4" yields two items, and the
            // true flag resets the playback position.
            videoUrl.contains(';') -> {
                val mediaItems = videoUrl.split(";").map {
                    MediaItem.fromUri(it)
                }
                player?.setMediaItems(mediaItems, true)
            }

            videoUrl.endsWith(".m3u8") -> {
                player?.setMediaItem(MediaItem.fromUri(videoUrl))
            }

            else -> {
                player?.setMediaItem(MediaItem.fromUri(videoUrl))
            }
        }
        if (videoUrl.isNotEmpty() && videoUrl != prefetchController.prefetchedUrl) {
            if (prefetchController.isReady()) {
                prefetchController.onReady()
            } else {
                prefetchController.player?.prepare()
            }
        }
    }

    override fun close() {
        updateMediaUrl("")
        currentMediaItem = null
    }
}
