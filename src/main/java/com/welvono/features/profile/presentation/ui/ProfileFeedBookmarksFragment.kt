/*
 * Shows bookmarks as a feed on top of FeedFragment, using the author-feed configuration and
 * accepting auto-refresh. onCreate injects the factory and then passes the "position" argument to
 * the view model as its page offset. Once the view exists, a FragmentWakeLock keeps the screen on.
 * When the feed reports ready, the fragment is handed to NetworkFetcher.navigateBack.
 */
package com.welvono.features.profile.presentation.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.ComponentLocator
import com.welvono.app.FeedType
import com.welvono.app.FragmentComponent
import com.welvono.app.NetworkFetcher
import com.welvono.app.ProfileBookmarksFeedViewModel
import com.welvono.modules.feed.core.ui.FeedFragment
import com.welvono.platform.stdlib.FragmentWakeLock
import com.welvono.platform.stdlib.WakeLockDelegate
import javax.inject.Inject

class ProfileFeedBookmarksFragment : FeedFragment(), WakeLockDelegate<Fragment> {

    private val wakeLock = FragmentWakeLock()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override val feedConfig = FeedType.AUTHOR_FEED

    override val viewModel by viewModels<ProfileBookmarksFeedViewModel> { viewModelFactory }

    override val mayReceiveAutoRefresh = true

    override fun onFeedReady() {
        NetworkFetcher.navigateBack(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentLocator.findComponent(this, FragmentComponent::class.java).inject(this)
        // Injection must come first, since reading viewModel needs viewModelFactory. Bundle.getInt
        // yields 0 when "position" is absent.
        viewModel.pageOffset = requireArguments().getInt("position")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the fragment's view exists when the wake lock attaches.
        wakeLock.initKeepScreenOn(this)
    }

    /**
     * Forwards to the same FragmentWakeLock used in onViewCreated, so both paths share one lock.
     */
    override fun initKeepScreenOn(model: Fragment) {
        wakeLock.initKeepScreenOn(model)
    }
}
