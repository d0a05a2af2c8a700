package com.welvono.app

import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.welvono.chipz.ui.AppDriver
import com.welvono.chipz.ui.AuthFlowDialogFragment
import com.welvono.features.auth.presentation.code.AuthCodeFragment
import com.welvono.features.auth.presentation.createnickname.CreateNicknameFragment
import com.welvono.features.auth.presentation.login.LoginFragment
import com.welvono.features.notifications.presentation.NotificationFragment
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.modules.complaint.ui.BlockUserBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.ObjectOutputStream
import java.time.Duration
import java.time.OffsetDateTime

/** The auth jobs from the program's start: the guest's sign-in prompt, the phone login, the nickname, refresh and logout. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    /** A guest opens the activity tab, which asks to sign in; the phone is typed after the mask's +7. */
    private fun AppDriver.askToSignIn() = launch().let { tabs()!!.selectTab(R.id.activity) }

    private fun AppDriver.typePhone(digits: String, eula: Boolean): LoginFragment {
        return waitForFragment<LoginFragment>().apply {
            binding.inputEditText.setText(digits)
            if (eula) binding.agreeCheckBox.isChecked = true
            idle()
        }
    }

    private fun AppDriver.typeCode(code: () -> String?) = waitForFragment<AuthCodeFragment>().apply {
        binding.codeEditText.setText(code())
        idle()
        binding.nextBtn.performClick()
    }

    @Test
    fun guestSignsInByPhoneCodeAndNickname() = AppDriver.run {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        askToSignIn()
        typePhone("9001234567", eula = true).binding.secondaryButton.performClick()
        typeCode { server.state.smsCode("79001234567") }
        val nickname = waitForFragment<CreateNicknameFragment>()
        val me = AuthStore(app).getUser()!!
        assertFalse(me.anonymous)
        assertEquals("79001234567", server.state.user(me.id).phone)
        waitFor { server.state.devices["device-1"] == me.id }

        nickname.binding.nicknameEditText.setText("@neo_one")
        waitFor { nickname.binding.nextBtn.isEnabled }
        nickname.binding.nextBtn.performClick()
        // The prompt closes and the activity tab it stood for opens.
        waitFor { fragments().none { it is AuthFlowDialogFragment } && fragments().any { it is NotificationFragment } }
        assertEquals("neo_one", server.state.user(me.id).nickName)
        assertEquals("neo_one", AuthStore(app).getUser()!!.nickName)
    }

    /** An empty app-start record in no_backup (a write cut short) is replaced, and the phone login goes on to the nickname. */
    @Test
    fun anEmptyAppStartRecordDoesNotStopThePhoneLogin() = AppDriver.run {
        File(app.noBackupFilesDir, "app.start").createNewFile()
        askToSignIn()
        typePhone("9001234567", eula = true).binding.secondaryButton.performClick()
        typeCode { server.state.smsCode("79001234567") }
        waitForFragment<CreateNicknameFragment>()
    }

    @Test
    fun shortPhoneUntickedEulaAndWrongCodeAreRefusedTheCodeIsResentAndThePromptCloses() = AppDriver.run {
        askToSignIn()
        assertFalse(typePhone("9001234567", eula = false).binding.secondaryButton.isEnabled)
        assertFalse(typePhone("900123456", eula = true).binding.secondaryButton.isEnabled)
        typePhone("9001234567", eula = true).binding.secondaryButton.performClick()
        val code = typeCode { "000000" }
        waitFor { code.binding.codeInputLayout.error != null }
        assertTrue(AuthStore(app).isAnonymous())
        assertTrue(fragments().none { it is CreateNicknameFragment })

        // Once the 30 s countdown ends, its resend link asks for a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        val text = code.binding.stateText
        fun links() = (text.text as? Spanned)?.getSpans(0, text.length(), ClickableSpan::class.java).orEmpty()
        waitFor { links().isNotEmpty() }
        links()[0].onClick(text)
        waitFor { server.requests.count { it.path == "/auth/sms-code" } == 2 }

        // Back leads to the phone screen, whose close ends the prompt; the guest stays a guest.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { fragments().any { it is LoginFragment && it.isResumed } }
        fragments().filterIsInstance<LoginFragment>().first { it.isResumed }.binding.primaryButton.performClick()
        waitFor { fragments().none { it is AuthFlowDialogFragment } }
        assertTrue(AuthStore(app).isAnonymous() && fragments().none { it is NotificationFragment })
    }

    /** Unticking the agreement after ticking it takes the consent back: the code can't be asked for. */
    @Test
    fun eulaUntickedAfterTickingRefusesTheCode() = AppDriver.run {
        askToSignIn()
        val login = typePhone("9001234567", eula = true)
        login.binding.agreeCheckBox.isChecked = false
        idle()
        assertFalse(login.binding.secondaryButton.isEnabled)
    }

    /** An expired access token is refreshed on the 401 and the request retried (TokenAuthenticator). */
    @Test
    fun expiredTokenIsRefreshedAndTheRequestRetried() = AppDriver.run {
        val me = signIn("neo")
        launch()
        server.state.user(me).nickName = "trinity"
        val refreshes = server.requests.count { it.path == "/auth/refresh" }
        server.state.expireTokens()
        val sent = server.requests.size
        tabs()!!.selectTab(R.id.profile)
        val profile = waitForFragment<ProfileFragment>()
        waitFor { profile.requireView().findViewById<android.widget.TextView>(R.id.nickname).text.toString() == "@trinity" }
        assertTrue(server.requests.count { it.path == "/auth/refresh" } > refreshes)
        // The tab's other request refused at the same time went through with the new token too.
        waitFor { server.requests.drop(sent).lastOrNull { it.path.endsWith("/threads") }?.userId == me }
    }

    /** A session left by an older version in no_backup/token.ser and user.ser is taken over at start (OldAuthResolver). */
    @Test
    fun legacySessionFilesAreTakenOverAtStart() = AppDriver.run {
        val user = AuthUser(server.state.newUser("+79001234567", anonymous = false).id, false, "nick", "+79001234567", "")
        val refresh = server.state.issueTokens(user.id)["refreshToken"] as String
        val files = listOf("token.ser", "user.ser").map { File(app.noBackupFilesDir, it) }
        ObjectOutputStream(files[0].outputStream()).use {
            EntrySerializer(OldAuthResolver.AuthTokens("access", refresh, OffsetDateTime.now().minusMinutes(1), "uuid-1", null), it)
        }
        ObjectOutputStream(files[1].outputStream()).use { AuthUserDeserializer(user, it) }
        launch()
        assertEquals(user, AuthStore(app).getUser())
        assertFalse(files.any { it.exists() })
        // The server took the migrated refresh token and issued a new one.
        assertNotEquals(refresh, AuthStore(app).getToken()!!.refreshToken)
    }

    @Test
    fun logoutFromTheProfileMenuEndsTheSessionAndOpensTheLogin() = AppDriver.run {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val me = signIn("neo")
        launch().let { tabs()!!.selectTab(R.id.profile) }
        val profile = waitForFragment<ProfileFragment>()
        waitFor { profile.popupMenu != null && server.state.devices["device-1"] == me }
        profile.binding.settingsBtn.performClick()
        profile.popupMenu!!.menu.performIdentifierAction(R.id.logout, 0)
        waitForFragment<BlockUserBottomSheet>().requireView().findViewById<View>(R.id.btnPositive).performClick()

        waitFor { fragments().any { it is LoginFragment } }
        assertNull(server.state.devices["device-1"])
        assertTrue(server.requests.any { it.path == "/authorization/logout" })
        // The session left is a new guest's.
        val guest = AuthStore(app).getUser()!!
        assertTrue(guest.anonymous)
        assertTrue(guest.id != me)
    }
}
