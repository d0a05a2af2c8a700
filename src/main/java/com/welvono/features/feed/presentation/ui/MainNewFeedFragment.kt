/*
 * Shows the main feed with a view model scoped to this fragment, so each instance gets its own
 * state. Injection precedes super.onCreate so the lazy factory can read viewModelFactory. Refresh
 * requests from outside are forwarded to the view model as a Refresh action.
 */
package com.welvono.features.feed.presentation.ui

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.ComponentLocator
import com.welvono.app.FeedFragmentInjector
import com.welvono.app.FeedType
import com.welvono.app.FeedViewModel
import com.welvono.app.MainNewFeedInteractor
import com.welvono.app.Refreshable
import com.welvono.modules.feed.core.ui.FeedFragment
import javax.inject.Inject

class MainNewFeedFragment : FeedFragment(), Refreshable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val feedViewModel: MainNewFeedInteractor by viewModels { viewModelFactory }

    override val viewModel: FeedViewModel get() = feedViewModel

    override val feedConfig: FeedType = FeedType.MAIN_FEED

    /**
     * Overrides the base fragment's offset, in dp, for its overlay.
     */
    override val hudTopOffsetDp: Int = 64

    override fun onCreate(savedInstanceState: Bundle?) {
        ComponentLocator.find(this, FeedFragmentInjector::class.java)
            .injectMainNewFeedFragment(this)
        super.onCreate(savedInstanceState)
    }

    override fun refresh() {
        viewModel.dispatch(FeedViewModel.Refresh)
    }

}
