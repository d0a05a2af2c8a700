// Stand-in for the support chat SDK GUI's player hosts (the SDK and its GUI are not served by any
// registry): a screen around the chat may show the player fullscreen, or open a played file.
package com.welvono.app

import android.view.ViewGroup

/** A fragment or activity around the chat that can show the player over the whole screen. */
interface FullscreenHost {
    val container: ViewGroup?

    /** Called after the player was moved in or out of [container]. */
    fun refresh()
}

/** A fragment or activity around the chat that opens (downloads) a file of the chat. */
interface MinimizedHost {
    fun openFile(url: String, name: String)
}
