/*
 * Shows a profile feed backed by ProfileFeedRepeatsViewModel. onCreate injects the factory and
 * then copies the "userId" and "position" arguments into the view model. The feed type is picked
 * once from its initialLoad flag, and the delegated wake lock keeps the screen on after the view
 * exists.
 */
package com.welvono.features.profile.presentation.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.ComponentLocator
import com.welvono.app.FeedType
import com.welvono.app.FeedViewModel
import com.welvono.app.FragmentComponent
import com.welvono.app.NetworkFetcher
import com.welvono.app.ProfileFeedRepeatsViewModel
import com.welvono.modules.feed.core.ui.FeedFragment
import com.welvono.platform.stdlib.FragmentWakeLock
import com.welvono.platform.stdlib.WakeLockDelegate
import javax.inject.Inject

class ProfileFeedRepeatsFragment : FeedFragment(), WakeLockDelegate<Fragment> by FragmentWakeLock() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory is read when the view model is first created, so any access before injection in
     * onCreate hits an uninitialized lateinit.
     */
    override val viewModel by viewModels<ProfileFeedRepeatsViewModel> {
        viewModelFactory
    }

    override val feedConfig: FeedType by lazy {
        if (viewModel.initialLoad) {
            FeedType.USER_FEED
        } else {
            FeedType.AUTHOR_FEED
        }
    }

    val feedViewModel: FeedViewModel
        get() = viewModel
    override val isHudEnabled: Boolean = true

    override fun onFeedReady() {
        NetworkFetcher.navigateBack(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentLocator.locate(this, FragmentComponent::class.java).inject(this)
        // Must follow the injection above; a missing key reads as 0.
        viewModel.cursor = requireArguments().getLong("userId")
        viewModel.pageIndex = requireArguments().getInt("position")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the view already exists.
        initKeepScreenOn(this)
    }
}
