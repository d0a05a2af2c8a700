package com.welvono.features.editor

import com.welvono.app.TagsInteractorImpl
import com.welvono.app.TagsRepository2
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Tags
import com.welvono.stubs.server.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Hashtag suggestions for a description come from Tags.getTagsByFilter. */
@RunWith(RobolectricTestRunner::class)
class HashtagSearchTest {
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

    private fun tags() = TagsInteractorImpl(
        TagsRepository2(Tags(DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient("PROD")))
    )

    @Test
    fun suggestionsAreTheBackendsTagsForTheTypedText() = runBlocking {
        val author = server.state.newUser("+70000000201", false).id
        server.state.addContent(author, "one", listOf("dance", "music"))
        server.state.addContent(author, "two", listOf("dancehall"))

        val found = tags().getTagsByFilter("dan").getOrThrow()

        assertEquals(listOf("dance", "dancehall"), found.map { it.name })
        assertEquals("dan", server.requests.last().query["name"])
    }
}
