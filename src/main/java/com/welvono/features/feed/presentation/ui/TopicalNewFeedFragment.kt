/*
 * Runs a full-screen feed built on FeedFragment with the MAIN_FEED configuration. onCreate injects
 * dependencies and hands the "position" argument to the view model before the base onCreate runs.
 * Once the view exists it keeps the screen on through FragmentWakeLock. The feed-ready hook and
 * the system back button both send the same Back action, carrying whether this fragment is nested
 * in its target fragment.
 */
package com.welvono.features.feed.presentation.ui

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.ComponentLocator
import com.welvono.app.FeedFragmentInjector
import com.welvono.app.FeedType
import com.welvono.app.TopicalNewFeedViewModel
import com.welvono.app.isNestedInTargetFragment
import com.welvono.modules.feed.core.ui.FeedFragment
import com.welvono.platform.stdlib.FragmentWakeLock
import com.welvono.platform.stdlib.WakeLockDelegate
import javax.inject.Inject

class TopicalNewFeedFragment : FeedFragment(),
    WakeLockDelegate<Fragment> {
    override val feedConfig = FeedType.MAIN_FEED

    override fun isFullscreen() = true

    override val isHudEnabled = true

    override val viewModel: TopicalNewFeedViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val wakeLock = FragmentWakeLock()

    private var backCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ComponentLocator.findComponent(this, FeedFragmentInjector::class.java).injectTopicalNewFeedFragment(
            this,
        )

        // requireArguments throws when the fragment has no arguments; getInt yields 0 when the
        // "position" key is absent.
        viewModel.handleAction(
            TopicalNewFeedViewModel.HandleArgs(
                requireArguments().getInt("position")
            )
        )

        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        wakeLock.initKeepScreenOn(this)
    }

    /**
     * Also called from the back callback, so a back press and a feed-ready signal produce the same
     * Back action.
     */
    override fun onFeedReady() {
        viewModel.handleAction(
            TopicalNewFeedViewModel.Back(
                isNestedInTargetFragment()
            )
        )
    }

    override fun initKeepScreenOn(model: Fragment) {
        wakeLock.initKeepScreenOn(model)
    }

    override fun onResume() {
        super.onResume()

        // The previous callback is removed first so each resume leaves one registered; binding it
        // to viewLifecycleOwner also drops it when the view is destroyed.
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Disabled while onFeedReady runs, so any back press dispatched during that
                    // call goes to other callbacks instead of re-entering this one; re-enabled
                    // afterwards for the next press.
                    isEnabled = false
                    onFeedReady()
                    isEnabled = true
                }
            }.also { backCallback = it })
    }
}
