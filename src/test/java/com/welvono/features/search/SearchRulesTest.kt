/*
 * Tests the search data layer against a stub HTTP server that each test starts fresh and that the
 * PROD base URL property points at. Each test seeds the server's state directly and builds the
 * real repositories, loaders or paging sources over an OkHttp client. It then checks both the data
 * they return and the requests the server recorded. The client and the search repository are lazy,
 * so they are built only inside a test body, after start() has set the property. The whole chain
 * of each test runs blocking on the test thread.
 */
package com.welvono.features.search

import androidx.paging.PagingSource
import com.welvono.app.BadgesRepository
import com.welvono.app.ChipzSelectionHolder
import com.welvono.app.ContentRepository
import com.welvono.app.ContentSearchRepository
import com.welvono.app.DiscoverThemesRepositoryImpl
import com.welvono.app.EditorSession
import com.welvono.app.OftenSearchInteractor
import com.welvono.app.OftenSearchRepository
import com.welvono.app.PagingCommandDispatcher
import com.welvono.app.PagingCommandProcessor
import com.welvono.app.ProfileBadgeEntity
import com.welvono.app.SearchQuery
import com.welvono.app.Section
import com.welvono.app.TagSearchLoader
import com.welvono.app.TagsShortEntity
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.ContentSearch
import com.welvono.platform.services.apis.Feed
import com.welvono.platform.services.apis.SearchSuggests
import com.welvono.platform.services.apis.StaticsSection
import com.welvono.platform.services.apis.Tags
import com.welvono.stubs.server.StubServer
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search's data rules against the stub backend: paging of found tags and threads, suggestions. */
@RunWith(RobolectricTestRunner::class)
class SearchRulesTest {
    private lateinit var server: StubServer
    /**
     * The header interceptor gets the user-agent and language strings. "PROD" selects the
     * environment whose base URL start() has set.
     */
    private val client by lazy { DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient("PROD") }
    /**
     * A badges repository with no data: fetch does nothing and fetchAll returns an empty list for
     * any ids.
     */
    private val noBadges = object : BadgesRepository {
        override suspend fun fetch() = Unit
        override fun fetchAll(ids: List<Long>) = emptyList<ProfileBadgeEntity>()
    }
    /** The search query holds a session it never reads. */
    private val noSession = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EditorSession::class.java)) { _, _, _ -> null } as EditorSession
    /**
     * The repository shared by the first two tests. The tag test sets its query through
     * setSearchQuery, and the thread test opens a paging source with createSearch.
     */
    private val query by lazy { ContentSearchRepository(com.welvono.platform.services.apis.Users(client), ContentSearch(client), noSession, noBadges) }

    @Before
    fun start() {
        // The server must be running before its URL is published, because the property carries the
        // URL of this run's server.
        server = StubServer.start()
        System.setProperty("chips.server.PROD", server.url)
    }

    @After
    fun stop() {
        // Stopping and then clearing the property leaves no stale URL for the next test, which
        // starts its own server.
        server.stop()
        System.clearProperty("chips.server.PROD")
    }

    @Test
    fun foundTagsArePagedInOrderForTheTypedQuery() = runBlocking {
        val author = server.state.newUser("+70000000301", false).id
        (1..12).forEach { server.state.addContent(author, "v$it", listOf("dance%02d".format(it))) }
        // A tag that does not contain the query must not show up in the holder.
        server.state.addContent(author, "other", listOf("music"))
        query.setSearchQuery("dance")
        val snapshot = ChipzSelectionHolder()
        // The loader writes each loaded page into the holder, which the assertions read through
        // its chips.
        val paging = PagingCommandDispatcher(PagingCommandProcessor(TagSearchLoader(Tags(client), query, snapshot)))

        paging.jump()
        assertEquals((1..10).map { "dance%02d".format(it) }, snapshot.chips.map(TagsShortEntity::name))
        paging.append()

        assertEquals((1..12).map { "dance%02d".format(it) }, snapshot.chips.map(TagsShortEntity::name))
        // The second request still asks for 10 items at offset 10, even though only 2 remain.
        assertEquals(listOf("0" to "10", "10" to "10"), server.requests.filter { it.path == "/tags" }.map { it.query["offset"] to it.query["limit"] })
        assertEquals("dance", server.requests.last().query["name"])
    }

    @Test
    fun threadsPageByOffsetAndStopAtAnEmptyPageOrAnError() = runBlocking {
        val author = server.state.newUser("+70000000302", false).id
        (1..3).forEach { server.state.addContent(author, "sunset $it") }
        val source = query.createSearch("sunset")

        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        val last = source.load(PagingSource.LoadParams.Append(2, 2, false)) as PagingSource.LoadResult.Page
        val end = source.load(PagingSource.LoadParams.Append(3, 2, false)) as PagingSource.LoadResult.Page

        // Newest first: the third item added comes back first.
        assertEquals(listOf("sunset 3", "sunset 2"), first.data.map { it.description })
        assertEquals(2, first.nextKey)
        // Each found item carries the query that found it.
        assertEquals("sunset", first.data[0].searchQuery)
        assertEquals(3, last.nextKey)
        assertNull(end.nextKey)
        // With the server gone, load reports a LoadResult.Error instead of throwing.
        server.stop()
        assertTrue(source.load(PagingSource.LoadParams.Refresh(null, 2, false)) is PagingSource.LoadResult.Error)
    }

    @Test
    fun oftenSearchedQueriesAreTheMostFrequentSearchesByKind() = runBlocking {
        val api = Tags(client)
        repeat(2) { api.getTagsByFilter(10, 0, "dance") }
        ContentSearch(client).searchVideoByDescription(0, 10, "sunset")
        val often = OftenSearchInteractor(OftenSearchRepository(SearchSuggests(client)))

        assertEquals(listOf(SearchQuery.HashTag("dance"), SearchQuery.Topic("sunset")), often.fetchItems())
        server.stop()
        assertEquals(emptyList<SearchQuery>(), often.fetchItems())
    }

    @Test
    fun discoverSectionsWithoutVideosTakeTheirCountFromTheSectionApi() = runBlocking {
        val author = server.state.newUser("+70000000303", false).id
        server.state.addContent(author, "a", listOf("sea"))
        server.state.addContent(author, "b", listOf("sea"))
        server.state.addSection("discover", "Sea", "sea")
        server.state.addSection("discover", "All", null)
        // A proxy that answers null to every call on the content repository interface.
        val unused = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ContentRepository::class.java)) { _, _, _ -> null } as ContentRepository
        val sections = StaticsSection(client)

        // The same StaticsSection instance fills two constructor parameters.
        val found = DiscoverThemesRepositoryImpl(unused, sections, Content(client), Feed(client), sections).getDiscover("discover").getOrThrow()

        // Both sections report a total of 2, and the last request the server saw asked for a
        // single item.
        assertEquals(listOf("Sea" to 2, "All" to 2), found.map { (it as Section.DiscoverSectionEntity).let { s -> s.title to s.totalCount } })
        assertEquals("1", server.requests.last().query["limit"])
    }
}
