/*
 * Applies a UiModel to the fragment's adapter, setting currentUserId and then submitting
 * pagingData when present; without an adapter nothing happens.
 */
package com.welvono.subscriptions.presentation.followers

class PagingDataUpdater(
    private val fragment: FollowersRedesignFragment,
    private val uiModel: FollowersViewModel.UiModel,
) {
    suspend fun update() {
        fragment.adapter.let { adapter ->
            adapter?.currentUserId = uiModel.currentUserId
        }
        fragment.adapter.let { adapter ->
            uiModel.pagingData?.let { adapter?.submitData(it) }
        }
    }
}
