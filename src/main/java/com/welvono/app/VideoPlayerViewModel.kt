/*
 * Holds the video currently shown and turns player actions into navigation: PlayAction records the
 * ids and URL in uiModel, and later ShowDetails or Pause actions navigate using those stored
 * values. LoadingAction changes nothing.
 */
package com.welvono.app

class VideoPlayerViewModel(val mainNavigator: MainNavigator) : BaseViewModel() {
    /**
     * Until a PlayAction arrives, navigation receives these defaults, such as content id 0.
     */
    var uiModel: UiModel = UiModel(0, 0, "")

    sealed class VideoPlayerAction {
        object LoadingAction : VideoPlayerAction()
        class PlayAction(val contentId: Long, val userId: Long, val videoMp4Url: String) : VideoPlayerAction()
        object PauseAction : VideoPlayerAction()
        object ShowDetailsAction : VideoPlayerAction()
    }

    fun handleAction(action: VideoPlayerAction) {
        // Any exception from applyAction is logged and swallowed, so a failed navigation does not
        // propagate to the caller.
        return try {
            applyAction(action)
        } catch (ex: Exception) {
            Logger.tag(javaClass.simpleName)
            Logger.e(ex)
        }
    }

    fun applyAction(action: VideoPlayerAction) {
        when (action) {
            is VideoPlayerAction.LoadingAction -> {
                // do nothing
            }
            is VideoPlayerAction.PlayAction -> {
                uiModel = UiModel(action.contentId, action.userId, action.videoMp4Url)
            }
            is VideoPlayerAction.ShowDetailsAction -> {
                mainNavigator.openComment(uiModel.contentId, null, null, null, null, null)
            }
            is VideoPlayerAction.PauseAction -> {
                // Pausing opens the source video screen with the stored ids and URL.
                mainNavigator.openSourceVideo(uiModel.contentId, uiModel.userId, uiModel.videoMp4Url)
            }
        }
    }

    data class UiModel(
        val contentId: Long,
        val userId: Long,
        val videoMp4Url: String
    )
}
