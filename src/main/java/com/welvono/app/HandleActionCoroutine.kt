/*
 * Reads the signed-in session id once, then rebuilds the UI state from each latest list of
 * repeats.
 */
package com.welvono.app

class HandleActionCoroutine(
    private val viewModel: ProfileRepeatsViewModel,
    private val action: ProfileRepeatsViewModel.ProfileAction
) {
    suspend operator fun invoke() {
        val uid = viewModel.authLocalDataSource.getCurrentSession()?.id
        // The action must be an InitializeAction, or the cast below throws; isCurrentUser is false
        // when there is no session.
        collectLatestSafely(ensureShareable(viewModel.profileRepeatsUseCase())) { items ->
            viewModel.uiState.value = ProfileRepeatsViewModel.DefaultUiState(
                viewModel.getCurrentUiModel().copy(
                    userId = (action as ProfileRepeatsViewModel.InitializeAction).userId,
                    isCurrentUser = uid == action.userId,
                    items = items
                )
            )
        }
    }
}
