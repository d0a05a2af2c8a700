/*
 * Builds a Refreshed state from incoming paging data, keeping the previous isNoResult flag and the
 * signed-in user's id, and publishes it on the view model's mutableState.
 */
package com.welvono.subscriptions.presentation.followers

import androidx.paging.PagingData
import com.welvono.app.UserShortDto

internal class FollowersCollectedLambda(
        private val viewModel: FollowersViewModel
) {

    suspend operator fun invoke(pagingData: PagingData<UserShortDto>) {
        // Requires mutableState to already hold a value, and getUser must return a user with an
        // id, or the !! throws.
        val currentUiModel = viewModel.mutableState.value!!.uiModel
        val currentUser = viewModel.authLocalDataSource.getUser()
        val newUiModel = FollowersViewModel.UiModel(
                pagingData = pagingData,
                isNoResult = currentUiModel.isNoResult,
                currentUserId = currentUser?.id!!
        )
        viewModel.mutableState.value = FollowersViewModel.Refreshed(newUiModel)
    }
}
