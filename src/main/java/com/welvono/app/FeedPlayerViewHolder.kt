/*
 * Binds one feed item onto a reused row view. It attaches the player view to the item's player
 * entry and picks a stream URL. It then configures playback, callbacks and audio focus according
 * to the item's player state, and finally sets up the poster, mention overlays, blocked cover and
 * controls overlay. currentUrl persists across bind calls on the same holder, so a rebind keeps
 * the URL already in use while it still matches the entity. currentUrl is cleared whenever the
 * item is blocked, prefetching or idle. The event, progress and toggle handlers created here are
 * each given the holder itself.
 */
package com.welvono.app

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welvono.modules.player.PlayerViewTexture
import com.welvono.modules.player.ui.VideoMention

class FeedPlayerViewHolder(
    view: View,
    callback: BindingListener,
    val visibilityCallback: VisibilityCallback?,
    val showControls: Boolean
) : RecyclerView.ViewHolder(view) {

    interface BindingListener {
        fun onProgress(itemId: Long, isPlaying: Boolean)
        fun onSpeedChanged(entity: FeedEntity, fastFactor: Float, msTime: Long)
    }

    interface VisibilityCallback {
        fun onReady()
        fun isAttached(): Boolean
    }

    /**
     * Exposes the constructor callback as a property, because a plain constructor parameter is not
     * kept as a field.
     */
    val listener: BindingListener = callback

    // 存储当前 URL（m3u8 或 mp4）
    var currentUrl: String? = null

    fun bind(
        data: PlayerEntryState.EntityData
    ) {
        val entity = data.entity
        val player = data.playerEntry
        val playerInfo = data.playerInfo
        val dialogVideoAction = data.dialogVideoAction
        val isBlocked = data.isBlocked
        val isHLS = data.isHls

        // The generated view binding is re-bound to itemView on every call rather than cached.
        val viewBinding = PlayerItemBinding.bind(itemView)
        val playerView = viewBinding.compositionPlayer.playerTexture
        val thumbnail = playerView.posterView
        val overlay = viewBinding.controlsOverlay

        Logger.tag(PlayerViewTexture::class.java.simpleName)
        Logger.debug("bind active: ${entity.id} (playerEntryHash = ${player?.key?.toString()})")

        // When the item is not blocked but player is null, the view keeps whatever entry an
        // earlier bind gave it.
        if (!isBlocked && player != null) playerView.bindEntry(player)
        else if (isBlocked) {
            playerView.clearEntry()
            playerView.currentEntry = null
            playerView.setPlaybackListener(null)
        }
        // 循环播放档位
        val playCount = entity.override?.repeatCount ?: entity.repeatCount

        // Only a playLimit of exactly 1000000 counts here, and a REPEAT dialog action forces mode
        // 2 whatever the limit is.
        if (entity.playLimit == 1000000 || dialogVideoAction == DialogVideoAction.REPEAT) {
            playerView.setRepeatMode(2)
        } else playerView.setRepeatMode(0)

        // 如果配置变化才重新选择 URL
        val url = if (currentUrl != null && (currentUrl == entity.hlsUrl || currentUrl == entity.videoUrl)) {
            currentUrl
        } else if (isHLS) {
            entity.hlsUrl
        } else entity.videoUrl
        currentUrl = url

        // A blocked item gets an empty, non-autoplay source, and its callbacks are removed.
        // Clearing currentUrl makes the next bind choose the URL afresh.
        if (isBlocked) {
            // 取消正在播放的事件监听
            playerView.setPlaybackListener(PlaybackSource("", false))

            currentUrl = null
            playerView.progressCallback = null
            playerView.eventCallback = null
        } else {
            // States other than the three handled below leave the view's source and callbacks as
            // they were.
            when (playerInfo.playerState) {

                FeedPlayerInfoEntity.PlayerState.ACTIVE_CURRENT -> {
                    // For example, if playerInfo.isPlaying is true but the dialog action is PAUSE,
                    // the source loads at playerInfo.progress without starting.
                    val autoplay = playerInfo.isPlaying && dialogVideoAction != DialogVideoAction.PAUSE
                    // Prepare PlaybackListener
                    val mediaSource = PlaybackSource(url = url ?: "", autoplay = autoplay, positionMs = playerInfo.progress)
                    playerInfo.audioFocus?.let { focus ->
                        // Setup callbacks
                        focus.callbacks.clear()
                        focus.callbacks.add(AudioFocusCallback(playerView))

                        if (!focus.focusGranted && autoplay) {
                            focus.requestFocus()
                        }
                    }
                    playerView.setPlaybackListener(mediaSource)

                    // Listening to it
                    playerView.eventCallback = PlayerEventHandler(
                        playerView, entity, playerInfo, this
                    )

                    playerView.progressCallback = PlaybackProgressHandler(
                        thumbnail, overlay, this, entity, dialogVideoAction, bindingAdapterPosition, playerView
                    )
                }

                FeedPlayerInfoEntity.PlayerState.ACTIVE_PREFETCH -> {
                    // Prefetch loads the URL with count 1 and no autoplay. Clearing currentUrl
                    // lets the next bind pick between HLS and MP4 again.
                    playerView.setPlaybackListener(PlaybackSource(url = url ?: "", autoplay = false, count = 1))
                    playerView.eventCallback = PrefetchEventHandler(playerView, entity, this)

                    currentUrl = null
                    playerView.progressCallback = null
                }

                FeedPlayerInfoEntity.PlayerState.NONE -> {
                    // An empty non-autoplay source is applied before the listener is cleared to
                    // null.
                    playerView.setPlaybackListener(PlaybackSource("", false))
                    playerView.setPlaybackListener(null)

                    currentUrl = null
                    playerView.progressCallback = null
                    playerView.eventCallback = null
                }

                else -> {}
            }
        }
        // Play Item Preview
        playerView.posterView.apply {
            // The poster shows only while playback has not gone past its first millisecond.
            visibility = (if (playerInfo.progress > 1) View.GONE else View.VISIBLE)

            // An empty previewUrl skips loading, so the poster keeps its previous image.
            entity.previewUrl.takeIf { it.isNotEmpty() }?.let {
                val thumbnailUrl = it
                Logger.tag(FeedPlayerViewHolder::class.java.simpleName)
                Logger.debug("setupPreview(${entity.id})")

                loadImage(
                    Uri.parse(thumbnailUrl),
                    1080,
                    1920,
                    false)
            }
        }

        viewBinding.compositionPlayer.mentionView.run {
            mentions = entity.mentions.map {
                // A mention without a userId is passed on with id 0.
                VideoMention(it.nickname, it.userId ?: 0L, it.mentionParams.map { param ->
                    VideoMention.Parameters(param.centerX, param.centerY, param.width, param.height, param.angle)
                })
            }
            visibility = if (mentions.isEmpty()) View.GONE else View.VISIBLE

            // Old mention views are removed at once, but setupMentions runs later from the view's
            // message queue, after this bind has returned.
            removeAllViews()
            post { setupMentions() }
        }

        viewBinding.blockedView.visibility = if (!isBlocked) View.GONE else View.VISIBLE

        viewBinding.compositionPlayer.run {
            overlay.run {
                // For a blocked item, alpha 0 hides the overlay even when its visibility below is
                // VISIBLE.
                this.alpha = if (!isBlocked) 1f else 0f
                // The overlay shows only on the current item, once it has played a while, when it
                // does not play on its own and is not being sought.
                this.visibility = if (playerInfo.playerState == FeedPlayerInfoEntity.PlayerState.ACTIVE_CURRENT && playerInfo.progress > 1 && !playerInfo.isPlaying && !playerInfo.isSeekVideoProgress) View.VISIBLE else View.GONE
            }
            edgeSeekEnabled = false
            // A new toggle handler replaces the previous one on every bind.
            onPlaybackToggled = PlaybackOverlayToggle(viewBinding.compositionPlayer, playerInfo, overlay, this@FeedPlayerViewHolder, entity)
        }
    }
}
