package com.welvono.features.publish

import com.welvono.app.ThemeRepositoryImpl
import com.welvono.app.ThreadSubjectModel
import com.welvono.app.ThreadSubjectStore
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Themes
import com.welvono.stubs.server.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Thread subjects for a post: the list comes from Themes, the choice stays until cleared. */
@RunWith(RobolectricTestRunner::class)
class ThreadSubjectsTest {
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

    private fun subjects() = ThreadSubjectStore(
        ThemeRepositoryImpl(Themes(DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient("PROD")))
    )

    @Test
    fun subjectsComeFromTheBackendAndTheChoiceIsKeptUntilCleared() = runBlocking {
        server.state.themes += 3L to "Music"
        server.state.themes += 5L to "Sport"
        val useCase = subjects()

        val list = useCase.getThreadSubjectsList().getOrThrow()
        assertEquals(listOf(ThreadSubjectModel(3L, "Music"), ThreadSubjectModel(5L, "Sport")), list)
        assertEquals("/themes", server.requests.last().path)

        useCase.set(list[1])
        useCase.reset()
        assertEquals(5L, useCase.get()?.id)
        useCase.clear()
        assertNull(useCase.get())
    }

    @Test
    fun aBackendFailureIsAFailedResultNotAThrow() = runBlocking {
        server.stop()
        val result = subjects().getThreadSubjectsList()
        server = StubServer.start()
        assertTrue(result.isFailure)
    }
}
