package com.welvono.modules.feed.core.databinding

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView
import com.welvono.modules.feed.core.ui.widget.FeedTouchNavigatorView

/** The views of fragment_feed: the pager of threads under the HUD of the current video. */
class FragmentFeedBinding(
    val root: FeedTouchNavigatorView,
    val fade: View,
    val feedCurrentRedesignHudView: FeedRedesignHudView,
    val feedRefresh: SwipeRefreshLayout,
    val feedViewPager: ViewPager2,
)
