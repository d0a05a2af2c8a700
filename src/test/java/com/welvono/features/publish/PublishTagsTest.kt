/*
 * Runs the publish view model's tag suggestions against a stub server that holds one content
 * tagged "dance" and "music". Each test starts the server and puts its URL in the
 * "chips.server.PROD" system property, and the tags client is then built for "PROD". The test
 * types a description and waits for the interactor to parse its hashtags. Next it moves the cursor
 * and waits on the view model's state for the suggestions, then picks one and waits for the
 * completed text.
 */
package com.welvono.features.publish

import android.os.Looper
import com.welvono.app.MainNavigator
import com.welvono.app.TagsInteractorImpl
import com.welvono.app.TagsRepository2
import com.welvono.features.publish.presentation.PublishViewModel
import com.welvono.features.publish.presentation.PublishViewModel.UiAction
import com.welvono.features.publish.presentation.PublishViewModel.UiState
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Tags
import com.welvono.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The publish screen's description: the hashtag at the cursor gets the backend's tags, and a picked tag completes it. */
@RunWith(RobolectricTestRunner::class)
class PublishTagsTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
        // The server's URL is known only after it starts. stop clears the property again.
        System.setProperty("chips.server.PROD", server.url)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("chips.server.PROD")
    }

    /**
     * Polls up to 1500 times, about 30 s with the 20 ms sleeps. Each pass idles the main looper so
     * posted state updates run. Reified S lets the as? cast test the state's subtype at runtime,
     * and the AssertionError reports the last state seen.
     */
    private inline fun <reified S : UiState> PublishViewModel.await(): S {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            (uiState.value as? S)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("state is ${uiState.value}")
    }

    /** This path navigates nowhere. */
    private val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MainNavigator::class.java)) { _, _, _ -> null } as MainNavigator

    @Test
    fun theTagAtTheCursorIsSuggestedAndCompleted() {
        val author = server.state.newUser("+70000000301", false).id
        server.state.addContent(author, "one", listOf("dance", "music"))
        val tags = TagsInteractorImpl(TagsRepository2(Tags(DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient("PROD"))))
        val viewModel = PublishViewModel(tags, navigator)
        val text = "#sea and #dan"

        viewModel.doAction(UiAction.TextChangedAction(text))
        // Parsing runs off the test thread, so this waits until the tags appear. If they never do,
        // the next assert fails.
        repeat(1500) { if (tags.getTags().isEmpty()) Thread.sleep(20) }
        // Each triple is the name, its start index and its inclusive end index. In "#sea and
        // #dan", "sea" spans 1..3 and "dan" spans 10..12.
        assertEquals(listOf(Triple("sea", 1, 3), Triple("dan", 10, 12)), tags.getTags())

        // 13 is the text's length, just past "dan". Of the server's tags, only "dance" matches.
        viewModel.doAction(UiAction.CursorMovedAction(13))
        assertEquals(listOf("dance"), viewModel.await<UiState.LoadedState>().uiModel!!.tagsList!!.map { it.name })

        viewModel.doAction(UiAction.TagSelectedAction(text, viewModel.uiState.value!!.uiModel!!.tagsList!!.single(), 13))
        // "#dan" is replaced with the picked tag, and a space follows it.
        assertEquals("#sea and #dance ", viewModel.await<UiState.TextFilledState>().newTextForField)
    }
}
