package com.welvono.platform.uikit.extension

/** Where a ViewPager2 is while scrolling: the page, the fraction towards the next, and in pixels. */
data class ViewPagerScrollPosition(val position: Int, val positionOffset: Float, val positionOffsetPixels: Int)
