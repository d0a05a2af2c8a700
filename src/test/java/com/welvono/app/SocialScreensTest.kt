package com.welvono.app

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import com.welvono.features.comments.ui.CommentsNewBottomSheetDialogFragment
import com.welvono.features.comments.ui.CommentsOptionsDialogFragment
import com.welvono.features.likes.presentation.LikesFragment
import com.welvono.features.profile.DebugMenuFragment
import com.welvono.features.profile.support.SupportActivity
import com.welvono.modules.feature.toggle.FeatureToggleType
import com.welvono.features.notifications.presentation.NotificationFragment
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.PushNotifications
import com.welvono.platform.services.apis.Subscriptions
import com.welvono.platform.stdlib.ChipsDispatchers
import com.welvono.platform.stdlib.authorization
import com.welvono.stubs.server.StubServer
import java.lang.reflect.Proxy
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.welvono.features.profile.EmptyOriginalsComponent
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.profile.presentation.ui.EditProfileFragment
import com.welvono.features.profile.presentation.ui.ProfileThreadsFragment
import com.welvono.features.profile.presentation.ui.ProfileRepeatsFragment
import com.welvono.features.profile.presentation.ui.ProfileBookmarksFragment
import com.welvono.features.profile.presentation.ui.ProfileFeedThreadsFragment
import com.welvono.features.profile.presentation.ui.ProfileFeedRepeatsFragment
import com.welvono.features.profile.presentation.ui.ProfileFeedBookmarksFragment

/** The social screens as their components build them, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SocialScreensTest.App::class)
class SocialScreensTest {
    /** Until the app's graph starts (MainApp), the screens' components are looked up here. */
    class App : Application(), ScopedViewModels {
        val components = mutableMapOf<Class<*>, PreviewEngine>()

        @Suppress("UNCHECKED_CAST")
        override fun <T : PreviewEngine> get(cls: Class<T>): T = components[cls] as T
        override fun <T : PreviewEngine> remove(cls: Class<T>) { components.remove(cls) }
        override fun clear() = components.clear()
    }

    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val opened = mutableListOf<String>()
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args ->
        opened += "${m.name}${args?.toList().orEmpty()}"; if (m.returnType == Boolean::class.javaPrimitiveType) false else null
    } as T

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

    /** A client as the app builds it, signed in as the user. */
    private fun client(userId: Long): OkHttpClient {
        val token = server.state.issueTokens(userId)["token"] as String
        return DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient(
            "PROD",
            interceptors = listOf(Interceptor { chain -> chain.proceed(chain.request().authorization(token)) }),
        )
    }

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_ESN_Chipz)
        return controller.setup().get()
    }

    private fun <F : Fragment> show(fragment: F): F {
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    private fun RecyclerView.rows(): List<RecyclerView.ViewHolder> = (0 until childCount).map { getChildViewHolder(getChildAt(it)) }

    @Test
    fun notificationsScreenListsTheUsersNotificationsAndFollowsBack() {
        val me = server.state.newUser("+70000000911", false).id
        val fan = server.state.newUser("+70000000912", false).id
        server.state.notify(me, "NEW_SUBSCRIBER", fan, null, "fan follows you")
        val client = client(me)
        val dispatchers = ContextDispatchers(app, ChipsDispatchers())
        val api = PushNotifications(client)
        val count = NotificationsCountRepository(api)
        app.components[NotificationComponent::class.java] = NotificationComponent(
            api, NotificationsCountRepositoryImpl(NotificationsRepository(api, count), count), dispatchers, ChipsDispatchers(),
            SubscriptionInteractor2(dispatchers, Subscriptions(client)), ProfileAnalytics(null), null, recorder(), recorder(), recorder(),
        )

        val screen = show(NotificationFragment())
        waitFor { screen.binding.recyclerView.rows().any { it is NotificationViewHolder } }
        val row = screen.binding.recyclerView.rows().filterIsInstance<NotificationViewHolder>()
            .first { it.binding.title.text.toString() == "fan follows you" }

        row.binding.subscribeButton.performClick()
        waitFor { server.state.follows[me] == setOf(fan) }
    }

    /** The signed-in user's session, as the app keeps it. */
    private fun session(userId: Long) = AuthStore(app).apply { saveUser(AuthUser(userId, false, "me$userId", "", "")) }

    /** The shell's sign-in gate for a signed-in user: the action runs. */
    private val signedIn = object : AuthNavigationUseCase {
        override suspend fun authenticate(action: suspend () -> Unit, dismiss: suspend () -> Unit, useMainNavigator: Boolean) = action()
        override suspend fun authenticateWithFallback(action: suspend () -> Unit, dismiss: suspend () -> Unit, fallback: suspend () -> Unit, useMainNavigator: Boolean) = action()
    }

    @Test
    fun likesScreenListsWhoLikedTheVideoAndFollowsFromTheList() {
        val me = server.state.newUser("+70000000913", false).id
        val fan = server.state.newUser("+70000000914", false).apply { nickName = "fan" }.id
        val video = server.state.addContent(me, "video").apply { likes += fan }.id
        val client = client(me)
        val dispatchers = ContextDispatchers(app, ChipsDispatchers())
        app.components[LikesComponent::class.java] = LikesComponent(
            object : DependencyProvider<OkHttpClient> { override fun get() = client }, session(me),
            SubscriptionInteractor2(dispatchers, Subscriptions(client)), dispatchers, ChipsDispatchers(), signedIn, recorder(),
        )

        val list = show(LikesFragment().apply { arguments = bundleOf("id" to video) }).requireView().findViewById<RecyclerView>(R.id.likesList)
        waitFor { list.childCount == 1 }
        val row = list.getChildViewHolder(list.getChildAt(0)) as UserLikesAdapter.UserLikeViewHolder
        assertEquals("fan", row.binding.nameTextView.text.toString())

        row.binding.subscribeButton.performClick()
        waitFor { server.state.follows[me] == setOf(fan) }
    }

    @Test
    fun debugMenuListsTheTogglesAndKeepsATickedOneAsTheUsers() {
        val client = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient("PROD")
        val toggles = { FeatureToggle(ConfigsDataSource(client, client, AuthStore(app)), app) }
        val toggle = toggles()
        app.components[FragmentComponent::class.java] = object : FragmentComponent {
            override fun inject(dependencies: SupportActivity.Dependencies) = Unit
            override fun inject(fragment: DebugMenuFragment) { fragment.featureToggle = toggle }
            override fun inject(fragment: ProfileFragment) = Unit
            override fun inject(fragment: EditProfileFragment) = Unit
            override fun inject(fragment: ProfileThreadsFragment) = Unit
            override fun inject(fragment: ProfileRepeatsFragment) = Unit
            override fun inject(fragment: ProfileBookmarksFragment) = Unit
            override fun inject(fragment: ProfileFeedThreadsFragment) = Unit
            override fun inject(fragment: ProfileFeedRepeatsFragment) = Unit
            override fun inject(fragment: ProfileFeedBookmarksFragment) = Unit
            override fun inject(component: EmptyOriginalsComponent) = Unit
        }

        val list = show(DebugMenuFragment()).requireView().findViewById<RecyclerView>(R.id.list)
        waitFor { list.childCount > FeatureToggleType.HLS.ordinal }
        val row = list.getChildViewHolder(list.getChildAt(FeatureToggleType.HLS.ordinal)) as DebugMenuFragment.FeatureToggleViewHolder
        assertEquals(FeatureToggleType.HLS.name, row.binding.title.text.toString())

        row.binding.rootView.performClick()
        assertEquals(!FeatureToggleType.HLS.defaultValue, toggles().isEnabled(FeatureToggleType.HLS))
    }

    /** The comments sheet of a video by its author, opened by the user, as the navigator opens it. */
    private fun commentsOf(video: Long, author: Long, me: Long): CommentsNewBottomSheetDialogFragment {
        val client = client(me)
        app.components[CommentsComponent::class.java] = CommentsComponent(
            object : DependencyProvider<OkHttpClient> { override fun get() = client }, session(me),
            recorder(), recorder(), signedIn, VideoAnalytics(null), recorder(),
        )
        val sheet = CommentsNewBottomSheetDialogFragment().apply {
            arguments = bundleOf("contentId" to video, "userId" to author, "commentId" to 0L, "replyId" to 0L, "videoArgs" to videoArgs(video, author))
        }
        sheet.show(activity().supportFragmentManager, null)
        return sheet
    }

    private fun videoArgs(video: Long, author: Long) =
        CommentsVideoArgs("$author", "author", FeedType.MAIN_FEED, "$video", true, null, 0, 0, 0, 0, 0, false, null, "", true, "video", null, null, null)

    private fun CommentsNewBottomSheetDialogFragment.texts() = (binding.recyclerView.adapter as CommentsAdapter).items.map { it.message }

    @Test
    fun commentsSheetListsTheVideosCommentsAndSendsANewOne() {
        val author = server.state.newUser("+70000000917", false).id
        val me = server.state.newUser("+70000000918", false).apply { nickName = "me" }.id
        val video = server.state.addContent(author, "video").id
        server.state.addComment(author, video, "first", null, emptyList())
        val sheet = commentsOf(video, author, me)
        waitFor { sheet.texts() == listOf("first") && sheet.binding.recyclerView.childCount == 1 }

        sheet.binding.placeholder.newMessage.setText("hello")
        sheet.binding.placeholder.sendButton.performClick()
        waitFor { server.state.comments.values.any { it.userId == me && it.text == "hello" } && "hello" in sheet.texts() }
    }

    @Test
    fun aCommentsOptionsReportTheComment() {
        val author = server.state.newUser("+70000000919", false).id
        val me = server.state.newUser("+70000000920", false).id
        val video = server.state.addContent(author, "video").id
        val comment = server.state.addComment(author, video, "rude", null, emptyList()).id
        val sheet = commentsOf(video, author, me)
        waitFor { sheet.binding.recyclerView.childCount == 1 }

        sheet.binding.recyclerView.getChildAt(0).performLongClick()
        waitFor { opened.any { it.startsWith("showCommentOptions[false, false") } }
        val options = CommentsOptionsScreenKey(false, false, videoArgs(video, author)).createFragment() as CommentsOptionsDialogFragment
        options.show(sheet.parentFragmentManager, null)
        waitFor { options.isResumed }
        options.requireView().findViewById<android.view.View>(R.id.complainTextView).performClick()
        waitFor { server.requests.any { it.method == "POST" && it.path == "/complaints/comments" && String(it.bytes).contains("\"commentId\":$comment") } }
    }
}
