package com.welvono.features.editor

import com.welvono.app.MentionValidationInteractor
import com.welvono.app.MentionValidationRepositoryImpl
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Users
import com.welvono.stubs.server.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A mention sticker's "@nickname" is valid only when Users.getByNickname finds that user. */
@RunWith(RobolectricTestRunner::class)
class MentionCheckTest {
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

    @Test
    fun aKnownNicknameIsValidAndAnUnknownOneIsNot() = runBlocking {
        server.state.newUser("+70000000101", false).nickName = "alice"
        val client = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient("PROD")
        val check = MentionValidationInteractor(MentionValidationRepositoryImpl(Users(client)))

        assertTrue(check.checkUserExist("alice").getOrThrow())
        assertEquals("/users/nickname/alice", server.requests.last().path)
        assertFalse(check.checkUserExist("bob").getOrThrow())
    }
}
