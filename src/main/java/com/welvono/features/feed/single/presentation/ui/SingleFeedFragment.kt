/*
 * Shows a single notification-type feed through a SingleFeedViewModel, which onCreate seeds with
 * the content id and position from the fragment arguments. Back presses go through a callback
 * swapped in on each onResume, and they and onFeedReady both navigate back: through
 * bottomNavigator when nested in the target fragment, and through mainNavigator otherwise.
 * onViewCreated enables keep-screen-on through FragmentWakeLock.
 */
package com.welvono.features.feed.single.presentation.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.BottomNavigator
import com.welvono.app.ComponentLocator
import com.welvono.app.FeedType
import com.welvono.app.FeedViewModel
import com.welvono.app.MainNavigator
import androidx.activity.OnBackPressedCallback
import com.welvono.app.SingleFeedComponent
import com.welvono.app.SingleFeedViewModel
import com.welvono.app.isNestedInTargetFragment
import com.welvono.modules.feed.core.ui.FeedFragment
import com.welvono.platform.stdlib.FragmentWakeLock
import com.welvono.platform.stdlib.WakeLockDelegate
import javax.inject.Inject

open class SingleFeedFragment : FeedFragment(), WakeLockDelegate<Any> {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var bottomNavigator: BottomNavigator

    @Inject
    lateinit var mainNavigator: MainNavigator

    private val wakeLock = FragmentWakeLock()

    private var backCallback: OnBackPressedCallback? = null

    override val viewModel: SingleFeedViewModel by viewModels {
        viewModelFactory
    }

    override val feedConfig: FeedType = FeedType.NOTIFICATION

    fun getFeedViewModel(): FeedViewModel = viewModel

    override fun initKeepScreenOn(model: Any) = wakeLock.initKeepScreenOn(model as Fragment)

    override val isHudEnabled: Boolean = true

    fun isPullToRefreshEnabled(): Boolean = true

    fun isLoopingEnabled(): Boolean = false

    override fun onFeedReady() {
        if (isNestedInTargetFragment()) {
            bottomNavigator.navigateBack()
        } else {
            mainNavigator.navigateBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate but before viewModel is first read, since the lazy viewModel
        // needs the injected factory.
        ComponentLocator.get(this, SingleFeedComponent::class.java).inject(this)

        // getLong returns 0 when contentId is missing, and requireArguments throws if the fragment
        // has no arguments at all.
        viewModel.lastItemId = requireArguments().getLong("contentId")
        // These values are read but not used.
        requireArguments().getString("pushType")
        requireArguments().getString("notificationType")
        // A missing position likewise reads as 0.
        viewModel.selectedIndex = requireArguments().getInt("position")
    }

    override fun onResume() {
        super.onResume()
        // Removing the previous callback keeps repeated resumes from stacking several callbacks on
        // the dispatcher.
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Disabled during onFeedReady so the dispatcher skips this callback if a back
                    // press is dispatched meanwhile, then re-enabled for the next press.
                    isEnabled = false
                    onFeedReady()
                    isEnabled = true
                }
            }.also { backCallback = it }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initKeepScreenOn(this)
    }
}
