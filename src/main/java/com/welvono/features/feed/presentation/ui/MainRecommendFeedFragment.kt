/*
 * Shows the recommended main feed with a fragment-scoped view model that can be pointed at a
 * specific item through arguments. After injection, onCreate resets the UI to an empty Loaded
 * model when a new positive contentId arrives, and stores the content, comment and reply ids on
 * the view model. The arguments are then cleared so they are applied only once. After the view is
 * created, an Idle state scrolls the pager back to the first page.
 */
package com.welvono.features.feed.presentation.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.ComponentLocator
import com.welvono.app.FeedFragmentInjector
import com.welvono.app.FeedType
import com.welvono.app.FeedViewModel
import com.welvono.app.MainRecommendFeedViewModel
import com.welvono.app.Refreshable
import com.welvono.modules.feed.core.ui.FeedFragment
import javax.inject.Inject

class MainRecommendFeedFragment : FeedFragment(), Refreshable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val feedViewModel: MainRecommendFeedViewModel by viewModels { viewModelFactory }

    override val viewModel: FeedViewModel get() = feedViewModel

    override val feedConfig: FeedType = FeedType.MAIN_FEED

    override val hudTopOffsetDp: Int = 64

    override fun onCreate(savedInstanceState: Bundle?) {
        ComponentLocator.find(this, FeedFragmentInjector::class.java)
            .injectMainRecommendFeedFragment(this)
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            val contentId = bundle.getLong("contentId")
            val pushType = bundle.getString("pushType")
            val notificationType = bundle.getString("notificationType")
            val commentId = bundle.getLong("commentId")
            val replyId = bundle.getLong("replyId")

            feedViewModel.also { model ->
                // Only reload when a different content item is requested
                if (contentId > 0 && contentId != model.refreshIntervalMillis) {
                    model.uiState.value = FeedViewModel.Loaded(FeedViewModel.UiModel(null, emptyList(), 0, false))
                    model.refreshIntervalMillis = contentId
                    // commentId and replyId read as 0 when absent, so a new item without them
                    // clears any earlier ids.
                    model.pendingViewTime = commentId
                    model.lastViewTime = replyId
                }
            }
            // Clearing the arguments lets a recreated fragment find none, because this block does
            // not check savedInstanceState.
            arguments = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so observation stops when the view is destroyed and
        // restarts for each new view.
        feedViewModel.state.observe(viewLifecycleOwner, ::handleEvent)
    }

    private fun handleEvent(event: MainRecommendFeedViewModel.MainRecommendFeedState) {
        // Every state other than Idle is ignored here.
        if (event is MainRecommendFeedViewModel.Idle) {
            binding.feedViewPager.setCurrentItem(0, true)
        }
    }
}
