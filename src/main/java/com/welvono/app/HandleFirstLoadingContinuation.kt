/*
 * Prepares and then refreshes comments, flagging the view model as initialized only after both
 * finish.
 */
package com.welvono.app

import com.welvono.features.comments.ui.CommentsViewModel

suspend fun CommentsViewModel.handleFirstLoading(){
    commentUseCase.prepare()
    commentUseCase.refresh()
    isInitialized = true
}
