/*
 * Shows a confirmation alert for a complaint, or a logout prompt when the type is
 * ComplaintType.EmptyComplaint, and acts only when the positive button is pressed. show resolves
 * the message and button labels by complaint type through ResourceResolver and passes them to
 * MainNavigator.showAlert. Its positive listener calls the matching ReportUseCase method, or logs
 * out and moves to the login graph. A report's Boolean result decides whether showComplaintToast
 * builds a success or an error toast. Both the alert setup and the positive action run in
 * coroutines on Dispatchers.Main.
 */
package com.welvono.app

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import com.welvono.modules.complaint.ui.ComplaintView
import com.welvono.platform.stdlib.ResourceResolver
import com.welvono.platform.strings.R
import com.welvono.platform.uikit.R as ESNR
import com.welvono.platform.uikit.extension.dp
import com.welvono.platform.xcore.color
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ComplaintAlertPresenter(
    private val context: Context,
    private val sendComplaintUseCase: ReportUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val mainNavigator: MainNavigator,
    private val resourceResolver: ResourceResolver,
) : ComplaintAlertInteractor {
    override fun show(bottomDialogType: ComplaintType) {
        // Labels are resolved and the alert is requested inside a coroutine on the main
        // dispatcher, so the view work runs on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            // This when has to cover all four ComplaintType cases. EmptyComplaint reuses this
            // alert as a logout confirmation with the logout message.
            val textResource = when (bottomDialogType) {
                is ComplaintType.ContentComplaint -> R.string.complaint_content_message
                is ComplaintType.CommentComplaint -> R.string.complaint_comment_message
                is ComplaintType.UserComplaint -> R.string.complaint_user_message
                is ComplaintType.EmptyComplaint -> R.string.logout_message
            }.let(resourceResolver::getString)
            // Only EmptyComplaint gets yes and no logout labels. Every report type shares the
            // report and close labels.
            val positiveButton = when (bottomDialogType) {
                is ComplaintType.EmptyComplaint -> R.string.logout_yes
                else -> R.string.profile_fragment_bottom_sheet_report
            }.let(resourceResolver::getString)
            val negativeButton = when (bottomDialogType) {
                is ComplaintType.EmptyComplaint -> R.string.logout_no
                else -> R.string.profile_fragment_bottom_sheet_close
            }.let(resourceResolver::getString)
            mainNavigator.showAlert(
                text = textResource,
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                onPositiveListener = {
                    CoroutineScope(Dispatchers.Main).launch {
                        // The positive action launches its own main-dispatcher coroutine because
                        // the listener is a plain callback, and the use-case calls must run inside
                        // a coroutine.
                        when (bottomDialogType) {
                            is ComplaintType.ContentComplaint -> {
                                // A true result counts as success, so isError is false and the
                                // toast says the complaint was sent. For example, if reportContent
                                // returns false, the call becomes showComplaintToast(true) and the
                                // toast gets the extra error line.
                                if (sendComplaintUseCase.reportContent(bottomDialogType)) {
                                    context.showComplaintToast(false)
                                } else {
                                    context.showComplaintToast(true)
                                }
                            }
                            is ComplaintType.CommentComplaint -> {
                                if (sendComplaintUseCase.reportComment(bottomDialogType)) {
                                    context.showComplaintToast(false)
                                } else {
                                    context.showComplaintToast(true)
                                }
                            }
                            is ComplaintType.UserComplaint -> {
                                if (sendComplaintUseCase.reportUser(bottomDialogType)) {
                                    context.showComplaintToast(false)
                                } else {
                                    context.showComplaintToast(true)
                                }
                            }
                            is ComplaintType.EmptyComplaint -> {
                                // Logout comes first, so the login graph opens only after
                                // logoutUseCase.logout(true) returns.
                                logoutUseCase.logout(true)
                                mainNavigator.moveToLoginGraph()
                            }
                        }
                    }
                },
            )
        }
    }

    /**
     * Builds a long custom toast: a ComplaintView that wraps a padded vertical LinearLayout with a
     * status line, plus an explanatory line on error.
     */
    private fun Context.showComplaintToast(isError: Boolean) {
        val toast = Toast(this)
        // The toast is pinned to the top with no horizontal offset and a vertical offset of 30
        // passed through the dp extension.
        toast.setGravity(Gravity.TOP, 0, 30.dp(this))
        toast.duration = Toast.LENGTH_LONG
        // shouldShowWarning passes the error flag into ComplaintView, so the view itself can look
        // different on failure.
        val complaintView = ComplaintView(this).apply { shouldShowWarning = isError }
        val layout = LinearLayout(complaintView.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(context.color(com.google.android.material.R.attr.colorSurface))
            25.dp(context).also { setPadding(it, it, it, it) }
        }
        complaintView.addView(layout)
        layout.addView(
            MaterialTextView(complaintView.context).apply {
                // isError false picks complaint_sent; true picks complaint_not_sent.
                text = context.getString(if (!isError) R.string.complaint_sent else R.string.complaint_not_sent)
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                setTextAppearance(ESNR.style.TextAppearance_ESN_SecondaryTitle)
                setTextColor(context.color(android.R.attr.textColorPrimary))
                setPadding(20.dp(context), 0, 20.dp(context), 0)
            },
        )
        // The second line, complaint_error with a top margin of 10 through dp, is added only on
        // failure. A success toast has one line of text.
        if (isError) {
            layout.addView(
                MaterialTextView(complaintView.context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                    )
                        .also {
                            it.setMargins(
                                0,
                                10.dp(context),
                                0,
                                0,
                            )
                        }
                    text = context.getString(R.string.complaint_error)
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    setTextAppearance(ESNR.style.TextAppearance_ESN_TertiaryTitle)
                    setTextColor(context.color(android.R.attr.textColorPrimaryInverse))
                },
            )
        }
        // The assembled view is attached only after every child has been added, and just before
        // show.
        toast.view = complaintView
        toast.show()
    }
}
