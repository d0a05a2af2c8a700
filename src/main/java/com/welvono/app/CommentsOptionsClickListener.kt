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
        // The ids are the sheet's options: 0 copy and 1 share (both copy the text), 2 report, 3
        // delete. Any other id dismisses.
        when(optionId) {
            0, 1 -> {
                fragment.viewModel.doAction(CommentsOptionsViewModel.CopyLinkAction)
            }
            2 -> {
                fragment.viewModel.doAction(CommentsOptionsViewModel.EditAction)
            }
            3 -> {
                fragment.viewModel.doAction(CommentsOptionsViewModel.DeleteAction)
            }
            else -> {
                fragment.viewModel.doAction(CommentsOptionsViewModel.DismissAction)
            }
        }
    }

}
