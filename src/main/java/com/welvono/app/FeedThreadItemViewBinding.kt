package com.welvono.app

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

/** The views of feed_thread_item_view: one thread, its videos in a horizontal pager. */
class FeedThreadItemViewBinding(val root: ConstraintLayout, val pager: ViewPager2)
