package com.welvono.modules.feed.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The root of a feed screen: the pager of threads with the HUD of the current video above it.
 */
class FeedTouchNavigatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
