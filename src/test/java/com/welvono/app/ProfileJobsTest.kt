package com.welvono.app

import android.os.Looper
import android.widget.FrameLayout
import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel
import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel.ProfileAction
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Bookmark
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.GettingProfileBadges
import com.welvono.platform.services.apis.ShortUrls
import com.welvono.platform.services.apis.Subscriptions
import com.welvono.platform.services.apis.Users
import com.welvono.platform.stdlib.ChipsDispatchers
import com.welvono.platform.stdlib.ChipsResourceResolver
import com.welvono.platform.stdlib.DeviceInstanceIdRepository
import com.welvono.platform.stdlib.authorization
import com.welvono.platform.uikit.tooltip.TooltipsManager
import com.welvono.stubs.server.StubServer
import java.lang.reflect.Proxy
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.welvono.platform.strings.R as StringsR

/** Another user's profile as ProfileViewModelFactory builds its view model, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<String>()
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args ->
        opened += "${m.name}${args?.toList().orEmpty()}"; if (m.returnType == Boolean::class.javaPrimitiveType) false else null
    } as T
    private val blocked = FakeBlockedUsersRepository()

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

    private fun <T> p(value: T) = object : DependencyProvider<T> { override fun get() = value }

    /** The view model of another user's profile, opened by the signed-in user, with the profile loaded. */
    private fun profileOf(userId: Long?, me: Long): ProfileViewModel {
        val token = server.state.issueTokens(me)["token"] as String
        val client = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient(
            "PROD", interceptors = listOf(Interceptor { chain -> chain.proceed(chain.request().authorization(token)) }))
        val session = AuthStore(app).apply { saveUser(AuthUser(me, false, "me", "", "")) }
        val subscriptions = Subscriptions(client)
        val dispatchers = ContextDispatchers(app, ChipsDispatchers())
        val resources = ChipsResourceResolver(app)
        val logout = LogoutUseCase(session, recorder(), recorder(), AppContextUuidRepository(app), DeviceInstanceIdRepository(app),
            AppStartUseCase(AppStartInfoHolder(recorder())), recorder(), SessionAccessToken(), recorder())
        val profiles = ProfileRepository(logout, Users(client), subscriptions, CurrentProfileRepository(app),
            ProfileBadgesRepositoryImpl(GettingProfileBadges(client)), SubscriptionsStorage(), subscriptions)
        val signedIn = object : AuthNavigationUseCase {
            override suspend fun authenticate(action: suspend () -> Unit, dismiss: suspend () -> Unit, useMainNavigator: Boolean) = action()
            override suspend fun authenticateWithFallback(action: suspend () -> Unit, dismiss: suspend () -> Unit, fallback: suspend () -> Unit, useMainNavigator: Boolean) = action()
        }
        val viewModel = ProfileViewModelFactory(
            p(session), p(DeeplinkGenerator(ShortUrls(client))), p(ProfileAnalytics(null)), p(blocked),
            p(LegalDocumentUseCase(resources, StringsR.string.profile_fragment_eula)), p(LegalDocumentUseCase(resources, StringsR.string.profile_fragment_policy)),
            p(ProfileStateBridge(ProfileStateRepository())), p(profiles), p(CurrentProfileRepository(app)), p(dispatchers),
            p(SubscriptionInteractor2(dispatchers, subscriptions)), p(recorder<BottomNavigator>()), p(recorder<ProfileNavigator>()),
            p(recorder<MainNavigator>()), p(recorder<BottomSheetNavigator>()), p(PrivateButtonTooltipInteractor(AppContextHolder(app), TooltipsManager())),
            p(signedIn), p(FeatureToggle(ConfigsDataSource(client, client, session), app)), p(recorder<ComplaintAlertInteractor>()),
            p(resources), p(recorder<RecommenderLegalUseCase>()),
        ).get() as ProfileViewModel
        viewModel.doAction(ProfileAction.Init(userId, null, null, false, app, FrameLayout(app)))
        waitFor { viewModel.uiState.value is ProfileViewModel.ProfileUiState.Content2 }
        return viewModel
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    private fun newUser(nickName: String) = server.state.newUser(null, false).apply { this.nickName = nickName }.id

    @Test
    fun anotherUsersProfileShowsWithItsFollowersAndIsSubscribedTo() {
        val me = newUser("me")
        val star = newUser("star")
        server.state.follows.getOrPut(newUser("fan")) { LinkedHashSet() } += star
        val profile = profileOf(star, me)
        val model = profile.uiState.value!!.uiModel
        assertEquals("star", model.profile!!.nickName)
        assertEquals(1, model.profile!!.countFollowers)
        assertEquals(false, model.isMyProfile)

        profile.doAction(ProfileAction.Subscribe)
        waitFor { server.state.follows[me] == setOf(star) }
    }

    @Test
    fun ownProfileShowsWithTheCountsOfItsFollowersAndFollowing() {
        val me = newUser("me")
        server.state.follows.getOrPut(newUser("fan")) { LinkedHashSet() } += me
        server.state.follows.getOrPut(me) { LinkedHashSet() } += newUser("star")
        val model = profileOf(null, me).uiState.value!!.uiModel
        assertTrue(model.isMyProfile)
        assertEquals("me", model.profile!!.nickName)
        assertEquals(1 to 1, model.profile!!.countFollowers to model.profile!!.countFollowings)
    }

    @Test
    fun lockingAUserBlocksAndUnsubscribes() {
        val me = newUser("me")
        val other = newUser("other")
        server.state.follows.getOrPut(me) { LinkedHashSet() } += other
        val profile = profileOf(other, me)
        var confirmed = false

        profile.doAction(ProfileAction.LockUser { confirmed = true })
        waitFor { confirmed && server.state.follows[me].isNullOrEmpty() }
        assertEquals(setOf(other), blocked.blockedUsersFlow.value)
        assertTrue(profile.uiState.value!!.uiModel.isUserBlocked)
    }

    @Test
    fun reportingAUserOpensTheComplaintForThatUser() {
        val me = newUser("me")
        val other = newUser("other")
        val profile = profileOf(other, me)

        profile.doAction(ProfileAction.SendCompliant { userId -> profile.doAction(ProfileAction.SendComplaint(app, userId)) })
        waitFor { opened.any { it.startsWith("show[") } }
        assertEquals(ComplaintType.UserComplaint(other).toString(), opened.first { it.startsWith("show[") }.removePrefix("show[").removeSuffix("]"))
    }

    @Test
    fun threadsTabListsTheUsersOwnThreadsWithoutTheirReplies() {
        val me = newUser("me")
        val star = newUser("star")
        val first = server.state.addContent(star, "first")
        server.state.addContent(star, "second")
        server.state.addContent(star, "a reply", parentId = first.id)
        val client = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient("PROD")
        val threads = ProfileThreadsSnapshotRepository()
        val tab = ProfileThreadsViewModel(
            ProfileThreadsInteractor(threads, recorder(), ContentDeletionNotifyRepository()),
            PagingProcessorInteractor(PagingProcessorRepository(Content(client), threads)),
            AuthStore(app).apply { saveUser(AuthUser(me, false, "me", "", "")) }, recorder(), recorder(), ProfileAnalytics(null),
        )

        tab.doAction(ProfileThreadsViewModel.Action.Initialize(star))
        waitFor { tab.state.value.uiModel.data?.size == 2 }
        assertEquals(setOf("first", "second"), tab.state.value.uiModel.data!!.map { it.title }.toSet())
        assertEquals(false, tab.state.value.uiModel.isMyProfile)
    }

    @Test
    fun deletingAnOwnThreadUnpublishesItAndDropsItFromTheTab() {
        val me = newUser("me")
        val kept = server.state.addContent(me, "kept")
        val dropped = server.state.addContent(me, "dropped")
        val token = server.state.issueTokens(me)["token"] as String
        val client = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient(
            "PROD", interceptors = listOf(Interceptor { chain -> chain.proceed(chain.request().authorization(token)) }))
        val threads = ProfileThreadsSnapshotRepository()
        val notices = ContentDeletionNotifyRepository()
        val tab = ProfileThreadsViewModel(
            ProfileThreadsInteractor(threads, ProfileRepository2Impl(Content(client), Bookmark(client)), notices),
            PagingProcessorInteractor(PagingProcessorRepository(Content(client), threads)),
            AuthStore(app).apply { saveUser(AuthUser(me, false, "me", "", "")) }, recorder(), recorder(), ProfileAnalytics(null),
        )
        tab.doAction(ProfileThreadsViewModel.Action.Initialize(me))
        waitFor { tab.state.value.uiModel.data?.size == 2 }

        tab.doAction(ProfileThreadsViewModel.Action.Delete(tab.state.value.uiModel.data!!.first { it.id == dropped.id }))
        waitFor { tab.state.value.uiModel.data?.size == 1 }
        assertEquals(listOf(kept.id), tab.state.value.uiModel.data!!.map { it.id })
        assertEquals(setOf(kept.id), server.state.contents.keys.toSet())
    }

    @Test
    fun repliesTabListsTheUsersRepliesWithTheThreadsTheyAnswer() {
        val me = newUser("me")
        val star = newUser("star")
        val thread = server.state.addContent(me, "the thread")
        server.state.addContent(star, "own thread")
        server.state.addContent(star, "a reply", parentId = thread.id)
        val client = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient("PROD")
        val replies = ProfileRepeatsSnapshotRepository()
        val tab = ProfileRepeatsViewModel(
            ProfileRepeatsInteractor(replies, recorder(), ContentDeletionNotifyRepository()),
            PagingControllerImpl(ProfileRepeatsSnapshotProvider(Content(client), replies)),
            AuthStore(app).apply { saveUser(AuthUser(me, false, "me", "", "")) }, ContentDeletionNotifyRepository(),
            recorder(), recorder(), recorder(), ProfileAnalytics(null),
        )

        tab.doAction(ProfileRepeatsViewModel.ProfileAction.Initialize(star))
        waitFor { tab.uiStateFlow.value.uiModel.data?.isNotEmpty() == true }
        val reply = tab.uiStateFlow.value.uiModel.data!!.single()
        assertEquals("a reply" to thread.id, reply.description to reply.parentId)
        assertEquals("the thread", reply.parent?.description)
    }

    @Test
    fun bookmarksTabListsTheSignedInUsersBookmarks() {
        val me = newUser("me")
        val star = newUser("star")
        server.state.bookmark(me, server.state.addContent(star, "saved").id)
        server.state.addContent(star, "not saved")
        val token = server.state.issueTokens(me)["token"] as String
        val client = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient(
            "PROD", interceptors = listOf(Interceptor { chain -> chain.proceed(chain.request().authorization(token)) }))
        val saved = ProfileBookmarksSnapshotRepository()
        val tab = BookmarksViewModel(
            ProfileBookmarksInteractor(saved, recorder(), recorder()),
            PagingProcessorDispatcher(ProfileBookmarksProvider(Bookmark(client), saved)),
            AuthStore(app).apply { saveUser(AuthUser(me, false, "me", "", "")) },
            recorder(), recorder(), recorder(), recorder(), ProfileAnalytics(null),
        )

        tab.doAction(BookmarksViewModel.Action.Initialize(me))
        waitFor { tab.uiState.value?.uiModel?.data?.isNotEmpty() == true }
        assertEquals(listOf("saved"), tab.uiState.value!!.uiModel.data!!.map { it.title })
        assertTrue(tab.uiState.value!!.uiModel.isMyProfile)
    }
}
