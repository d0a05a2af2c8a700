// Stand-in for the support chat SDK GUI's click callbacks (the SDK and its GUI are not served by any
// registry), as the SDK's own FabAnimator takes them.
package com.welvono.app

import android.view.View

/** What a tap on a chat control does. */
fun interface ChatClickListener {
    fun onClick()
}

/** A view's click handed to a [ChatClickListener]; [kind] tells the control (3: scroll-down button). */
class MultiClickListener(private val kind: Int, private val listener: ChatClickListener) : View.OnClickListener {
    override fun onClick(v: View?) = listener.onClick()
}
