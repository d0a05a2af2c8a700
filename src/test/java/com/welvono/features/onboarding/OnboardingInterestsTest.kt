package com.welvono.features.onboarding

import android.content.Context
import android.os.Looper
import com.welvono.app.InterestsRepositoryImpl
import com.welvono.app.OnboardingAnalytics
import com.welvono.app.UnusedRepository
import com.welvono.app.VideoOnboardingDataSource
import com.welvono.features.onboarding.ui.interests.OnboardingInterestsViewModel
import com.welvono.features.onboarding.ui.interests.OnboardingInterestsViewModel.Action
import com.welvono.features.onboarding.ui.interests.OnboardingInterestsViewModel.ContinueState
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Interests
import com.welvono.platform.stdlib.authorization
import com.welvono.stubs.server.StubServer
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Onboarding job 3: the interests on offer come from the backend, the picks go back, and the step is marked shown. */
@RunWith(RobolectricTestRunner::class)
class OnboardingInterestsTest {
    private lateinit var server: StubServer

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

    private fun until(done: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    @Test
    fun pickedInterestsAreSavedAndTheStepIsNotShownAgain() {
        val context: Context = RuntimeEnvironment.getApplication()
        server.state.interests += listOf(1L to "Music", 2L to "Sport", 3L to "Food")
        val me = server.state.newUser("79001234567", anonymous = false).id
        val token = server.state.issueTokens(me)["token"] as String
        val client = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "ru")).createDefaultOkHttpClient(
            "PROD", interceptors = listOf(Interceptor { it.proceed(it.request().authorization(token)) }))
        val flags = UnusedRepository(context, VideoOnboardingDataSource(context))
        val viewModel = OnboardingInterestsViewModel(InterestsRepositoryImpl(Interests(client)), OnboardingAnalytics(null), flags)
        fun model() = viewModel.state.value.uiModel

        viewModel.doAction(Action.LoadInterests)
        until { model().interestsList.size == 3 }
        assertEquals(ContinueState.CONTINUE_UNAVAILABLE, model().continueState)

        viewModel.doAction(Action.SelectionChanged(model().interestsList[1], true))
        viewModel.doAction(Action.SelectionChanged(model().interestsList[2], true))
        until { model().interestsList.count { it.isSelected } == 2 }
        viewModel.doAction(Action.SelectionChanged(model().interestsList[2], false))
        until { model().interestsList.count { it.isSelected } == 1 }
        assertEquals(ContinueState.CONTINUE_AVAILABLE, model().continueState)

        viewModel.doAction(Action.ContinueClicked)
        until { server.state.userInterests[me] != null }
        assertEquals(listOf(2L), server.state.userInterests[me])
        until { flags.heartPrefs.getBoolean("interests_was_shown", false) }
    }
}
