// Stand-in for the support chat SDK GUI's media player state (the SDK and its GUI are not served by
// any registry): what the in-chat player plays and how, which the SDK's own PlayerController2 and
// MediaPlayerStateCollector show. Only the members that they call.
package com.welvono.app

import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** The media played: its kind, whether it is shown fullscreen, its address and its title. */
data class PlayerModel(
    val type: PlayerType? = null,
    val fullscreen: Boolean = false,
    val url: String = "",
    val title: String = "",
) {
    enum class PlayerType { VIDEO_EXO_PLAYER, AUDIO_EXO_PLAYER }

    val isFullscreen: Boolean get() = fullscreen

    /** Which player view shows the media. */
    val displayMode: PlayerController2.PlayerType?
        get() = when (type) {
            PlayerType.VIDEO_EXO_PLAYER -> PlayerController2.PlayerType.VIDEO
            PlayerType.AUDIO_EXO_PLAYER -> PlayerController2.PlayerType.AUDIO
            null -> null
        }
}

/** Changes of the player state that are not built from a media. */
object ViewEvent {
    /** Nothing is played any more. */
    val StopPlayback: (PlayerModel) -> PlayerModel = { PlayerModel() }
}

/** Keeps the player and its state while the chat screen is recreated. */
class PlayerViewModel : ViewModel() {
    private val model = MutableStateFlow(PlayerModel())
    val state: StateFlow<PlayerModel> = model

    var exoPlayer: ExoPlayer? = null

    /** Set when playback was stopped by the screen going away; it starts again when it is back. */
    var shouldPlay = false

    fun dispatch(action: (PlayerModel) -> PlayerModel) = model.update(action)

    override fun onCleared() {
        exoPlayer?.release()
        exoPlayer = null
    }
}
