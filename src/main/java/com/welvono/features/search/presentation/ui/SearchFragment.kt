/*
 * Runs a search screen with a text field, a pager of result tabs with its tab strip, a list of
 * discover themes and a list of frequent search suggestions. onCreateView looks the views up into
 * a SearchBinding. onViewCreated injects dependencies, wires the listeners and observes the view
 * model's uiStateFlow, passing each emitted state to render. User input goes back to the view
 * model through doAction: text changes become Search, suggestion taps become ChangeTab plus new
 * field text, and discover items scrolled fully into view become SectionShown. On the first Loaded
 * state after each view creation, render builds the pager and list adapters, and on every Loaded
 * state it diffs new list data into them.
 */
package com.welvono.features.search.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.welvono.app.ComponentLocator
import com.welvono.app.DiscoverFeedNavigationUseCase
import com.welvono.app.DiscoverOftenDiffCallback
import com.welvono.app.EditorActionHandler
import com.welvono.app.FocusChangeHandler
import com.welvono.app.ItemsAdapter
import com.welvono.app.R
import com.welvono.app.SearchBackCallback
import com.welvono.app.SearchBinding
import com.welvono.app.SearchComponent
import com.welvono.app.SearchSuggestionsAdapter
import com.welvono.app.SearchSuggestionsDiffCallback
import com.welvono.app.SearchTab
import com.welvono.app.SearchTabsAdapter
import com.welvono.features.search.presentation.ui.SearchViewModel.ChangeTab
import com.welvono.features.search.presentation.ui.SearchViewModel.ClearSearch
import com.welvono.features.search.presentation.ui.SearchViewModel.ErrorState
import com.welvono.features.search.presentation.ui.SearchViewModel.Loaded
import com.welvono.features.search.presentation.ui.SearchViewModel.Reset
import com.welvono.features.search.presentation.ui.SearchViewModel.ScreenOpened
import com.welvono.features.search.presentation.ui.SearchViewModel.Search
import com.welvono.features.search.presentation.ui.SearchViewModel.SectionShown
import com.welvono.features.search.presentation.ui.SearchViewModel.UiState
import com.welvono.platform.uikit.extension.addSystemPadding
import com.welvono.platform.xcore.textChanges
import com.google.android.material.internal.ViewUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class SearchFragment : Fragment() {

    /**
     * Set by component.injectSearchFragment in onViewCreated. Reading viewModel before that
     * throws, because the factory lambda below reads this lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Resolved lazily on first access, so the factory lambda runs then. In onViewCreated the first
     * use is the ScreenOpened action, which comes after injection.
     */
    val viewModel by viewModels<SearchViewModel> { viewModelFactory }
    /**
     * Reassigned in every onCreateView, so it always holds the views of the current hierarchy.
     */
    private lateinit var binding: SearchBinding
    /**
     * Looked up once per fragment instance. The isInitialized check in onViewCreated stops a
     * recreated view from injecting again.
     */
    private lateinit var component: SearchComponent
    /**
     * Holds the adapter set on discoverThemesList, which render creates when that list has no
     * adapter.
     */
    private var discoverOftenAdapter: ItemsAdapter? = null
    /**
     * Holds the suggestions adapter set on discoverOftenSearchRecyclerView, which render creates
     * when that list has no adapter.
     */
    private var themesAdapter: SearchSuggestionsAdapter? = null
    @JvmField
    var helper: DiscoverFeedNavigationUseCase? = null
    /**
     * Highest discoverThemesList position already reported as shown. It is only ever raised, so
     * each position is reported at most once per fragment instance, even across view recreation.
     */
    private var lastVisiblePosition = DEFAULT_INDEX - 1
    /**
     * Set by a suggestion tap. The next Search action sent from the text watcher carries it and
     * then clears it.
     */
    private var searchFromSuggestion = false

    // While the search is shown, back leaves the search; otherwise it leaves the screen
    fun handleBack() {
        // render shows backBtn only for an active search with the redesign enabled, so its
        // visibility stands for that state here.
        if (binding.backBtn.visibility == VISIBLE) {
            viewModel.doAction(ClearSearch)
            viewModel.doAction(Reset)
        } else {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false; the fragment manager adds the returned root to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_search, container, false)

        // Returns Nothing, so each lookup below either yields a non-null view or throws with the
        // resource name of the missing id.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val backBtn = ViewBindings.findChildViewById<ImageButton>(view, R.id.backBtn)
            ?: missingView(R.id.backBtn)
        val discoverOftenSearch = ViewBindings.findChildViewById<Group>(view, R.id.discoverOftenSearch)
            ?: missingView(R.id.discoverOftenSearch)
        val discoverOftenSearchRecyclerView =
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.discoverOftenSearchRecyclerView)
                ?: missingView(R.id.discoverOftenSearchRecyclerView)
        // The title and the two guidelines are only checked for presence; they are not kept in the
        // binding.
        ViewBindings.findChildViewById<TextView>(view, R.id.discoverOftenSearchTitleTextView)
            ?: missingView(R.id.discoverOftenSearchTitleTextView)
        val discoverThemesList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.discoverThemesList)
            ?: missingView(R.id.discoverThemesList)
        // The layout root must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        val root = view as ConstraintLayout
        val searchField = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.search_field)
            ?: missingView(R.id.search_field)
        val searchLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.searchLayout)
            ?: missingView(R.id.searchLayout)
        val searchPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.searchPager)
            ?: missingView(R.id.searchPager)
        val searchResultsViewGroup = ViewBindings.findChildViewById<Group>(view, R.id.searchResultsViewGroup)
            ?: missingView(R.id.searchResultsViewGroup)
        val searchTabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.searchTabs)
            ?: missingView(R.id.searchTabs)
        ViewBindings.findChildViewById<Guideline>(view, R.id.verticalEndGuideline)
            ?: missingView(R.id.verticalEndGuideline)
        ViewBindings.findChildViewById<Guideline>(view, R.id.verticalStartGuideline)
            ?: missingView(R.id.verticalStartGuideline)

        // All views are passed by position, so this order must match the SearchBinding
        // constructor.
        binding = SearchBinding(
            root,
            backBtn,
            discoverOftenSearch,
            discoverOftenSearchRecyclerView,
            discoverThemesList,
            searchField,
            searchLayout,
            searchPager,
            searchResultsViewGroup,
            searchTabs
        )

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs again whenever the view is recreated for the same fragment, and this
        // check limits lookup and injection to the first time.
        if (!this::component.isInitialized) {
            this.component = ComponentLocator.find(this, SearchComponent::class.java)
            component.injectSearchFragment(this)
        }
        view.addSystemPadding(isTop = true)

        with(binding) {
            // Each new view starts without focus and with the keyboard hidden. render shows the
            // keyboard again only when uiModel.showKeyboard is set.
            searchLayout.clearFocus()
            searchField.clearFocus()

            ViewUtils.hideKeyboard(searchField)

            viewModel.doAction(ScreenOpened)

            // Bound to viewLifecycleOwner, so the callback is removed with this view and a
            // recreated view registers a fresh one.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                SearchBackCallback(this@SearchFragment)
            )

            searchField.setOnEditorActionListener(EditorActionHandler(this))

            // render never changes searchResultsViewGroup, so it stays hidden. The themes list
            // visibility here lasts only until the first Loaded state.
            searchResultsViewGroup.visibility = GONE
            discoverThemesList.visibility = VISIBLE
            // Goes through the dispatcher instead of calling handleBack, so the registered
            // callbacks decide what back does.
            backBtn.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            searchField.setOnFocusChangeListener(FocusChangeHandler(this@SearchFragment, 0))
            searchPager.registerOnPageChangeCallback(SearchPageChangeListener(this, this@SearchFragment))
            discoverThemesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // With any other layout manager the safe cast gives null and nothing is
                    // reported.
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    // Sections are reported only when the list holds the discover ItemsAdapter.
                    val adapter = recyclerView.adapter as? ItemsAdapter

                    layoutManager?.let { linearManager ->
                        adapter?.let { discoverOftenAdapter ->
                            val lastCompletelyVisible = linearManager.findLastCompletelyVisibleItemPosition()
                            // findLastCompletelyVisibleItemPosition returns -1 when no item is
                            // fully visible, which never passes this check. Example: with the mark
                            // at 0 and item 3 fully visible, items 1 to 3 are reported and the
                            // mark becomes 3.
                            if (lastCompletelyVisible > lastVisiblePosition) {
                                for (i in (lastVisiblePosition + 1)..lastCompletelyVisible) {
                                    // getOrNull skips positions beyond the adapter's current item
                                    // list, so those positions are marked as passed without being
                                    // reported.
                                    discoverOftenAdapter.items.getOrNull(i)?.let {
                                        viewModel.doAction(SectionShown(it.sectionId))
                                    }
                                }

                                lastVisiblePosition = lastCompletelyVisible
                            }
                        }
                    }
                }
            })

            lifecycleScope.launch {
                searchField.textChanges(viewLifecycleOwner) {
                    // Only the first text change after a suggestion tap is flagged, because the
                    // flag is cleared straight after each Search.
                    viewModel.doAction(Search(it, searchFromSuggestion))
                    searchFromSuggestion = false
                }
            }

            // The observer is tied to the view lifecycle, so each recreated view registers its own
            // observer.
            viewModel.uiStateFlow.observe(viewLifecycleOwner) { uiState -> render(uiState) }
        }
    }

    private fun render(state: UiState) {
        Timber.tag("SearchFragment").d("state = $state")
        when (state) {
            is Loaded -> {
                val uiModel = state.uiModel

                with(binding) {
                    searchLayout.placeholderText =
                        getString(com.welvono.platform.strings.R.string.search_users_and_threads_tag_placeholder)
                    // view pager and tabs initialization
                    if (searchPager.adapter == null) {
                        // Created only once per view, so the redesign flag of the first Loaded
                        // state fixes the tab set until the view is recreated.
                        val pagerAdapter = SearchTabsAdapter(this@SearchFragment, uiModel.isSearchRedesignEnabled)
                        searchPager.adapter = pagerAdapter
                        // The adapter also acts as the mediator's tab configuration strategy.
                        // attach must follow the adapter assignment, because TabLayoutMediator
                        // throws if the pager has no adapter.
                        TabLayoutMediator(searchTabs, searchPager, pagerAdapter).attach()
                    }

                    // clearSearch empties the field. Focus and the keyboard are then set below
                    // from showKeyboard.
                    if (uiModel.clearSearch) {
                        binding.searchField.setText("")
                    }

                    if (uiModel.showKeyboard) {
                        searchField.requestFocus()
                        ViewUtils.showKeyboard(searchField)
                    } else {
                        searchLayout.clearFocus()
                        searchField.clearFocus()
                        ViewUtils.hideKeyboard(searchField)
                    }

                    // pager
                    val position = (searchPager.adapter as? SearchTabsAdapter)?.let { adapter ->
                        uiModel.selectedTab
                            .let { tab ->
                                val tabs = if (adapter.alternativeTabsEnabled) adapter.alternativeTabs else adapter.defaultTabs
                                // indexOf gives -1 for a tab missing from the active list, and
                                // takeIf turns that into null. Example: a selected tab absent from
                                // a three-tab list gives -1, then null, and the pager moves to
                                // page 0.
                                tabs.indexOf(tab).takeIf { it >= DEFAULT_INDEX }
                            }
                    }

                    // A null position never equals currentItem, so the fallback call runs on every
                    // such render. ViewPager2 ignores a move to the page it already shows when
                    // idle.
                    if (position != searchPager.currentItem) {
                        searchPager.setCurrentItem(position ?: DEFAULT_INDEX, true)
                    }

                    // tabs
                    searchTabs.visibility = if (uiModel.searchTabsVisible) VISIBLE else INVISIBLE
                    searchPager.visibility = if (uiModel.searchPagerVisible) VISIBLE else GONE

                    // Assigned on every Loaded state, so the previous error text is always
                    // replaced by the new model's value.
                    searchLayout.error = uiModel.errorText
                    // The themes list needs the redesign and no active search, while backBtn needs
                    // both, so the two are never visible together.
                    discoverThemesList.visibility = if (uiModel.isSearchRedesignEnabled && uiModel.isSearchActive.not()) VISIBLE else GONE
                    searchPager.visibility = if (uiModel.searchPagerVisible) VISIBLE else GONE
                    searchTabs.visibility = if (uiModel.searchTabsVisible) VISIBLE else INVISIBLE
                    backBtn.visibility = if (uiModel.isSearchActive && uiModel.isSearchRedesignEnabled) VISIBLE else GONE
                    // The frequent-search group appears only for an active redesigned search while
                    // the result tabs are hidden.
                    discoverOftenSearch.visibility = if (uiModel.isSearchActive && !uiModel.searchTabsVisible && uiModel.isSearchRedesignEnabled) VISIBLE else GONE

                    // discoverThemesList
                    if (discoverThemesList.adapter == null) {
                        // A recreated view's list starts without an adapter, so a new adapter is
                        // made here and the field switches to it.
                        discoverOftenAdapter = ItemsAdapter(SearchActionListener(this@SearchFragment))
                        discoverThemesList.adapter = discoverOftenAdapter
                    }

                    discoverOftenAdapter?.let { adapter ->
                        val data = uiModel.discoverThemesList
                        // Copied so the diff's old side stays fixed while items is cleared and
                        // refilled below.
                        val oldItems = adapter.items.toList()
                        // Change notifications go out before items is replaced. The rebinding they
                        // trigger happens on a later layout pass, by which time items holds the
                        // new data. Passing true lets the diff report moved items.
                        DiffUtil.calculateDiff(DiscoverOftenDiffCallback(oldItems, data), true)
                            .dispatchUpdatesTo(adapter)
                        adapter.items.clear()
                        adapter.items.addAll(data)
                    }
                }

                // discoverOftenSearchRecyclerView
                if (binding.discoverOftenSearchRecyclerView.adapter == null) {
                    // Each suggestion click takes the same steps with a different tab: set the
                    // flag, switch the tab, then put the text in the field with the cursor at its
                    // end.
                    themesAdapter = SearchSuggestionsAdapter(object : SearchSuggestionsAdapter.SearchSuggestionActions {
                        override fun onThreadSuggestionClick(searchString: String) {
                            searchFromSuggestion = true
                            viewModel.doAction(ChangeTab(SearchTab.THREADS))
                            binding.searchField.setText(searchString)
                            binding.searchField.setSelection(searchString.length)
                        }

                        override fun onTagSuggestionClick(searchString: String) {
                            searchFromSuggestion = true
                            viewModel.doAction(ChangeTab(SearchTab.TAGS))
                            binding.searchField.setText(searchString)
                            binding.searchField.setSelection(searchString.length)
                        }

                        override fun onUserSuggestionClick(searchString: String) {
                            searchFromSuggestion = true
                            viewModel.doAction(ChangeTab(SearchTab.USERS))
                            binding.searchField.setText(searchString)
                            binding.searchField.setSelection(searchString.length)
                        }
                    }).also { binding.discoverOftenSearchRecyclerView.adapter = it }
                }

                themesAdapter?.let { adapter ->
                    val data = uiModel.oftenSearchList
                    val oldItems = adapter.items.toList()
                    // Uses the same copy, diff and replace order as the themes list, with
                    // oftenSearchList as the new data.
                    DiffUtil.calculateDiff(SearchSuggestionsDiffCallback(oldItems, data), true)
                        .dispatchUpdatesTo(adapter)
                    adapter.items.clear()
                    adapter.items.addAll(data)
                }
            }

            is ErrorState -> Toast.makeText(requireContext(), state.errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        /**
         * Used as the first pager tab, as the lower bound for a valid tab index and, less one, as
         * the starting value of the reported-sections mark.
         */
        private const val DEFAULT_INDEX = 0
    }
}
