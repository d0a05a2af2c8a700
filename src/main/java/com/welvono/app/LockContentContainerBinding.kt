package com.welvono.app

import android.view.ViewGroup
import com.google.android.material.button.MaterialButton

/**
 * Binding for lock_content_container, what a blocked profile shows instead of its tabs: the
 * unblock button (btn_unlock_user).
 */
class LockContentContainerBinding(
    private val root: ViewGroup,
    val lockButton: MaterialButton,
) : BindingRoot {
    override fun getRoot(): ViewGroup = root
}
