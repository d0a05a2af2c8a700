/*
 * When the share dialog is shown, starts a fade transition on its sheet container and sets the
 * sheet's peek height to the dialog's root view height.
 */
package com.welvono.app

import android.content.DialogInterface
import android.view.ViewGroup

class BottomSheetShowListener(
    private val sheetDialog: FeedShareDialog,
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // Nothing happens if the dialog has no window.
        sheetDialog.window?.let { window ->
            val bottomSheet: ViewGroup =
                window
                    .peekDecorView()
                    .findViewById(com.google.android.material.R.id.container)

            val transition =
                FadeTransition().apply {
                    duration = 200
                }
            TransitionHelper.beginDelayedTransition(bottomSheet, transition)
            val behavior = sheetDialog.behavior
            // The peek height is the root view's current height.
            behavior.setPeekHeight(sheetDialog.binding.root.height)
        }
    }
}
