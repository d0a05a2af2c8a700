/*
 * Holds the state of a search and discover screen and turns UI actions into state changes,
 * analytics events and navigation. Callers send an Action through doAction, which launches a
 * coroutine on the main dispatcher and passes the action to handleAction. handleAction then
 * updates the single UiModel through updateData, tracks an event or calls a navigator. For Search
 * it goes through handleSearch, which checks the query before calling searchUseCase.search. All
 * state lives in one LiveData that holds a UiModel wrapped as Loaded, or as ErrorState when an
 * action throws. onCleared resets that state, cancels the job and clears the search use case.
 */
package com.welvono.features.search.presentation.ui

import com.welvono.app.BaseViewModel
import com.welvono.app.BottomNavigator
import com.welvono.app.FeatureToggle
import com.welvono.app.ItemListProvider
import com.welvono.app.Logger
import com.welvono.app.PreviewEntity
import com.welvono.app.SearchAnalytics
import com.welvono.app.SearchNavigator
import com.welvono.app.SearchQuery
import com.welvono.app.SearchRepository
import com.welvono.app.SearchTab
import com.welvono.app.SearchUseCase
import com.welvono.app.Section
import com.welvono.app.logException
import com.welvono.modules.analytics.entities.Event
import com.welvono.platform.stdlib.ResourceResolver
import com.welvono.platform.strings.R
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SearchViewModel(
    private val searchUseCase: SearchUseCase,
    private val discoverUseCase: SearchRepository,
    private val featureToggle: FeatureToggle,
    private val resourceResolver: ResourceResolver,
    private val bottomNavigator: BottomNavigator,
    private val oftenSearchUseCase: ItemListProvider,
    private val discoverLinksUseCase: SearchNavigator,
    private val discoverAnalytics: SearchAnalytics
) : BaseViewModel() {
    /**
     * Parent of every coroutine that doAction starts. As a SupervisorJob, one failing action
     * doesn't cancel the others.
     */
    val job = SupervisorJob()
    /**
     * Main dispatcher: handlers never run in parallel, so uiState.value can be set directly and
     * seenSectionIds needs no locking.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    // Sections already reported as shown, so each is tracked only once
    private val seenSectionIds = mutableSetOf<Long>()

    /**
     * Every state carries a full UiModel, so getUiModel works whichever subclass is current.
     */
    sealed class UiState(val uiModel: UiModel)
    class Loaded(uiModel: UiModel) : UiState(uiModel)
    /**
     * Keeps the model as it was when the action failed, plus the exception message, or an empty
     * string when that message is null.
     */
    class ErrorState(uiModel: UiModel, val errorMessage: String) : UiState(uiModel)

    sealed class Action
    object ScreenOpened : Action()
    /**
     * A null searchString is ignored by handleSearch; isDefaultSearch only picks the analytics
     * event name.
     */
    data class Search(val searchString: String?, val isDefaultSearch: Boolean) : Action()
    data class ChangeTab(val tab: SearchTab) : Action()
    object ClearSearch : Action()
    object Reset : Action()
    object Dismiss : Action()
    data class SectionShown(val sectionId: Long) : Action()
    data class SectionScrolled(val sectionId: Long) : Action()

    data class OpenSectionItem(val sectionId: Long, val previewEntity: PreviewEntity) : Action()
    /**
     * feedConfigId, when present, wins over sectionId for choosing the feed to open.
     */
    data class OpenSectionFeed(
        val sectionId: Long,
        val feedConfigId: String?,
        val staticIds: List<Long>
    ) : Action()
    data class OpenBannerUrl(val sectionId: Long, val url: String) : Action()
    data class ScrollBanner(val sectionId: Long, val url: String) : Action()

    /**
     * Starts non-null, which is what lets getUiModel use !!. The redesign toggle picks the first
     * tab, USERS when on and TAGS when off. The keyboard is shown at start only when the toggle is
     * off.
     */
    private val uiState = MutableLiveData<UiState>(
        Loaded(
            UiModel(
                discoverThemesList = listOf(),
                oftenSearchList = listOf(),
                searchTabsVisible = false,
                searchPagerVisible = false,
                errorText = null,
                selectedTab = if (featureToggle.isSearchRedesignEnabled()) SearchTab.USERS else SearchTab.TAGS,
                clearSearch = false,
                isSearchActive = false,
                showKeyboard = !featureToggle.isSearchRedesignEnabled(),
                isHashTagsEnabled = true,
                isSearchRedesignEnabled = featureToggle.isSearchRedesignEnabled()
            )
        )
    )

    /**
     * Same object as uiState, exposed for the view to observe.
     */
    val uiStateFlow: MutableLiveData<UiState> = uiState
    override fun onCleared() {
        // Unlike the initial state, this reset always selects USERS, whatever the redesign toggle
        // says.
        uiState.value = Loaded(
            UiModel(
                discoverThemesList = listOf(),
                oftenSearchList = listOf(),
                searchTabsVisible = false,
                searchPagerVisible = false,
                errorText = null,
                selectedTab = SearchTab.USERS,
                clearSearch = false,
                isSearchActive = false,
                showKeyboard = !featureToggle.isSearchRedesignEnabled(),
                isHashTagsEnabled = true,
                isSearchRedesignEnabled = featureToggle.isSearchRedesignEnabled()
            )
        )

        // Cancels every coroutine launched by doAction; actions sent after this won't run in the
        // cancelled scope.
        job.cancel()
        searchUseCase.clear()
        super.onCleared()
    }

    fun doAction(action: Action) {
        // Each action gets its own coroutine, so a slow one such as ScreenOpened doesn't hold back
        // later ones; their updates land in the order they finish.
        scope.launch {
            try {
                Logger.tagAll(this::class.java.simpleName)
                Logger.debug("action = $action")
                handleAction(action)
            } catch (ex: Exception) {
                this.logException(Logger, ex)
                uiState.value = ErrorState(getUiModel().copy(), ex.message ?: "")
            }
        }
    }

    /**
     * Reads the model of whichever state is current, Loaded or ErrorState.
     */
    private fun getUiModel(): UiModel = uiState.value!!.uiModel

    private suspend fun handleAction(action: Action) {
        Logger.tagAll(SearchViewModel::class.java.simpleName)
        Logger.debug("handleAction, action = $action")
        when (action) {
            is Search -> handleSearch(action)
            is ChangeTab -> updateData { it.copy(selectedTab = action.tab, clearSearch = false) }
            // Shows the keyboard and hides results. Unlike the empty-query path in handleSearch,
            // it leaves clearSearch and isSearchActive as they are. The use case is cleared after
            // the state update.
            ClearSearch -> {
                updateData {
                    it.copy(
                        showKeyboard = true,
                        searchTabsVisible = false,
                        searchPagerVisible = false,
                        errorText = null
                    )
                }
                searchUseCase.clear()
            }

            // Leaves the search: the discover list shows again.
            is Reset -> updateData {
                it.copy(
                    searchTabsVisible = false,
                    searchPagerVisible = false,
                    errorText = null,
                    clearSearch = false,
                    isSearchActive = false,
                    showKeyboard = false
                )
            }

            is Dismiss -> updateData {
                // For the field this is the opposite of Reset: clearSearch true asks the view to
                // empty it, while the search stays active with the keyboard up.
                it.copy(
                    searchTabsVisible = false,
                    searchPagerVisible = false,
                    errorText = null,
                    clearSearch = true,
                    isSearchActive = true,
                    showKeyboard = true
                )
            }

            ScreenOpened -> {
                // Tracked before the fetches, so the event is sent even if one of them throws.
                discoverAnalytics.track(
                    Event(
                        type = "discover",
                        name = "screen_opened"
                    )
                )
                // Both lists are fetched again each time the screen opens and replace the previous
                // ones, on the state as it is when they arrive; like ChangeTab, it doesn't clear the
                // field again. If a fetch throws, doAction turns it into an ErrorState.
                val discoverThemesList = discoverUseCase.getDiscover()
                val oftenSearchList = oftenSearchUseCase.fetchItems()
                updateData { it.copy(discoverThemesList = discoverThemesList, oftenSearchList = oftenSearchList, clearSearch = false) }
            }

            is SectionShown -> {
                // Reports only the first time per id, e.g. SectionShown(5) sent twice gives one
                // section_shown event. The set lives as long as this ViewModel.
                if (!seenSectionIds.contains(action.sectionId)) {
                    discoverAnalytics.track(
                        Event(
                            type = "discover",
                            name = "section_shown",
                            params = listOf(
                                "section_id" to action.sectionId
                            )
                        )
                    )
                    seenSectionIds.add(action.sectionId)
                }
            }

            is SectionScrolled -> {
                // Tracked on every call, with no de-duplication, unlike SectionShown.
                discoverAnalytics.track(
                    Event(
                        type = "discover",
                        name = "item_scrolled",
                        params = listOf(
                            "section_id" to action.sectionId
                        )
                    )
                )
            }

            is OpenSectionFeed -> {
                discoverAnalytics.track(
                    Event(
                        type = "discover",
                        name = "see_all_clicked",
                        params = listOf(
                            "section_id" to action.sectionId
                        )
                    )
                )
                // When a feed config id is given it takes priority. Otherwise the section id is
                // used as the feed id. Both paths open at position 0 with the same static ids.
                if (action.feedConfigId != null) {
                    bottomNavigator.openFeedByConfig(
                        feedConfigId = action.feedConfigId,
                        position = 0,
                        staticIds = action.staticIds,
                        contentId = null
                    )
                } else {
                    bottomNavigator.openSectionFeed(
                        sectionId = action.sectionId,
                        position = 0,
                        staticIds = action.staticIds,
                        contentId = null
                    )
                }
            }

            is OpenSectionItem -> {
                val item = action.previewEntity
                // The event is sent before navigation, with the content and author fields taken
                // from the preview entity.
                discoverAnalytics.track(
                    Event(
                        type = "discover",
                        name = "item_clicked",
                        params = listOf(
                            "content_id" to item.contentId,
                            "author_id" to item.authorId,
                            "author_nickname" to item.authorNickname,
                            "section_id" to action.sectionId
                        )
                    )
                )
                bottomNavigator.openContent(item.contentId)
            }

            is OpenBannerUrl -> {
                discoverAnalytics.track(
                    Event(
                        type = "discover",
                        name = "banner_clicked",
                        params = listOf(
                            "link_url" to action.url,
                            "section_id" to action.sectionId
                        )
                    )
                )
                discoverLinksUseCase.openLink(action.url)
            }

            is ScrollBanner -> {
                // Only tracked; nothing is opened.
                discoverAnalytics.track(
                    Event(
                        type = "discover",
                        name = "banner_scrolled",
                        params = listOf(
                            "link_url" to action.url,
                            "section_id" to action.sectionId
                        )
                    )
                )
            }
        }
    }


    /**
     * Runs its checks in order: null, same as the last search, empty, then one character. Only a
     * query passing all of them reaches searchUseCase.search.
     */
    private suspend fun handleSearch(action: Search) {
        val searchString = action.searchString ?: return

        // Repeating the last query does nothing at all: no state change, no event, no new search.
        if (searchString == searchUseCase.getLastSearch()) {
            return
        }
        if (searchString.isEmpty()) {
            // Empty text hides the results and clears the use case but tracks nothing, and
            // isSearchActive is left as it is.
            updateData {
                it.copy(
                    showKeyboard = true,
                    searchTabsVisible = false,
                    searchPagerVisible = false,
                    errorText = null,
                    clearSearch = false
                )
            }
            searchUseCase.clear()
            return
        } else if (searchString.length < 2) {
            // A too short query is only accepted when it starts with a surrogate character
            if (searchString[0].category != CharCategory.SURROGATE) {
                // Here the length is exactly 1, since empty was handled above. For example "a" is
                // a lowercase letter, so it gets the minimum-length error, while a single
                // surrogate char goes on to the search.
                updateData {
                    it.copy(
                        showKeyboard = true,
                        searchTabsVisible = false,
                        searchPagerVisible = false,
                        errorText = resourceResolver.getString(R.string.search_users_and_threads_min_query_error),
                        clearSearch = false,
                        isSearchActive = featureToggle.isSearchRedesignEnabled()
                    )
                }

                // Returns before searching, so the error stays on screen and no event is sent.
                return
            } else {
                trackSearch(searchText = searchString, isDefaultSearch = action.isDefaultSearch)
                updateData {
                    it.copy(
                        showKeyboard = true,
                        searchTabsVisible = true,
                        searchPagerVisible = true,
                        errorText = null,
                        clearSearch = false,
                        isSearchActive = featureToggle.isSearchRedesignEnabled()
                    )
                }
            }
        } else {
            // Two or more chars, e.g. "ab": the query is tracked, the tabs and pager are shown,
            // then the search runs.
            trackSearch(searchText = searchString, isDefaultSearch = action.isDefaultSearch)
            updateData {
                it.copy(
                    showKeyboard = true,
                    searchTabsVisible = true,
                    searchPagerVisible = true,
                    errorText = null,
                    clearSearch = false,
                    isSearchActive = featureToggle.isSearchRedesignEnabled()
                )
            }
        }
        // Only reached for a non-empty query that differs from the last one and passed the length
        // check.
        searchUseCase.search(searchString)
    }

    /**
     * Reads the tab selected when the query is sent; trackSearch runs before updateData, which
     * doesn't touch selectedTab anyway.
     */
    private fun trackSearch(searchText: String, isDefaultSearch: Boolean) {
        // The tab maps to an analytics name that is lowercased for the event, e.g.
        // SearchTab.THREADS gives "threads".
        val searchObject = when (getUiModel().selectedTab) {
            SearchTab.USERS -> SearchAnalytics.SearchObject.USERS
            SearchTab.THREADS -> SearchAnalytics.SearchObject.THREADS
            SearchTab.TAGS -> SearchAnalytics.SearchObject.TAGS
        }
        // isDefaultSearch only picks between the two event names; both carry the same params.
        val type = if (isDefaultSearch) "default_search_launched" else "search_launched"
        discoverAnalytics.track(
            Event(
                type = "discover",
                name = type,
                params = listOf(
                    "search_text" to searchText,
                    "search_object" to searchObject.name.lowercase()
                )
            )
        )
    }

    /**
     * Reads the current model, passes it to block and stores the result as Loaded, so it also
     * replaces an ErrorState. The model is read before block runs.
     */
    private suspend fun updateData(block: suspend (UiModel) -> UiModel) {
        val model = getUiModel()
        uiState.value = Loaded(
            block(model)
        )
    }

    /**
     * One snapshot of the screen; every change is a copy with a few fields replaced.
     */
    data class UiModel(
        val discoverThemesList: List<Section>,
        val oftenSearchList: List<SearchQuery>,
        val searchTabsVisible: Boolean,
        val searchPagerVisible: Boolean,
        val errorText: String?,
        val selectedTab: SearchTab,
        val clearSearch: Boolean,
        val isSearchActive: Boolean,
        val showKeyboard: Boolean,
        val isHashTagsEnabled: Boolean,
        val isSearchRedesignEnabled: Boolean
    )
}
