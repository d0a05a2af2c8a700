/*
 * Click handler for an EditHashtagFragment that sends one of two actions to the fragment's view
 * model and then dismisses the fragment.
 */
package com.welvono.app

import android.view.View
import com.welvono.features.editor.desciption.presentation.EditHashtagFragment

class HashtagClickListener(
    private val target: EditHashtagFragment,
    private val action: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        // Action 0 sends ApplyAction; any other value sends SubmitTagsAction.
        when (action) {
            0 -> {
                target.viewModel.doAction(EditHashtagViewModel.ApplyAction)
                target.dismiss()
            }
            else -> {
                target.viewModel.doAction(EditHashtagViewModel.SubmitTagsAction)
                target.dismiss()
            }
        }
    }
}
