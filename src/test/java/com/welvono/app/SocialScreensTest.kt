/*
 * Shows the debug menu and a social counter view under Robolectric, inside a test Application
 * whose screen components come from a map the tests fill. The debug-menu test puts
 * DebugMenuFragment into a bare themed activity and advances the main looper until the HLS row is
 * laid out. It clicks the row, then reads the toggle back through a newly built FeatureToggle to
 * check that the click was stored. The counter test inflates SocialCounter from an attribute set
 * and inspects its start drawable. A StubServer runs for each test, with its URL in the
 * chips.server.PROD property.
 */
package com.welvono.app

import android.graphics.drawable.ColorDrawable
import com.welvono.platform.uikit.SocialCounter
import org.junit.Assert.assertTrue
import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welvono.features.profile.DebugMenuFragment
import com.welvono.features.profile.support.SupportActivity
import com.welvono.modules.feature.toggle.FeatureToggleType
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Subscriptions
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
        /**
         * A test fills this before showing its screen; get returns whatever is stored under the
         * class it is asked for.
         */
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
        // The theme is set on the created activity before setup drives it through onCreate, so
        // views inflated later resolve the app's theme attributes.
        controller.get().setTheme(R.style.Theme_ESN_Chipz)
        return controller.setup().get()
    }

    private fun <F : Fragment> show(fragment: F): F {
        // commitNow runs the transaction at once, so the fragment's view exists when show returns
        // it.
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Each round advances the paused main looper by 20 ms and sleeps 20 ms of real time, for work
     * on other threads. After 1500 rounds, 30 s of looper time, the test fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /** The signed-in user's session, as the app keeps it. */
    private fun session(userId: Long) = AuthStore(app).apply { saveUser(AuthUser(userId, false, "me$userId", "", "")) }

    @Test
    fun debugMenuListsTheTogglesAndKeepsATickedOneAsTheUsers() {
        val client = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient("PROD")
        // Each call builds a new FeatureToggle, so the one made after the click can see the ticked
        // value only through what the first one stored.
        val toggles = { FeatureToggle(ConfigsDataSource(client, client, AuthStore(app)), app) }
        val toggle = toggles()
        // The fragment takes this component from the App map. Only its inject for
        // DebugMenuFragment does anything, handing in the shared toggle; every other inject does
        // nothing.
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
        // The test takes rows to follow FeatureToggleType order, so HLS sits at its ordinal. The
        // wait lasts until a child exists at that position, and the title check confirms it is the
        // HLS row.
        waitFor { list.childCount > FeatureToggleType.HLS.ordinal }
        val row = list.getChildViewHolder(list.getChildAt(FeatureToggleType.HLS.ordinal)) as DebugMenuFragment.FeatureToggleViewHolder
        assertEquals(FeatureToggleType.HLS.name, row.binding.title.text.toString())

        row.binding.rootView.performClick()
        // The click must flip HLS away from its default, as read through a fresh FeatureToggle.
        assertEquals(!FeatureToggleType.HLS.defaultValue, toggles().isEnabled(FeatureToggleType.HLS))
    }

    @Test
    fun aCounterShowsTheIconThatItsLayoutSets() {
        // An attribute set carrying only the icon attribute, pointing at a drawable resource.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.icon, "@drawable/ic_seek_bar").build()
        val icon = SocialCounter(RuntimeEnvironment.getApplication(), attrs).compoundDrawables[0]
        // The start compound drawable must be a real drawable rather than a ColorDrawable; its
        // class name is the failure message.
        assertTrue(icon.javaClass.name, icon !is ColorDrawable)
    }
}
