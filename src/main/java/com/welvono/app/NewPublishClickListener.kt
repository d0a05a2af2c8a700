/*
 * Routes clicks from the new-publish screen to its view model. clickAction picks the action, and
 * only Publish carries data.
 */
package com.welvono.app

import android.view.View
import com.welvono.features.publish.presentation.NewPublishFragment
import com.welvono.features.publish.presentation.NewPublishViewModel

class NewPublishClickListener(
    private val fragment: NewPublishFragment,
    private val clickAction: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (clickAction) {
            0 -> {
                fragment.viewModel.doAction(NewPublishViewModel.PublishAction.Close)
            }
            1 -> {
                fragment.viewModel.doAction(
                    NewPublishViewModel.PublishAction.Publish(
                        fragment.requireContext()
                    )
                )
            }
            else -> {
                fragment.viewModel.doAction(NewPublishViewModel.PublishAction.AddTag)
            }
        }
    }
}
