package com.welvono.app

import android.view.View

class ClickDispatcher(private val dispatcherKey: Int, val listener: (View) -> Unit) : View.OnClickListener {

    // Every dispatcher key forwards the click to the same listener.
    override fun onClick(view: View) {
        // Android delivers clicks on the main thread, so the listener runs there.
        listener(view)
    }
}
