/*
 * Repeats the active-dialog handling without submitting anything.
 */
package com.welvono.features.comments.ui

import com.welvono.app.DialogVideoAction

internal suspend fun CommentsViewModel.delayedRepeatWait() {
    feedActiveDialogUseCase.handleActiveDialog(DialogVideoAction.REPEAT)
}
