/*
 * Shows the feed for one discover theme. On creation it injects its dependencies from the search
 * component, reads the theme name and feed id from its arguments and hands them to its
 * DiscoverFeedViewModel. Once the view exists, it pads for the system bars, keeps the screen on,
 * shows the theme name in a popup message and registers a back handler tied to the view lifecycle.
 * The bottom navigation is restored through the nested bottom navigator or through the main
 * navigator, depending on whether the fragment sits inside the target fragment.
 */
package com.welvono.features.search.presentation.ui.discover

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.BottomNavigator
import com.welvono.app.ComponentLocator
import com.welvono.app.DiscoverFeedViewModel
import com.welvono.app.FeedType
import com.welvono.app.FeedViewModel
import com.welvono.app.MainNavigator
import com.welvono.app.PopupMessage
import com.welvono.app.SearchComponent
import com.welvono.app.isNestedInTargetFragment
import com.welvono.modules.feed.core.ui.FeedFragment
import com.welvono.platform.stdlib.FragmentWakeLock
import com.welvono.platform.stdlib.WakeLockDelegate
import com.welvono.platform.uikit.extension.addSystemPadding
import javax.inject.Inject

class DiscoverFeedFragment : FeedFragment(), WakeLockDelegate<Fragment> {

    override val feedConfig = FeedType.THEME_FEED

    override val isHudEnabled: Boolean = true

    private val wakeLock = FragmentWakeLock()

    /**
     * Created lazily with the injected factory, so it must not be read before the injection in
     * onCreate has set viewModelFactory.
     */
    private val feedViewModel by viewModels<DiscoverFeedViewModel> { viewModelFactory }

    override val viewModel: FeedViewModel get() = feedViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var bottomNavigator: BottomNavigator

    @Inject
    lateinit var mainNavigator: MainNavigator

    private var themeName = ""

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
        ComponentLocator.findComponent(this, SearchComponent::class.java).injectDiscoverFeedFragment(this)
        // A missing theme name becomes an empty string, which is then used both as the search text
        // and as the popup text.
        themeName = requireArguments().getString(THEME_NAME_KEY).orEmpty()
        val discoverViewModel = feedViewModel
        // themeId is read but not passed on
        requireArguments().getLong("themeId")
        val feedId = requireArguments().getString("feedId")
        discoverViewModel.checkedFeedId = feedId.orEmpty()
        discoverViewModel.searchText = themeName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addSystemPadding(isTop = true, isBottom = isNestedInTargetFragment().not())
        wakeLock.initKeepScreenOn(this)
        val tv = PopupMessage.make(view, false, themeName)
        tv.show()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The back press restores the bottom navigation and is then passed on to the
                // dispatcher, and the callback ends up enabled again.
                isEnabled = false
                onFeedReady()
                // Disabling the callback first keeps the re-dispatched press from reaching this
                // handler again, so the press goes on to the next callback in the dispatcher
                // instead of looping.
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
    }

    private companion object {
        const val THEME_NAME_KEY = "theme_name"
    }
}
