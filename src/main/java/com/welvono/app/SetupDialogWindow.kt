package com.welvono.app

import android.view.ViewGroup
import android.view.Window

/**
 * Sizes a dialog's window: each side wraps its content when its flag is set and fills the screen
 * otherwise, so (false, false) gives a full-screen editor dialog.
 */
fun Window.setupDialogWindow(wrapWidth: Boolean, wrapHeight: Boolean) {
    setLayout(
        if (wrapWidth) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT,
        if (wrapHeight) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT,
    )
}
