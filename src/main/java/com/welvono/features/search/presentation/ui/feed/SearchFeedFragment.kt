/*
 * Shows the search results feed. On creation it injects its dependencies from the search component
 * and passes the query and position from its arguments to its SearchFeedViewModel as query and
 * page. Each resume replaces the back handler with a new one, which restores the bottom navigation
 * through the nested or the main navigator, depending on where the fragment sits, and then
 * forwards the press. The view setup only starts the keep-screen-on wake lock.
 */
package com.welvono.features.search.presentation.ui.feed

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.BottomNavigator
import com.welvono.app.ComponentLocator
import com.welvono.app.FeedType
import com.welvono.app.FeedViewModel
import com.welvono.app.MainNavigator
import com.welvono.app.SearchComponent
import com.welvono.app.SearchFeedViewModel
import com.welvono.app.isNestedInTargetFragment
import com.welvono.modules.feed.core.ui.FeedFragment
import com.welvono.platform.stdlib.FragmentWakeLock
import com.welvono.platform.stdlib.WakeLockDelegate
import javax.inject.Inject

class SearchFeedFragment : FeedFragment(), WakeLockDelegate<Fragment> {

    override val feedConfig = FeedType.SEARCH_FEED

    override val isHudEnabled: Boolean = true

    private val wakeLock = FragmentWakeLock()

    private var backCallback: OnBackPressedCallback? = null

    private val searchViewModel by viewModels<SearchFeedViewModel> { viewModelFactory }
    override val viewModel: FeedViewModel get() = searchViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var bottomNavigator: BottomNavigator

    @Inject
    lateinit var mainNavigator: MainNavigator

    override fun initKeepScreenOn(model: Fragment) = wakeLock.initKeepScreenOn(model)

    override fun onFeedReady() {
        if (isNestedInTargetFragment()) {
            bottomNavigator.showBottomNav()
        } else {
            mainNavigator.showBottomNavMain()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentLocator.findComponent(this, SearchComponent::class.java).injectSearchFeedFragment(this)
        val threadsViewModel = searchViewModel
        // Missing entries fall back to an empty query and page 0, but requireArguments still
        // throws if no arguments bundle was set at all.
        val searchQuery = requireArguments().getString(SEARCH_QUERY_KEY, "")
        val searchPosition = requireArguments().getInt(SEARCH_POSITION_KEY, 0)
        threadsViewModel.query = searchQuery
        threadsViewModel.page = searchPosition
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume in place of the previous resume's callback. It restores the
        // bottom navigation and then passes back on.
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabled while re-dispatching, so the forwarded press skips this callback
                // instead of coming back into it.
                isEnabled = false
                onFeedReady()
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }.also { backCallback = it })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wakeLock.initKeepScreenOn(this)
    }

    private companion object {
        const val SEARCH_QUERY_KEY = "searchQuery"
        const val SEARCH_POSITION_KEY = "searchPosition"
    }
}
