/*
 * Places one ExoPlayer, kept in the view model so it outlives this controller, into a video or an
 * audio PlayerView, and moves that view between a caller-supplied minimized container and the
 * fullscreen host's container. startPlayback records the new slot, releases the old one and
 * dispatches a load action; state emissions then reach MediaPlayerStateCollector. resumeIfCurrent
 * reattaches to a new slot without releasing, while stopIfCurrent and releasePlayers detach
 * everything and tell the previous slot, if any, to cancel and collapse its controls.
 */
package com.welvono.app

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.welvono.app.PlayerController2.PlayerType

/**
 * Moves the shared video and audio player views between the minimized containers
 * and the fullscreen container of the host.
 */
class PlayerController2(
    fragment: ToolbarFragment,
    val viewModel: PlayerViewModel,
) {

    /**
     * Slot to notify on the next releasePlayers; cleared there so each slot is notified at most
     * once.
     */
    var previousMinimized: MinimizedState? = null
    /**
     * Container the player view returns to when fullscreen is off; replaced by startPlayback and
     * resumeIfCurrent, never cleared here.
     */
    var minimized: MinimizedState? = null
    var fullscreenHost: FullscreenHost? = null
    var minimizedHost: MinimizedHost? = null

    init {
        // The nearest ancestor fragment implementing the interface wins, then the activity; null
        // when neither does, so fullscreen attaching does nothing and the fullscreen icon's
        // visibility follows that null check.
        fullscreenHost =
            generateSequence(fragment.parentFragment) { it.parentFragment }
                .filterIsInstance<FullscreenHost>()
                .firstOrNull() ?: fragment.activity as? FullscreenHost

        minimizedHost = generateSequence(fragment.parentFragment) { it.parentFragment }
            .filterIsInstance<MinimizedHost>().firstOrNull()
            ?: fragment.activity as? MinimizedHost
    }

    /**
     * The fragment's view must already exist and be a ViewGroup, or this cast throws; the audio
     * view uses the same layout with a different theme.
     */
    val videoView: PlayerView = (fragment.view as ViewGroup).inflateBindingFromContainer(
        resId = R.layout.eltebex_view_player,
        themeId = R.style.Eltebex_Chat_Player_Video,
        factory = PlayerViewFactory
    )

    val audioView: PlayerView = (fragment.view as ViewGroup).inflateBindingFromContainer(
        resId = R.layout.eltebex_view_player,
        themeId = R.style.Eltebex_Chat_Player_Audio,
        factory = PlayerViewFactory
    )

    // True while the view model keeps a media from an earlier player instance.
    var hasMedia: Boolean = viewModel.state.value.url.isNotEmpty()

    /**
     * Reuses the view model's player so playback survives recreating this controller. A new player
     * holds no earlier media, so hasMedia is reset. hasMedia must stay declared above this
     * property, or its own initializer would run later and overwrite the reset.
     */
    val exoPlayer: ExoPlayer = viewModel.exoPlayer
        ?: ExoPlayer.Builder(fragment.requireContext()).build().also {
            viewModel.exoPlayer = it
            hasMedia = false
        }

    val playerListener = PlayerEventListener(this)
    /**
     * Lookups use only the video view's layout, so the download and fullscreen buttons set up
     * below are the video view's.
     */
    val views = PlayerViews(videoView)

    init {
        // The audio player shows only its controls, so its content frame is collapsed.
        val contentFrame = audioView.findViewById<View>(R.id.exo_content_frame)
        contentFrame.layoutParams = (contentFrame.layoutParams as ViewGroup.LayoutParams).apply {
            width = 0
            height = 0
        }

        exoPlayer.addListener(playerListener)

        videoView.setControllerVisibilityListener(ControllerVisibilityListener(this, fragment))

        views.download.setOnClickListener(PlayerButtonClickListener(this, 0))
        views.download.visibility = (minimizedHost != null).toVisibility()

        views.fullscreenIcon.setOnClickListener(PlayerButtonClickListener(this, 1))
        views.fullscreenIcon.visibility = (fullscreenHost != null).toVisibility()

        // Every state emission goes to the state collector, with the state before it.
        viewModel.state.collectWithPrevious(fragment.lifecycleScope, MediaPlayerStateCollector(this)::collect)

        fragment.lifecycle.addObserver(PlayerLifecycleObserver(this))
    }

    fun startPlayback(
        lMinimized: ViewGroup,
        mediaKey: String,
        mediaName: String,
        playerType: PlayerType,
        onCancel: () -> Unit,
        onControlsHeightChanged: (Int) -> Unit,
    ) {
        videoView.post(videoView::requestLayout)
        // Must come before releasePlayers, which notifies and clears previousMinimized; set after
        // it, the outgoing slot would never get its cancel and zero-height callbacks.
        previousMinimized = minimized
        releasePlayers()
        minimized = MinimizedState(
            lVideoMinimized = lMinimized,
            onCancelPlay = onCancel,
            onControlsHeightChanged = onControlsHeightChanged
        )
        // Only the dispatched action depends on the type; which view gets moved is decided later
        // from the state's displayMode.
        when (playerType) {
            PlayerType.VIDEO -> viewModel.dispatch(ModelUpdateAction(mediaKey, mediaName))
            PlayerType.AUDIO -> viewModel.dispatch(AudioModelUpdater(mediaKey, mediaName))
        }
    }

    fun setFullscreen(enabled: Boolean) {
        when (viewModel.state.value.displayMode) {
            PlayerType.VIDEO -> {
                (videoView.parent as? ViewGroup)?.removeView(videoView)
                views.fullscreenIcon.setImageResource(
                    if (enabled) R.drawable.exo_ic_fullscreen_exit
                    else R.drawable.exo_ic_fullscreen_enter
                )
                if (enabled) {
                    fullscreenHost?.container?.addView(videoView)
                } else {
                    minimized?.container?.addView(videoView)
                }
                // Rebound on every move because releasePlayers sets the view's player to null.
                videoView.player = exoPlayer
                fullscreenHost?.container?.visibility = enabled.toVisibility()
                fullscreenHost?.refresh()
            }

            PlayerType.AUDIO -> {
                (audioView.parent as? ViewGroup)?.removeView(audioView)
                if (enabled) {
                    fullscreenHost?.container?.addView(audioView)
                } else {
                    minimized?.container?.addView(audioView)
                }
                audioView.player = exoPlayer
                fullscreenHost?.container?.visibility = enabled.toVisibility()
                fullscreenHost?.refresh()

                audioView.showController()
            }

            else -> {}
        }
    }

    fun stopIfCurrent(key: String) {
        val state = viewModel.state.value
        // Acts only on the currently loaded url and only outside fullscreen; a fullscreen session
        // keeps playing even when its key is stopped.
        if (state.url == key && !state.isFullscreen) {
            previousMinimized = minimized
            releasePlayers()
            viewModel.dispatch(ViewEvent.StopPlayback)
        }
    }

    fun resumeIfCurrent(
        lMinimized: ViewGroup,
        mediaKey: String,
        onCancel: () -> Unit,
        onControlsHeightChanged: (Int) -> Unit,
    ): Boolean {
        val state = viewModel.state.value
        // Unlike startPlayback, this swaps the slot without releasePlayers, so the earlier slot
        // gets no cancel callback and playback continues.
        return if (state.url == mediaKey) {
            minimized = MinimizedState(
                lVideoMinimized = lMinimized,
                onCancelPlay = onCancel,
                onControlsHeightChanged = onControlsHeightChanged
            )
            setFullscreen(state.isFullscreen)
            // Captured after the move; the posted block runs on a later main-thread pass and
            // applies it again.
            val controllerVisible = videoView.isControllerVisible
            // Restores the controller's visibility after the view was moved.
            videoView.post {
                if (controllerVisible) videoView.showController() else videoView.hideController()
            }
            // A one-shot flag, cleared before starting so a later resume with the same key does
            // not prepare and play again.
            if (viewModel.shouldPlay) {
                viewModel.shouldPlay = false
                exoPlayer.prepare()
                exoPlayer.play()
            }
            true
        } else {
            false
        }
    }

    /**
     * Stops the shared player and detaches both views, then gives the previous slot a height of 0
     * and its cancel call; minimized itself is kept, so setFullscreen(false) can still reattach to
     * it.
     */
    fun releasePlayers() {
        exoPlayer.stop()
        videoView.player = null
        audioView.player = null
        (videoView.parent as? ViewGroup)?.removeView(videoView)
        (audioView.parent as? ViewGroup)?.removeView(audioView)
        previousMinimized?.let {
            it.onControlsHeightChanged.invoke(0)
            it.onCancelPlay.invoke()
        }
        previousMinimized = null
        fullscreenHost?.container?.visibility = View.GONE
    }

    enum class PlayerType {
        VIDEO, AUDIO
    }

    /**
     * Bundles a minimized container with the callbacks that releasePlayers fires when the player
     * leaves it.
     */
    class MinimizedState(
        lVideoMinimized: ViewGroup,
        val onCancelPlay: () -> Unit,
        val onControlsHeightChanged: (Int) -> Unit,
    ) {
        val container: ViewGroup = lVideoMinimized
    }

    class PlayerViews(exoPlayerView: PlayerView) {
        val fullscreenIcon: ImageView = exoPlayerView.findViewById(R.id.exo_fullscreen_icon)
        val controller: View = exoPlayerView.findViewById(R.id.exo_controller)
        val bottomBar: View = exoPlayerView.findViewById(R.id.l_bottom_bar)
        val loading: ProgressBar = exoPlayerView.findViewById(R.id.loading)
        val download: View = exoPlayerView.findViewById(R.id.iv_download)
    }
}
