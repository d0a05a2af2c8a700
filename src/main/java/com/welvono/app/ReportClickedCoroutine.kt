/*
 * Sends the complaint given by alertAction on the dispatcher from getIO(), then shows a toast
 * built from the result. Comment, user and content complaints each use their own complaintUseCase
 * call. EmptyComplaint calls logout(true) instead, and neither it nor any other type shows a
 * toast.
 */
package com.welvono.app

import android.content.Context
import com.welvono.platform.stdlib.getIO
import kotlinx.coroutines.withContext

class ReportClickedCoroutine(
    private val alertAction: ComplaintType,
    private val interactor: ComplaintAlertPresenter,
    private val context: Context,
) {
    suspend fun report() = withContext(getIO()) {
        val success = when (alertAction) {
            is ComplaintType.CommentComplaint -> interactor.complaintUseCase.sendCommentComplaint(alertAction)
            is ComplaintType.UserComplaint -> interactor.complaintUseCase.sendUserComplaint(alertAction)
            is ComplaintType.EmptyComplaint -> {
                interactor.logoutUseCase.logout(true)
                return@withContext
            }
            is ComplaintType.ContentComplaint -> interactor.complaintUseCase.sendContentComplaint(alertAction)
            else -> return@withContext
        }
        // The flag passed is true exactly when the send call returned false.
        interactor.showComplaintToast(context, success.not())
    }
}
