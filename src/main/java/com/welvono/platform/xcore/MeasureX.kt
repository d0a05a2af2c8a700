package com.welvono.platform.xcore

import android.view.View
import androidx.core.view.doOnLayout

/** Runs [block] with the view's size once it has been laid out (at once if it already is). */
inline fun View.measure(crossinline block: (width: Int, height: Int) -> Unit) {
    doOnLayout { block(it.width, it.height) }
}
