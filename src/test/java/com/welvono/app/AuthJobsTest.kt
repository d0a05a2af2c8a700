package com.welvono.app

import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import com.welvono.features.auth.presentation.code.AuthCodeFragment
import com.welvono.features.auth.presentation.code.AuthCodeViewModel
import com.welvono.features.auth.presentation.login.LoginFragment
import com.welvono.modules.network.ToESNError
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Authentication
import com.welvono.platform.services.apis.Authorization
import com.welvono.platform.services.apis.AuthorizationDevice
import com.welvono.platform.services.apis.EventManager
import com.welvono.platform.services.apis.Users
import com.welvono.modules.validate.nickname.domain.ValidateNicknameUseCase
import com.welvono.platform.stdlib.ChipsResourceResolver
import com.welvono.platform.stdlib.DeviceInstanceIdRepository
import com.welvono.platform.stdlib.authorization
import com.welvono.stubs.server.StubServer
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Proxy
import java.time.Duration
import kotlin.concurrent.thread

/** Jobs 1, 2, 4, 5 and 6 of the auth area: the screens' view models as their component builds them, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthJobsTest.App::class)
class AuthJobsTest {
    /** Keeps the auth screens' component for them, as MainApp does in the app. */
    class App : Application(), ScopedViewModels {
        var component: AuthComponent? = null
        @Suppress("UNCHECKED_CAST")
        override fun <T : PreviewEngine> get(cls: Class<T>): T = component as T
        override fun <T : PreviewEngine> remove(cls: Class<T>) {}
        override fun clear() {}
    }

    private lateinit var server: StubServer
    private val context: Application = RuntimeEnvironment.getApplication()
    private val store by lazy { AuthStore(context) }
    private val devices by lazy { DeviceInstanceIdRepository(context) }
    private val deviceId by lazy { runBlocking { devices.getId().orEmpty() } }
    private val token = SessionAccessToken()
    /** What the auth flow was asked to open, in order. */
    private val opened = mutableListOf<String>()
    private val navigator = object : AuthNavigator {
        override fun onCancel() { opened += "close" }
        override fun onComplete() { opened += "nickname" }
        override fun onError(error: String) { opened += "code:$error" }
        override fun onStart() { opened += "back" }
        override fun onStop() { opened += "login" }
    }
    private val mainNavigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MainNavigator::class.java)) { _, m, _ ->
        opened += m.name
    } as MainNavigator

    @Before
    fun start() {
        server = StubServer.start()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        System.setProperty("chips.server.PROD", server.url)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("chips.server.PROD")
    }

    private fun client(authenticator: Authenticator? = null) = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "ru"))
        .createDefaultOkHttpClient("PROD", authenticator, listOf(Interceptor { it.proceed(it.request().authorization(token.token)) }))

    private val anonymousAuth by lazy { AnonymousAuthRepository(Authentication(client()), devices) }
    private val configs by lazy { ConfigsDataSource(client(), client(), store) }
    private val loggers by lazy {
        val info = AnalyticsAppInfo(false, "com.welvono.app", "1.29", "186888", "Pixel", "15", "", "", "", "", "", "", "", "", "ctx-1")
        ChipsAnalyticsLoggers(context, info, AppContextRegistrar(EventManager(OkHttpClient())), AppInstanceIdRepository(context), devices)
    }
    private val authUseCase by lazy {
        AuthUseCaseImpl(AuthAnalytics(null), store, anonymousAuth, RegisterDeviceUseCase(store, DeviceRegistrar(AuthorizationDevice(client())), devices, token),
            FeatureToggle(configs, context), token, loggers, devices)
    }
    private val completed by lazy { AuthCompletedInteractor(navigator) }
    /** The auth screens' component, over the same parts. */
    private val screens by lazy {
        val resources = ChipsResourceResolver(context)
        AuthScreensComponent(AuthAnalytics(null), OnboardingAnalytics(null), anonymousAuth, authUseCase, store, FeatureToggle(configs, context),
            configs, AppStartUseCase(AppStartInfoHolder(startStore)), navigator, completed, CreateNicknameInteractor(store, Users(client())),
            ValidateNicknameUseCase(AuthAnalytics(null), UserApiRepository(Users(client()), ToESNError(Gson())), resources), resources)
    }
    private val startStore by lazy {
        DataStoreFactory.create(object : Serializer<AppStartRecord> {
            override val defaultValue = AppStartRecord()
            override suspend fun readFrom(input: InputStream) = defaultValue
            override suspend fun writeTo(t: AppStartRecord, output: OutputStream) {}
        }) { File(context.filesDir, "app_start") }
    }
    private val anonymousLogin by lazy { AnonymousLoginUseCaseImpl(devices, BasicAuthRepositoryImpl(Authentication(client())), store, token, loggers) }

    /** Runs the block off the main thread while the main looper turns, as the app's coroutines need. */
    private fun <T> onDevice(block: suspend () -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching { runBlocking { block() } } }
        until { result != null }
        return result!!.getOrThrow()
    }

    private fun until(done: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** A signed-in user as the SMS step leaves it: the stored user and tokens, the access token set. */
    private fun signedIn(phone: String): Long {
        val me = server.state.newUser(phone, anonymous = false)
        val tokens = server.state.issueTokens(me.id)
        store.saveUser(AuthUser(me.id, false, "nick", phone, ""))
        store.saveToken(AuthTokens(tokens["refreshToken"] as String, null, deviceId, null))
        token.token = tokens["token"] as String
        return me.id
    }

    @Test
    fun phoneScreenAsksForTheCodeOnlyForAFullNumberWithTheEulaTicked() {
        (context as App).component = screens
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.welvono.platform.uikit.R.style.Theme_ESN_Chipz)
        val activity = controller.setup().get()
        val screen = LoginFragment().apply { arguments = bundleOf("wasLogout" to false) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val binding = screen.binding
        fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        binding.inputEditText.setText("900123456")
        binding.agreeCheckBox.isChecked = true
        idle()
        assertFalse(binding.secondaryButton.isEnabled)
        binding.inputEditText.setText("9001234567")
        idle()
        assertTrue(binding.secondaryButton.isEnabled)
        binding.secondaryButton.performClick()
        idle()

        until { opened.isNotEmpty() }
        assertEquals(listOf("code:79001234567"), opened)
        assertNotNull(server.state.smsCode("79001234567"))
    }

    @Test
    fun smsCodeSignsInOnlyWithTheCodeThatWasSentThenAsksANewUserForANickname() {
        val phone = "79001234568"
        val viewModel = AuthCodeFragment().also { screens.inject(it) }.viewModelFactory.create(AuthCodeViewModel::class.java)
        onDevice { anonymousLogin(); anonymousAuth.sendVerificationCode(phone) }
        fun act(action: AuthCodeViewModel.AuthAction) = viewModel.doAction(action).also { shadowOf(Looper.getMainLooper()).idle() }
        act(AuthCodeViewModel.PhoneInputAction(phone))

        act(AuthCodeViewModel.CodeChangedAction("000000"))
        act(AuthCodeViewModel.AuthorizeAction)
        until { viewModel.getCurrentState() is AuthCodeViewModel.ErrorState }
        assertTrue(store.isAnonymous())

        act(AuthCodeViewModel.CodeChangedAction(server.state.smsCode(phone)!!))
        act(AuthCodeViewModel.AuthorizeAction)
        until { opened.isNotEmpty() }
        assertEquals(listOf("nickname"), opened)
        val user = store.getUser()!!
        assertFalse(user.anonymous)
        assertEquals(phone, server.state.user(user.id).phone)
        assertEquals(user.id, server.state.userForToken(token.token))
        assertEquals(user.id, server.state.devices[deviceId])
    }

    @Test
    fun guestActionOpensTheSignInAndRunsOnceSignedIn() {
        val gate = AuthFlowController(store, navigator, completed, mainNavigator)
        var likes = 0
        onDevice { anonymousLogin() }

        onDevice { gate.authenticate({ likes++ }, {}, true) }
        assertEquals(0, likes)
        assertEquals(listOf("showAuthDialogKind0"), opened)

        signedIn("79001234569")
        onDevice { completed() }
        assertEquals(1, likes)
        onDevice { gate.authenticate({ likes++ }, {}, true) }
        assertEquals(2, likes)
        assertEquals(listOf("showAuthDialogKind0", "close"), opened)
    }

    private fun logoutUseCase(forceLogout: ForceLogout, scopes: ScopedViewModels): LogoutUseCase {
        return LogoutUseCase(store, LogoutInteractor(Authentication(client()), Authorization(client())), forceLogout,
            AppContextUuidRepository(context), devices, AppStartUseCase(AppStartInfoHolder(startStore)), anonymousLogin, token, scopes)
    }

    @Test
    fun expiredTokenIsRefreshedAndTheRequestRetried() {
        val me = signedIn("79001234570")
        val refresh = RefreshTokenUseCaseImpl(store, devices, token, anonymousLogin, BasicAuthRepositoryImpl(Authentication(client())), loggers)
        val users = Users(client(TokenAuthenticator(store, logoutUseCase(AppForceLogoutUseCase(), NoScopes), token, refresh)))
        val oldToken = token.token
        val oldRefresh = store.getToken()!!.refreshToken
        server.state.expireTokens()

        assertEquals(me, onDevice { users.getUser() }.id)
        assertNotEquals(oldToken, token.token)
        assertNotEquals(oldRefresh, store.getToken()!!.refreshToken)
        assertEquals(1, server.requests.count { it.path == "/auth/refresh" })
    }

    private object NoScopes : ScopedViewModels {
        var cleared = 0
        override fun <T : PreviewEngine> get(cls: Class<T>): T = throw UnsupportedOperationException()
        override fun <T : PreviewEngine> remove(cls: Class<T>) {}
        override fun clear() { cleared++ }
    }

    @Test
    fun logoutDropsDeviceAndSessionThenSignsInAsGuest() {
        val me = signedIn("79001234571")
        server.state.devices[deviceId] = me
        val oldToken = token.token
        val forceLogout = AppForceLogoutUseCase()
        NoScopes.cleared = 0

        onDevice { logoutUseCase(forceLogout, NoScopes).logout(true) }

        assertTrue(server.state.devices.isEmpty())
        assertNull(server.state.userForToken(oldToken))
        assertTrue(store.isAnonymous())
        assertNotEquals(me, store.getUser()!!.id)
        assertEquals(1, NoScopes.cleared)
        assertEquals(true, forceLogout.loggedOut.value)
    }
}
