/*
 * A FrameLayout that, when constructed, calls the xcore inflate helper with the flying-reactions
 * container layout and reads strokedText from the result without keeping it.
 */
package com.welvono.modules.feed.core.ui.widget.flyingreactions

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.welvono.app.FlyingReactionsLayouts
import com.welvono.platform.xcore.inflate

class FlyingReactionsAnimationContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0, 0) {

    init {
        inflate(FlyingReactionsLayouts.container).strokedText
    }

}
