/*
 * A fragment that shows subscribers and subscriptions as two pager tabs with a search field and a
 * title, driven by SubscriptionsViewModel. setupViews obtains the DI component, builds the tabs
 * and pager, and wires tab changes, search text and back presses into ViewModel actions.
 * renderState turns each new state into view updates, and render writes a view only when its
 * content differs, so that a write does not send the same action back to the ViewModel. The
 * component is obtained once and released in onDestroy.
 */
package com.welvono.subscriptions.presentation

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.welvono.app.ComponentLocator
import com.welvono.app.FollowType
import com.welvono.app.FragmentTabsBinding
import com.welvono.app.Logger
import com.welvono.app.R
import com.welvono.app.RunnableTask
import com.welvono.app.SubscriptionComponent
import com.welvono.app.SubscriptionsPagerAdapter
import com.welvono.platform.mvvmplus.MvvmEvent
import com.welvono.platform.mvvmplus.MvvmFragment
import com.welvono.platform.stdlib.getColor
import com.welvono.platform.uikit.extension.addSystemPadding
import com.welvono.platform.xcore.textChanges
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class SubscriptionsRedesignFragment :
    MvvmFragment<SubscriptionsViewModel.State, MvvmEvent, SubscriptionsViewModel, FragmentTabsBinding>() {


    /**
     * Read on first use; requireArguments throws if the fragment has no arguments, and a missing
     * key reads as false, which hides the tabs and turns off swiping.
     */
    private val showTabs by lazy {
        requireArguments().getBoolean("isShowTabs")
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * Assigned only by initComponent, which skips the lookup once set, so a recreated view keeps
     * the same component.
     */
    lateinit var component: SubscriptionComponent
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Kept so setupViews can remove the callback left by an earlier view before adding a new one.
     */
    private var backCallback: BackPressedCallback? = null

    /**
     * The factory is read only when viewModel is first accessed, so viewModelFactory must be
     * assigned before then.
     */
    private val viewModelLazy = viewModels<SubscriptionsViewModel> { viewModelFactory }

    override val viewModel: SubscriptionsViewModel
        get() = viewModelLazy.value

    override fun handleEvent(event: MvvmEvent) {
    }

    override fun onAttach(context: Context) {
        Logger.tag(SubscriptionsRedesignFragment::class.java.simpleName)
        Logger.d("onAttach")
        super.onAttach(context)
    }

    override fun onDestroy() {
        // Released before super.onDestroy, pairing with the obtain call in initComponent.
        ComponentLocator.release(this, SubscriptionComponent::class.java)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the white bars and tab colours are applied again after another
        // screen has changed the window.
        val window = requireActivity().window
        val color = getColor(com.welvono.platform.uikit.R.color.white)
        binding.tabLayout.setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                requireContext(),
                com.welvono.platform.uikit.R.color.black
            )
        )
        binding.tabLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                com.welvono.platform.uikit.R.color.white
            )
        )

        // The first matching state wins: a selected tab gets black text, any other tab gets
        // gray_40.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected)
            ),
            intArrayOf(
                getColor(com.welvono.platform.uikit.R.color.black),
                getColor(com.welvono.platform.uikit.R.color.gray_40)
            )
        )
        binding.tabLayout.setTabTextColors(colorStateList)

        window.navigationBarColor = color
        val decorView = window.decorView

        val controller = WindowInsetsControllerCompat(window, decorView)
        // Light appearance means dark bar icons, which stay readable on the white backgrounds set
        // above.
        controller.setAppearanceLightStatusBars(true)
        controller.setAppearanceLightNavigationBars(true)
    }


    /**
     * Builds the binding by hand: the views are looked up in a fixed order, and missingId always
     * names the one being looked up. If the pager is absent, missingId is still R.id.pager and the
     * exception names that resource. search_layout must exist but is not kept in the binding. The
     * root must be a ConstraintLayout, or the cast throws.
     */
    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTabsBinding {
        val view = inflater.inflate(R.layout.fragment_subcription_redesign, container, false)
        // Tracks the id of the view being looked up, so a missing one can be reported by name
        var missingId = R.id.button_back
        val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button_back)
        if (button != null) {
            missingId = R.id.pager
            val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager)
            if (pager != null) {
                missingId = R.id.search_field
                val searchInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.search_field)
                if (searchInput != null) {
                    missingId = R.id.search_layout
                    if (ViewBindings.findChildViewById<TextInputLayout>(view, R.id.search_layout) != null) {
                        missingId = R.id.tabs
                        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabs)
                        if (tabLayout != null) {
                            missingId = R.id.title
                            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                            if (title != null) {
                                return FragmentTabsBinding(
                                    view as ConstraintLayout,
                                    button,
                                    pager,
                                    searchInput,
                                    tabLayout,
                                    title
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun renderState(
        binding: FragmentTabsBinding,
        state: SubscriptionsViewModel.State
    ) {

        // Renders through the fragment's binding property rather than the parameter. An error only
        // shows a long toast and leaves the views as they are.
        when (state) {
            is SubscriptionsViewModel.State.LoadedState -> {
                this.binding.render(state)
            }

            is SubscriptionsViewModel.State.ErrorState -> {
                Toast.makeText(requireContext(), state.errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun setupViews(binding: FragmentTabsBinding) {
        Logger.tag(SubscriptionsRedesignFragment::class.java.simpleName)
        Logger.d("onViewCreated")
        binding.root.addSystemPadding(isTop = true)
        // Must come before anything that uses component or viewModel.
        initComponent()

        val tabNameSubscribers = requireContext().getString(
            com.welvono.platform.strings.R.string.subscriptions_screen_subscribers,
            ""
        )
        // The count argument is blank until the first loaded state fills it in; getTabAt returns
        // null when the layout has no tab at that index, and the safe call then skips it.
        this.binding.tabLayout.getTabAt(0)?.text = tabNameSubscribers

        val tabNameSubscriptions = requireContext().getString(
            com.welvono.platform.strings.R.string.subscriptions_screen_subscriptions,
            ""
        )
        this.binding.tabLayout.getTabAt(1)?.text = tabNameSubscriptions

        // Keeps up to three pages on each side of the current one alive while they are off screen.
        this.binding.pager.offscreenPageLimit = 3
        this.binding.pager.adapter = SubscriptionsPagerAdapter(this)
        this.binding.tabLayout.isVisible = showTabs
        this.binding.pager.isUserInputEnabled = showTabs

        this.binding.button.setOnClickListener {
            onBackCallback()
        }

        // addCallback with viewLifecycleOwner also drops the callback when this view is destroyed.
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(this).also { backCallback = it })

        // The strategy copies each tab's label from the tab at the same position in the layout.
        TabLayoutMediator(
            this.binding.tabLayout,
            this.binding.pager,
            createTabConfig(this.binding)
        ).attach()

        // Every page change, by swipe or by selectTab in render, becomes a ChangeTab action.
        this.binding.pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    onTabSelected(position)
                }
            })

        listenSearchEdittext(this.binding)

        // The lists open on the tab and for the user that the arguments name; a view made again keeps the tab chosen.
        RunnableTask(this, 26).run()

        // A zero delay still runs only after the current main-thread work, so the component
        // injects this fragment a second time once setup has finished; if view is null, nothing is
        // posted.
        view?.postDelayed({
            component.inject(this@SubscriptionsRedesignFragment)
        }, 0)
    }

    /**
     * Each write is guarded by a comparison with what is already shown. This stops, for example,
     * selectTab from sending a second ChangeTab for a tab that is already selected, and a search
     * rewrite from raising another text change.
     */
    private fun FragmentTabsBinding.render(state: SubscriptionsViewModel.State) {
        Logger.tag(this.javaClass.simpleName)
        Logger.d("render, pager.currentItem = ${pager.currentItem}")
        Logger.tag(FragmentTabsBinding::class.java.simpleName)
        Logger.d("render, tabs.selectedTabPosition = ${tabLayout.selectedTabPosition}")

        val selectedTab = state.uiModel.selectedTab


        // The tab's code is used as its index: a selectedTab with code 1 selects the tab at
        // position 1.
        if (selectedTab != null && tabLayout.selectedTabPosition != selectedTab.code) {
            Logger.tag(FragmentTabsBinding::class.java.simpleName)
            Logger.d("render, pager move to  = ${selectedTab.code}")
            tabLayout.selectTab(tabLayout.getTabAt(selectedTab.code))
        }

        if (searchInput.text.toString() != state.uiModel.searchString) {
            // setTextKeepState keeps the current selection while replacing the text.
            searchInput.setTextKeepState(state.uiModel.searchString)
        }

        val subscribers = requireContext().getString(
            com.welvono.platform.strings.R.string.subscriptions_screen_subscriptions,
            state.uiModel.countOfSubscriptions
        )

        // Tab 1 shows the subscriptions string with countOfSubscriptions, and tab 0 shows the
        // subscribers string with countOfSubscribers.
        if (tabLayout.getTabAt(1)?.text.toString() != subscribers) {
            tabLayout.getTabAt(1)?.text = subscribers
        }

        val subscriptions = requireContext().getString(
            com.welvono.platform.strings.R.string.subscriptions_screen_subscribers,
            state.uiModel.countOfSubscribers
        )

        if (tabLayout.getTabAt(0)?.text.toString() != subscriptions) {
            tabLayout.getTabAt(0)?.text = subscriptions
        }


        // With tabs shown the title is the user's name; without them it repeats tab 0's
        // subscribers text.
        if (showTabs && title.text.toString() != state.uiModel.currentUserName) {
            title.text = state.uiModel.currentUserName
        }

        if (!showTabs && title.text.toString() != subscriptions) {
            title.text = subscriptions
        }

        // The star badge is drawn only when tabs are shown and the state marks the user verified;
        // otherwise the title's drawables are cleared.
        if (showTabs && state.uiModel.showVerifiedBadge) {
            title.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                com.welvono.platform.uikit.R.drawable.ic_badge_star_blue,
                0
            )
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        }

    }

    private fun initComponent() {
        if (!::component.isInitialized) {
            component = ComponentLocator.obtain(this, SubscriptionComponent::class.java)
            component.inject(this)
        }
    }

    private fun onTabSelected(position: Int) {
        // Maps a position to the FollowType with the same code; first throws
        // NoSuchElementException if no code matches.
        viewModel.doAction(SubscriptionsViewModel.Action.ChangeTab(FollowType.values().first { it.code == position }))
    }

    private fun createTabConfig(binding: FragmentTabsBinding) =
        TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.text = binding.tabLayout.getTabAt(position)?.text
        }

    private fun listenSearchEdittext(binding: FragmentTabsBinding) {
        binding.searchInput.textChanges(viewLifecycleOwner) {
            viewModel.doAction(SubscriptionsViewModel.Action.Search(it))
        }
    }

    private fun onBackCallback() {
        // The on-screen back button only sends RefreshAction to the ViewModel and does not pop the
        // fragment itself.
        viewModel.doAction(SubscriptionsViewModel.Action.RefreshAction)
    }
}
