package com.welvono.features.search

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.welvono.app.ComponentLocator
import com.welvono.app.DiscoverFeedViewModel
import com.welvono.app.R
import com.welvono.app.SearchComponent
import com.welvono.feature.feed.section.presentation.SectionFeedFragment
import com.welvono.chipz.ui.AppDriver
import com.welvono.features.search.presentation.ui.SearchFragment
import com.welvono.features.search.presentation.ui.feed.SearchFeedFragment
import com.welvono.features.search.presentation.ui.tags.SearchTagsFragment
import com.welvono.features.search.presentation.ui.tags.TagsFeedFragment
import com.welvono.features.search.presentation.ui.threads.SearchThreadsFragment
import com.welvono.features.search.presentation.ui.users.SearchUsersFragment
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView
import java.net.URL
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search jobs from the launcher intent: the search tab, its result tabs and the feeds they open. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
    /** Opens the search tab and types [query] into its field as soon as the screen shows. */
    private fun AppDriver.search(query: String): SearchFragment {
        launch().let { tabs()!!.selectTab(R.id.search) }
        return waitForFragment<SearchFragment>().also { if (query.isNotEmpty()) type(it, query) }
    }

    /** The user taps the field, then types: gaining focus clears the field (Dismiss), so the typing waits for that. */
    private fun AppDriver.type(search: SearchFragment, query: String) = search.requireView().findViewById<EditText>(R.id.search_field)
        .apply { requestFocus(); waitFor { search.viewModel.uiStateFlow.value!!.uiModel.isSearchActive } }.setText(query)

    /** Taps the result tab [title] once the query's results show (a tap while the query's own tab change is in flight sends the pager back and forth). */
    private fun AppDriver.openTab(search: SearchFragment, title: String) =
        search.requireView().findViewById<TabLayout>(R.id.searchTabs).let { tabs ->
            waitFor { search.requireView().findViewById<View>(R.id.searchPager).visibility == View.VISIBLE }
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
        }

    private inline fun <reified T : Fragment> AppDriver.rows(list: Int): RecyclerView =
        waitForFragment<T>().requireView().findViewById<RecyclerView>(list).also { rv -> waitFor { rv.childCount > 0 } }

    /** Redesigned search: the discover sections show; a query opens the result tabs; emptied, the often searched show, and one fills the query. */
    @Test
    fun queryOpensResultTabsAndAnEmptyOneShowsTheOftenSearched() = AppDriver.run {
        server.state.configs["search_redesign"] = "true"
        server.state.addContent(server.state.newUser(null, false).id, "waves", listOf("sea")).cover = "${server.url}/c.jpg"
        server.state.configs["discover_screen_id"] = "discover"
        server.state.addSection("discover", "Sea", "sea")
        URL("${server.url}/tags?name=sea").readText() // an earlier search
        val search = search("")
        val view = search.requireView()
        val sections = view.findViewById<RecyclerView>(R.id.discoverThemesList)
        waitFor { sections.visibility == View.VISIBLE && sections.childCount == 1 }
        assertEquals("Sea", sections.getChildAt(0).findViewById<TextView>(R.id.discoverSectionTitle).text.toString())

        type(search, "wav")
        val pager = view.findViewById<View>(R.id.searchPager)
        waitFor { pager.visibility == View.VISIBLE && sections.visibility == View.GONE }

        view.findViewById<EditText>(R.id.search_field).setText("")
        val often = view.findViewById<RecyclerView>(R.id.discoverOftenSearchRecyclerView)
        waitFor { pager.visibility == View.GONE && view.findViewById<View>(R.id.discoverOftenSearch).visibility == View.VISIBLE && often.childCount == 1 }
        often.getChildAt(0).performClick()

        val tags = rows<SearchTagsFragment>(R.id.tagsRecyclerView)
        assertEquals("sea", view.findViewById<EditText>(R.id.search_field).text.toString())
        waitFor { pager.visibility == View.VISIBLE && search.viewModel.uiStateFlow.value!!.uiModel.selectedTab == com.welvono.app.SearchTab.TAGS }
        assertEquals(1, tags.adapter!!.itemCount)
    }

    /** A query typed as soon as the screen shows, while its opening fetch (sections, often searched) is out, keeps its results. */
    @Test
    fun aQueryTypedAsTheTabOpensKeepsItsResults() = AppDriver.run {
        URL("${server.url}/tags?name=sun").readText() // an earlier search, so the fetch's often searched show
        launch().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                // Typed as soon as the screen is up: queued behind its opening (ScreenOpened, then Dismiss as the field takes
                // focus), ahead of the fetch's answers; an async message, as the view model's own are, passes the frame barrier.
                if (f is SearchFragment) Handler.createAsync(Looper.getMainLooper()).post { f.requireView().findViewById<EditText>(R.id.search_field).setText("sun") }
            }
        }, true)
        tabs()!!.selectTab(R.id.search)
        val search = waitForFragment<SearchFragment>()
        val pager = search.requireView().findViewById<View>(R.id.searchPager)
        waitFor { search.viewModel.uiStateFlow.value!!.uiModel.oftenSearchList.isNotEmpty() && pager.visibility == View.VISIBLE }
    }

    /** The discover feed's view model comes from the search component's factory, and starting it asks the ribbon for its feed. */
    @Test
    fun theDiscoverFeedsViewModelIsBuiltAndStarts() = AppDriver.run {
        launch()
        val feed = ComponentLocator.get(activity, SearchComponent::class.java).getViewModelFactory().create(DiscoverFeedViewModel::class.java)
        feed.checkedFeedId = "sea"
        feed.viewModelScope.launch { feed.onStart() }
        waitFor { server.requests.any { it.path == "/feeds/sea" && it.query["limit"] == "1" } }
    }

    /** A signed-in user finds users by nickname and follows one from the users tab. */
    @Test
    fun usersTabFindsUsersAndFollowsOne() = AppDriver.run {
        val anna = server.state.newUser(null, false).also { it.nickName = "anna" }.id
        server.state.newUser(null, false).nickName = "annet"
        server.state.newUser(null, false).nickName = "bob"
        val me = signIn("neo")
        openTab(search("ann"), "Users")
        val users = rows<SearchUsersFragment>(R.id.usersRecyclerView)
        waitFor { users.childCount == 2 }

        users.getChildAt(0).findViewById<View>(com.welvono.platform.uikit.R.id.subscribeButton).performClick()
        waitFor { server.state.follows[me]?.contains(anna) == true }
        assertEquals("ann", server.requests.last { it.path == "/users" }.query["nickname"])
    }

    /** The threads tab lists the threads whose text holds the query (ContentSearch). */
    @Test
    fun threadsTabListsTheThreadsFound() = AppDriver.run {
        val author = server.state.newUser(null, false).id
        listOf("sunset sea", "sunset hills", "morning").forEach { server.state.addContent(author, it) }
        openTab(search("sunset"), "Threads")
        val threads = rows<SearchThreadsFragment>(R.id.usersRecyclerView)
        waitFor { threads.childCount == 2 }
        assertEquals("sunset", server.requests.last { it.path == "/search/contents" }.query["text"])
    }

    /** The tags tab (the first one) lists the tags that hold the query. */
    @Test
    fun tagsTabListsTheTagsFound() = AppDriver.run {
        val author = server.state.newUser(null, false).id
        server.state.addContent(author, "a", listOf("dance"))
        server.state.addContent(author, "b", listOf("music", "dancehall"))
        search("danc")
        val tags = rows<SearchTagsFragment>(R.id.tagsRecyclerView)
        waitFor { tags.childCount == 2 }
        assertEquals("danc", server.requests.last { it.path == "/tags" }.query["name"])
    }

    /** A tag of the tags tab opens its feed (tags/{id}/contents); scrolled near its end, the feed asks the next page. */
    @Test
    fun tagOpensItsFeedWhichPagesOn() = AppDriver.run {
        val author = server.state.newUser(null, false).id
        (1..12).forEach { server.state.addContent(author, "jazz $it", listOf("jazz")) }
        search("jazz")
        rows<SearchTagsFragment>(R.id.tagsRecyclerView).getChildAt(0).performClick()
        val pager = waitForFragment<TagsFeedFragment>().requireView().findViewById<ViewPager2>(R.id.feedViewPager)
        waitFor { pager.adapter?.itemCount == 10 }

        pager.setCurrentItem(6, false)
        waitFor { pager.adapter?.itemCount == 12 }
        assertEquals("10", server.requests.last { it.path.endsWith("/contents") && it.path.startsWith("/tags/") }.query["offset"])
    }

    /** A thread of the threads grid opens the search result feed at that thread. */
    @Test
    fun threadOfTheGridOpensTheResultFeedAtIt() = AppDriver.run {
        val author = server.state.newUser(null, false).id
        val hills = listOf("sunset sea", "sunset hills", "sunset glow").map { server.state.addContent(author, it) }[1]
        openTab(search("sunset"), "Threads")
        rows<SearchThreadsFragment>(R.id.usersRecyclerView).also { waitFor { it.childCount == 3 } }.getChildAt(1).performClick()
        val feed = waitForFragment<SearchFeedFragment>().requireView()
        waitFor { feed.findViewById<FeedRedesignHudView>(R.id.feedCurrentRedesignHudView).currentEntityId == hills.id }
        assertEquals("1", server.requests.first { it.path == "/search/contents" && it.query["limit"] == "10" }.query["offset"]) // the feed's first page
    }

    /** Redesigned search: a discover section's "all" opens the section's feed. */
    @Test
    fun discoverSectionsAllOpensItsFeed() = AppDriver.run {
        server.state.configs["search_redesign"] = "true"
        server.state.configs["discover_screen_id"] = "discover"
        server.state.addContent(server.state.newUser(null, false).id, "waves", listOf("sea"))
        val section = server.state.addSection("discover", "Sea", "sea").id
        val sections = search("").requireView().findViewById<RecyclerView>(R.id.discoverThemesList)
        waitFor { sections.childCount == 1 }
        val asked = server.requests.size
        sections.getChildAt(0).findViewById<View>(R.id.discoverSectionAll).performClick()
        val pager = waitForFragment<SectionFeedFragment>().requireView().findViewById<ViewPager2>(R.id.feedViewPager)
        waitFor { pager.adapter?.itemCount == 1 }
        assertTrue(server.requests.drop(asked).any { it.path == "/statics/sections/$section" }) // the feed's page, not the screen's
    }

    /** Back from the search result feed returns to the threads tab it was opened from. */
    @Test
    fun backFromTheResultFeedReturnsToTheThreads() = AppDriver.run {
        val author = server.state.newUser(null, false).id
        listOf("sunset sea", "sunset hills").forEach { server.state.addContent(author, it) }
        openTab(search("sunset"), "Threads")
        rows<SearchThreadsFragment>(R.id.usersRecyclerView).also { waitFor { it.childCount == 2 } }.getChildAt(1).performClick()
        waitForFragment<SearchFeedFragment>()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { fragments().none { it is SearchFeedFragment } && fragments().any { it is SearchThreadsFragment && it.isResumed } }
    }
}
