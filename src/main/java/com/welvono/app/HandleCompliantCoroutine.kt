/*
 * Runs the report flow through authNavigationUseCase, then sets the menu state to Idle only if the
 * user is logged in by the time that call returns.
 */
package com.welvono.app

class HandleCompliantCoroutine(
    private val task: VideoMenuViewModel,
    private val collector: VideoMenuViewModel.Action.OpenContext,
) {

    suspend fun run() {
        val action = ComplianceActionCoroutine(task, collector)
        task.authNavigationUseCase(action::run)
        /**
         * Если регистрация прошла
         */
        if (task.userLocalDataSource.isLoggedIn()) {
            task.state.value = VideoMenuViewModel.State.Idle
        }
    }
}
