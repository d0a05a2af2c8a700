/*
 * Loads a profile's threads. On each paging emission it replaces the view model's state with
 * Loaded, copying the current UI model with the user id, the list and an own-profile flag.
 */
package com.welvono.app

class ProfileThreadsActionCoroutine(
    private val viewModel: ProfileThreadsViewModel,
    private val action: ProfileThreadsViewModel.Action,
) {

    suspend fun run() {
        val my = viewModel.authLocalDataSource.getUser()
        // This is null when nobody is signed in, which makes isMyProfile false.
        val myId = my?.id
        val flow = viewModel.profileThreadsUseCase.getThreadsPagingData()

        flow.collectLatestSafely { list ->
            val u = viewModel.getUiModel()
            // The action must be Initialize, or this cast throws.
            val c = action as ProfileThreadsViewModel.Action.Initialize
            viewModel.uiState.value = ProfileThreadsViewModel.UiState.Loaded(
                u.copy(
                    userId = c.userId,
                    isMyProfile = myId == c.userId,
                    data = list,
                )
            )
        }
    }
}
