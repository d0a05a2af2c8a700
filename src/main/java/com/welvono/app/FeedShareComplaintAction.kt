/*
 * Handles the report choice in a share dialog by passing an auth-gated action to runWithAuth. That
 * action tracks the report, opens a content complaint for the dialog's data when it exists, then
 * dismisses.
 */
package com.welvono.app

import kotlinx.coroutines.CoroutineScope

class FeedShareComplaintAction(private val dialog: FeedShareDialog) : suspend (CoroutineScope) -> Unit {

    class ReportAndDismissAction(private val dialog: FeedShareDialog) : suspend () -> Unit {
        override suspend fun invoke() {
            dialog.trackVideoAction(VideoAnalytics.ShareAction.REPORT)
            dialog.data?.let { dialog.complaintAlertInteractor.show(
                ComplaintType.ContentComplaint(it.id)
            ) }
            dialog.dismiss()
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        dialog.authNavigationUseCase.runWithAuth(ReportAndDismissAction(dialog))
        // Anonymous users keep the dialog open. For others, dismiss runs here as well as inside
        // the action, so it may be called twice.
        if (!dialog.authLocalDataSource.isAnonymous()) {
            dialog.dismiss()
        }
    }
}
