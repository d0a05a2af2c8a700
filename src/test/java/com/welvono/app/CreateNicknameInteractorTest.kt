package com.welvono.app

import android.content.Context
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Users
import com.welvono.platform.stdlib.authorization
import com.welvono.stubs.server.StubServer
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 3 (create nickname): Users.createUser, and the stored session takes the nickname only on success. */
@RunWith(RobolectricTestRunner::class)
class CreateNicknameInteractorTest {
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

    private fun users(userId: Long): Users {
        val token = server.state.issueTokens(userId)["token"] as String
        return Users(DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "ru")).createDefaultOkHttpClient(
            "PROD", interceptors = listOf(Interceptor { it.proceed(it.request().authorization(token)) })))
    }

    @Test
    fun nicknameIsStoredOnlyWhenTheBackendTakesIt() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        server.state.newUser("+79000000001", anonymous = false).nickName = "taken"
        val me = server.state.newUser("+79000000002", anonymous = false)
        val store = AuthStore(context).apply { saveUser(AuthUser(me.id, false, "id123456", "+79000000002", "")) }
        val interactor = CreateNicknameInteractor(store, users(me.id))

        assertTrue(interactor.createUser("taken").isFailure)
        assertEquals("id123456", store.getUser()!!.nickName)

        assertTrue(interactor.createUser("new_nick").isSuccess)
        assertEquals("new_nick", store.getUser()!!.nickName)
        assertEquals("new_nick", server.state.user(me.id).nickName)
        assertEquals("/users", server.requests.last().path)
    }
}
