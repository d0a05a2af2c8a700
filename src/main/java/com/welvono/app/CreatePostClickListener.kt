/*
 * Dismisses the create-post bottom sheet on click, first sending the view model CloseAction when
 * id is 0 and NoOpAction for any other id.
 */
package com.welvono.app

import android.view.View
import com.welvono.chipz.ui.createpost.CreatePostActionHandler
import com.welvono.chipz.ui.createpost.CreatePostBottomSheet

class CreatePostClickListener(private val state: CreatePostBottomSheet, val id: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            0 -> {
                state.viewModel.handleAction(action = CreatePostActionHandler.CreatePostAction.CloseAction)
                // The action is dispatched before dismiss is called.
                state.dismiss()
            }
            else -> {
                state.viewModel.handleAction(action = CreatePostActionHandler.CreatePostAction.NoOpAction)
                state.dismiss()
            }
        }
    }
}
