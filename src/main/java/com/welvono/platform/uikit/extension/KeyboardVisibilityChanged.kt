package com.welvono.platform.uikit.extension

/** Told when the soft keyboard opens or closes, and of every change of the visible display bottom. */
interface KeyboardVisibilityChanged {
    fun onChanged(isVisible: Boolean)
    fun onVisibleDisplaySizeChanged(newBottom: Int, previousBottom: Int)
}
