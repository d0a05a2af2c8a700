/*
 * Runs the main feed screen, which is a tab strip over a pager of feed pages. The tab colours, the
 * status bar colour and the pager position all follow the selected tab. onCreate injects
 * dependencies and passes the launch arguments to the activity-scoped view model. onViewCreated
 * wires the adapter, mediator, tab listener and state observer, then sends InitializeAction. A
 * user's tab choice goes to the view model as ChangeTab, and the view model's current tab moves
 * the pager back when the two differ.
 */
package com.welvono.features.feed.presentation.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.welvono.app.ComponentLocator
import com.welvono.app.FeedFragmentInjector
import com.welvono.app.FeedPagerAdapter
import com.welvono.app.FeedTab
import com.welvono.app.FragmentMainRedesignBinding
import com.welvono.app.MainRedesignFeedViewModel
import com.welvono.app.R
import com.welvono.platform.stdlib.FragmentWakeLock
import com.welvono.platform.stdlib.WakeLockDelegate
import com.welvono.platform.stdlib.getColor
import com.welvono.platform.uikit.extension.dp
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject

class MainRedesignFeedFragment : Fragment(), WakeLockDelegate<Fragment> {

    companion object {
        const val DEFAULT_TAB_POSITION = 0
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: FragmentMainRedesignBinding
    private val wakeLock = FragmentWakeLock()
    /**
     * Scoped to the activity, so it outlives this fragment. The factory is read on first access,
     * which makes injection a precondition.
     */
    private val viewModel: MainRedesignFeedViewModel by activityViewModels { viewModelFactory }
    private lateinit var pagerAdapter: FeedPagerAdapter
    /**
     * Tracks the position last reported by onTabSelected, so the status bar can be restored after
     * onStop.
     */
    private var lastSelectedTab = DEFAULT_TAB_POSITION

    override fun initKeepScreenOn(model: Fragment) {
        wakeLock.initKeepScreenOn(model)
    }

    private val tabSelectedListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Reads the strip's own position rather than the callback argument. getOrNull
                // turns an out-of-range position into null, which gives the non-TOPICAL colours
                // and sends no ChangeTab.
                with(binding.mainTabs.selectedTabPosition) {
                    val selectedTab = pagerAdapter.tabs.getOrNull(this)
                    updateTabColors(selectedTab)
                    postSelectedTabUpdate(false)
                    if (selectedTab != null) {
                        viewModel.doAction(MainRedesignFeedViewModel.ChangeTab(selectedTab))
                    }
                    // Decided by position alone: only position 0 gets a white status bar, whatever
                    // FeedTab sits there.
                    updateStatusBar(this == DEFAULT_TAB_POSITION)
                    lastSelectedTab = this
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab) {
                // A reselect goes to the first child fragment of the matching type. If no such
                // child exists, or the tab is neither TOPICAL nor NEW, nothing happens.
                when (pagerAdapter.tabs.getOrNull(binding.mainTabs.selectedTabPosition)) {
                    FeedTab.TOPICAL -> {
                        childFragmentManager.fragments.firstOrNull { it is MainRecommendFeedFragment }
                            ?.let { fragment -> (fragment as? MainRecommendFeedFragment)?.onTabReselected() }
                    }
                    FeedTab.NEW -> {
                        childFragmentManager.fragments.firstOrNull { it is MainNewFeedFragment }
                            ?.let { fragment -> (fragment as? MainNewFeedFragment)?.onTabReselected() }
                    }
                    else -> return
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before the next line, because the first viewModel access reads the
        // lateinit viewModelFactory.
        ComponentLocator.findComponent(this, FeedFragmentInjector::class.java).injectMainRedesignFeedFragment(this)
        viewModel.doAction(MainRedesignFeedViewModel.HandlePush(arguments))
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_main_redesign, container, false)
        // Records which lookup failed, so the exception names the right view. It starts at
        // mainTabs and switches to mainViewPager once the tabs are found.
        var missingId = R.id.mainTabs
        val mainTabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.mainTabs)
        if (mainTabs != null) {
            missingId = R.id.mainViewPager
            val mainViewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.mainViewPager)
            if (mainViewPager != null) {
                // The layout's root must be a ConstraintLayout for this cast.
                val root = view as ConstraintLayout
                binding = FragmentMainRedesignBinding(root, mainTabs, mainViewPager)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        updateStatusBar(lastSelectedTab == DEFAULT_TAB_POSITION)
    }

    /** The feeds' view models (kept by the feed component) are cleared with these screens; the next main feed builds the component anew. */
    override fun onDestroy() {
        ComponentLocator.release(this, FeedFragmentInjector::class.java)
        super.onDestroy()
    }

    override fun onStop() {
        // Forces a transparent status bar while stopped. onResume restores it from
        // lastSelectedTab.
        updateStatusBar(needUpdate = false)
        super.onStop()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initKeepScreenOn(this)
        // Push the tabs below the status bar
        // Below API 29 the inset is treated as 0, so the tabs get only the 16 dp margin.
        val statusBarHeight = if (Build.VERSION.SDK_INT >= 29) {
            // The insets can be null before the view is attached, which falls back to 0. For
            // example, a 24 px inset plus 16 dp at density 2 (32 px) gives a 56 px top margin.
            requireActivity().window.decorView.rootWindowInsets
                ?.let { WindowInsetsCompat.toWindowInsetsCompat(it) }
                ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        } else {
            0
        }
        (binding.mainTabs.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            16.dp(requireContext()) + statusBarHeight
        binding.mainTabs.setBackgroundColor(Color.TRANSPARENT)
        // Applies the changed margin.
        binding.mainTabs.requestLayout()
        // The callback makes the pager and the tabs visible when the adapter calls it.
        pagerAdapter = FeedPagerAdapter(
            this,
            arguments
        ) { showContent() }
        with(binding.mainViewPager) {
            isUserInputEnabled = true
            // Keeps up to two pages on each side of the current one alive.
            offscreenPageLimit = 2
            adapter = pagerAdapter
        }
        // Colours the strip for the pager's initial item before any selection event arrives.
        val defaultTab = pagerAdapter.tabs.getOrNull(binding.mainViewPager.currentItem)
        updateTabColors(defaultTab)
        postSelectedTabUpdate(false)
        with(binding) {
            // The mediator is attached only after the pager has its adapter, which
            // TabLayoutMediator needs. The listener is added after that.
            TabLayoutMediator(mainTabs, mainViewPager, pagerAdapter).attach()
            mainTabs.addOnTabSelectedListener(tabSelectedListener)
        }
        // The pager shows the view model's tab: a content link or push asks for RECOMMEND. A tab the
        // pager already shows (or scrolls to) is left alone, so a swipe in progress settles.
        viewModel.uiStateFlow.asLiveData().observe(viewLifecycleOwner) { state ->
            pagerAdapter.tabs.indexOf(state.uiModel.currentTab).takeIf { it != binding.mainViewPager.currentItem }?.let { binding.mainViewPager.setCurrentItem(it, false) }
        }
        updateStatusBar(lastSelectedTab == DEFAULT_TAB_POSITION)
        // Sent last, once the observer above is registered.
        viewModel.doAction(MainRedesignFeedViewModel.InitializeAction)
    }

    fun showContent() {
        binding.mainViewPager.visibility = View.VISIBLE
        binding.mainTabs.visibility = View.VISIBLE
    }

    /**
     * true gives white and false gives transparent. The flag is set each time so the window draws
     * the status bar colour.
     */
    private fun updateStatusBar(needUpdate: Boolean) {
        val color = when {
            needUpdate -> Color.WHITE
            else -> Color.TRANSPARENT
        }
        with(requireActivity().window) {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
        }
    }

    private fun updateTabColors(tab: FeedTab?) {
        // The first matching state wins: selected tabs take the first colour, and all others take
        // the second.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected))
        val black: Int
        val grey: Int
        val whiteIndicator: Int
        // TOPICAL gets black selected text, light grey unselected text and a black indicator. Any
        // other tab, or null, gets white, gray_20 and white.
        if (tab == FeedTab.TOPICAL) {
            black = getColor(com.welvono.platform.uikit.R.color.black)
            grey = getColor(com.welvono.platform.uikit.R.color.gray_disabled_light)
            // This holds a colour resource id, not a resolved colour; it is resolved when the
            // indicator is set.
            whiteIndicator = com.welvono.platform.uikit.R.color.black
        } else {
            black = getColor(com.welvono.platform.uikit.R.color.white)
            grey = getColor(com.welvono.platform.uikit.R.color.gray_20)
            whiteIndicator = com.welvono.platform.uikit.R.color.white
        }

        binding.mainTabs.setTabTextColors(
            ColorStateList(states, intArrayOf(black, grey))
        )
        binding.mainTabs.setSelectedTabIndicatorColor(
            getColor(whiteIndicator)
        )
    }

    private fun postSelectedTabUpdate(updateSelectedText: Boolean) {
        // Does nothing once the view is gone. Both callers pass false, so the strip only snaps its
        // scroll and indicator to the selected tab with offset 0 and leaves the selected text
        // state alone.
        view?.postDelayed(
            {
                with(binding.mainTabs) {
                    setScrollPosition(selectedTabPosition, 0f, updateSelectedText)
                }
            }, 5L
        )
    }
}
