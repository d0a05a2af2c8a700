package com.welvono.app

import android.view.View

/** Told of a view animation's start, cancel (with the animated view) and end; see [AnimatorCallbackAdapter]. */
interface ViewAnimationListener {
    fun onAnimationStart()

    fun onAnimationCancel(view: View)

    fun onAnimationEnd()
}
