/*
 * Forwards the active dialog action to the dialog repository unchanged, including when it is null.
 */
package com.welvono.app

class FeedDialogHandler(
    private val feedActiveDialogRepository: FeedDialogRepository
): ActiveBottomSheetUseCase {

    override suspend fun handleActiveDialog(pk: DialogVideoAction?) {
        feedActiveDialogRepository.handleDialog(pk = pk)
    }
}
