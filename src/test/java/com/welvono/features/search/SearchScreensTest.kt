package com.welvono.features.search

import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import org.robolectric.RuntimeEnvironment
import com.welvono.app.AuthLocalDataSource
import com.welvono.app.AuthNavigationUseCase
import com.welvono.app.BadgesRepository
import com.welvono.app.BottomNavigator
import com.welvono.app.ChipzSelectionHolder
import com.welvono.app.ConfigsDataSource
import com.welvono.app.ContentSearchRepository
import com.welvono.app.EditorSession
import com.welvono.app.FeatureToggle
import com.welvono.app.PagingCommandDispatcher
import com.welvono.app.PagingCommandProcessor
import com.welvono.app.ProfileAnalytics
import com.welvono.app.ProfileBadgeEntity
import com.welvono.app.ProfileNavigator
import com.welvono.app.SearchFilterHolder
import com.welvono.app.SearchSuggestsRepository
import com.welvono.app.SearchTagsSnapshotAdapter
import com.welvono.app.SearchUserSubscriptionInteractor
import com.welvono.app.SearchUsersPagingDataProcessor
import com.welvono.app.SearchUsersSnapshot
import com.welvono.app.SearchUsersSnapshotProvider
import com.welvono.app.SubscriptionUseCase
import com.welvono.app.TagSearchLoader
import com.welvono.app.ThreadsShortEntity
import com.welvono.app.ContextDispatchers
import com.welvono.app.SearchNavigator
import com.welvono.app.DiscoverThemesInteractor
import com.welvono.app.DiscoverThemesRepositoryImpl
import com.welvono.app.FakeBlockedUsersInteractor
import com.welvono.app.FakeBlockedUsersRepository
import com.welvono.app.OftenSearchInteractor
import com.welvono.app.OftenSearchRepository
import com.welvono.app.SearchAnalytics
import com.welvono.app.SearchQuery
import com.welvono.app.SearchRepositoryWrapper
import com.welvono.app.Section
import com.welvono.app.SubscriptionConfigsDataSource
import com.welvono.features.search.presentation.ui.SearchViewModel
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.Feed
import com.welvono.platform.services.apis.SearchSuggests
import com.welvono.platform.services.apis.StaticsSection
import com.welvono.platform.stdlib.ChipsResourceResolver
import com.welvono.features.search.presentation.ui.tags.SearchTagsViewModel
import com.welvono.features.search.presentation.ui.threads.SearchThreadsViewModel
import com.welvono.features.search.presentation.ui.users.SearchUsersViewModel
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.ContentSearch
import com.welvono.platform.services.apis.Tags
import com.welvono.platform.services.apis.Users
import com.welvono.platform.stdlib.ChipsDispatchers
import com.welvono.stubs.server.StubServer
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The search's result pages as SearchComponent builds their view models: a query typed into the
 * shared search state brings users, tags and threads from the stub backend into each page's state.
 */
@RunWith(RobolectricTestRunner::class)
class SearchScreensTest {
    private lateinit var server: StubServer
    private val client by lazy { DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient("PROD") }
    private val noBadges = object : BadgesRepository {
        override suspend fun fetch() = Unit
        override fun fetchAll(ids: List<Long>) = emptyList<ProfileBadgeEntity>()
    }
    private val opened = mutableListOf<String>()
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args ->
        opened += "${m.name}${args?.toList().orEmpty()}"; if (m.returnType == Boolean::class.javaPrimitiveType) false else null
    } as T
    private val session by lazy { recorder<AuthLocalDataSource>() }
    private val query by lazy { ContentSearchRepository(Users(client), ContentSearch(client), session as EditorSession, noBadges) }
    private val toggle by lazy { FeatureToggle(ConfigsDataSource(client, client, session), RuntimeEnvironment.getApplication()) }

    @Before
    fun start() {
        server = StubServer.start()
        System.setProperty("chips.server.PROD", server.url)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("chips.server.PROD")
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    @Test
    fun searchScreenShowsDiscoverAndOftenSearchedThenResultTabsForAQueryAndNoneForAnEmptyOne() {
        val author = server.state.newUser(null, false).id
        server.state.addContent(author, "a", listOf("sea"))
        server.state.configs["discover_screen_id"] = "discover"
        server.state.addSection("discover", "Sea", "sea")
        runBlocking { Tags(client).getTagsByFilter(10, 0, "sea") }
        val sections = StaticsSection(client)
        val configs = ConfigsDataSource(client, client, session)
        val viewModel = SearchViewModel(
            SearchRepositoryWrapper(query),
            DiscoverThemesInteractor(DiscoverThemesRepositoryImpl(recorder(), sections, Content(client), Feed(client), sections),
                object : SubscriptionConfigsDataSource { override suspend fun getConfig(forceReload: Boolean) = configs.getConfig(forceReload) },
                FakeBlockedUsersInteractor(FakeBlockedUsersRepository())),
            toggle, ChipsResourceResolver(RuntimeEnvironment.getApplication()), recorder(),
            OftenSearchInteractor(OftenSearchRepository(SearchSuggests(client))),
            recorder<SearchNavigator>(), SearchAnalytics(null),
        )
        val model = { viewModel.uiStateFlow.value!!.uiModel }

        viewModel.doAction(SearchViewModel.ScreenOpened)
        waitFor { model().discoverThemesList.isNotEmpty() }
        assertEquals(listOf("Sea"), model().discoverThemesList.map { (it as Section.DiscoverSectionEntity).title })
        assertEquals(listOf(SearchQuery.HashTag("sea")), model().oftenSearchList)

        viewModel.doAction(SearchViewModel.Search("ann", false))
        waitFor { model().searchPagerVisible }
        assertEquals(true to "ann", model().searchTabsVisible to runBlocking { query.getCurrentQuery() })

        viewModel.doAction(SearchViewModel.Search("", false))
        waitFor { !model().searchPagerVisible }
        assertEquals(false to "", model().searchTabsVisible to runBlocking { query.getCurrentQuery() })
    }

    @Test
    fun usersWhoseNicknameStartsWithTheQueryAreListed() {
        listOf("anna", "annet", "bob").forEach { server.state.newUser(null, false).nickName = it }
        val snapshot = SearchUsersSnapshot()
        val subscriptions = object : SubscriptionUseCase {
            override suspend fun subscribe(userId: Long) = Unit
            override suspend fun unsubscribe(userId: Long) = Unit
        }
        val viewModel = SearchUsersViewModel(
            SearchUserSubscriptionInteractor(subscriptions, snapshot, ContextDispatchers(RuntimeEnvironment.getApplication(), ChipsDispatchers()), ChipsDispatchers()),
            query, SearchUsersSnapshotProvider(snapshot),
            PagingCommandDispatcher(PagingCommandProcessor(SearchUsersPagingDataProcessor(Users(client), session, query, snapshot))),
            ProfileAnalytics(null), recorder<AuthNavigationUseCase>(), recorder<ProfileNavigator>(), toggle,
        )

        viewModel.doAction(SearchUsersViewModel.LoadUsers)
        runBlocking { query.setSearchQuery("ann") }

        waitFor { viewModel.state.value!!.uiModel.users.isNotEmpty() && !viewModel.state.value!!.uiModel.isLoading }
        assertEquals(listOf("anna", "annet"), viewModel.state.value!!.uiModel.users.map { it.nickname })
        assertEquals("ann", server.requests.last { it.path == "/users" }.query["nickname"])
    }

    @Test
    fun tagsOfTheQueryAreListedAndATagOpensItsFeed() {
        val author = server.state.newUser(null, false).id
        server.state.addContent(author, "a", listOf("dance", "dancehall"))
        server.state.addContent(author, "b", listOf("music"))
        val snapshot = ChipzSelectionHolder()
        val navigator = recorder<BottomNavigator>()
        val viewModel = SearchTagsViewModel(query, SearchTagsSnapshotAdapter(snapshot),
            PagingCommandDispatcher(PagingCommandProcessor(TagSearchLoader(Tags(client), query, snapshot))), navigator)

        viewModel.doAction(SearchTagsViewModel.Action.Init)
        runBlocking { query.setSearchQuery("dance") }
        waitFor { viewModel.uiState.value!!.uiModel.tags.isNotEmpty() }
        val tag = viewModel.uiState.value!!.uiModel.tags.first()
        viewModel.doAction(SearchTagsViewModel.Action.OpenTag(tag.id, tag.name))
        waitFor { opened.isNotEmpty() }

        assertEquals(listOf("dance", "dancehall"), viewModel.uiState.value!!.uiModel.tags.map { it.name })
        assertEquals(listOf("openTag[${tag.id}, dance, ${SearchFilterHolder.ContentType2.TAG_SEARCH}]"), opened)
    }

    @Test
    fun threadsOfTheQueryArePagedIntoTheList() {
        val author = server.state.newUser(null, false).id
        listOf("sunset sea", "sunset hills", "morning").forEach { server.state.addContent(author, it) }
        val viewModel = SearchThreadsViewModel(SearchSuggestsRepository(query), toggle, recorder(), recorder())

        viewModel.doAction(SearchThreadsViewModel.RefreshFeedAction)
        runBlocking { query.setSearchQuery("sunset") }
        waitFor { viewModel.state.value.uiModel.pagingFlow != null }
        val shown = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<ThreadsShortEntity>() {
            override fun areItemsTheSame(a: ThreadsShortEntity, b: ThreadsShortEntity) = a.id == b.id
            override fun areContentsTheSame(a: ThreadsShortEntity, b: ThreadsShortEntity) = a == b
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = Unit
            override fun onRemoved(position: Int, count: Int) = Unit
            override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
            override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
        })
        CoroutineScope(Dispatchers.Main).launch { viewModel.state.value.uiModel.pagingFlow!!.collect { shown.submitData(it) } }
        waitFor { shown.itemCount > 0 }

        assertEquals(listOf("sunset hills", "sunset sea"), shown.snapshot().items.map { it.description })
    }
}
