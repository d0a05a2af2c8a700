/*
 * Logs a report share action, shows a complaint dialog for the menu's video, then sets the menu
 * state to Idle.
 */
package com.welvono.app

class ComplianceActionCoroutine(
    private val task: VideoMenuViewModel,
    private val collector: VideoMenuViewModel.Action.OpenContext,
) {

    suspend fun run() {
        // With no video nothing is logged and the state stays unchanged.
        val video = task.video ?: return
        task.logShareAction(VideoAnalytics.ShareAction.REPORT)
        task.showBottomAlertDialogUseCase(ContentComplaint(video.id))
        task.state.value = VideoMenuViewModel.State.Idle
    }
}
