package com.welvono.app

import android.view.View
import com.welvono.features.comments.ui.CommentsOptionsDialogFragment
import com.welvono.features.comments.ui.CommentsOptionsViewModel

/**
 * The view model is read from the fragment on every click.
 */
class CommentsOptionsClickListener(
    private val fragment:CommentsOptionsDialogFragment,
    private val optionId:Int
):View.OnClickListener {
    override fun onClick(v: View) {
        // Ids 0 and 1 both dispatch DeleteAction. Any id outside 0 to 3 falls through to
        // DismissAction.
        when(optionId) {
            0 -> {
                fragment.viewModel.doAction(CommentsOptionsViewModel.DeleteAction)
            }
            1 -> {
                fragment.viewModel.doAction(CommentsOptionsViewModel.DeleteAction)
            }
            2 -> {
                fragment.viewModel.doAction(CommentsOptionsViewModel.CopyLinkAction)
            }
            3 -> {
                fragment.viewModel.doAction(CommentsOptionsViewModel.ShareAction)
            }
            else -> {
                fragment.viewModel.doAction(CommentsOptionsViewModel.DismissAction)
            }
        }
    }

}
