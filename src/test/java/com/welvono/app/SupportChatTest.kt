package com.welvono.app

import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.welvono.features.profile.support.SupportViewModel
import com.welvono.features.profile.support.database.Database
import com.welvono.stubs.server.ChatStubServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.eltebex.chat_sdk.EltebexChatSdk
import ru.eltebex.chat_sdk.entity.EltebexFileInfo
import ru.eltebex.chat_sdk.entity.EltebexOfflineFormSettings

@RunWith(RobolectricTestRunner::class)
class SupportChatTest {
    private lateinit var server: ChatStubServer
    private val http = OkHttpClient()

    @Before
    fun startServer() {
        server = ChatStubServer.start()
        System.setProperty("eltebex.chat.url", server.url)
    }

    @After
    fun stopServer() {
        EltebexChatSdk.release(true)
        server.stop()
        System.clearProperty("eltebex.chat.url")
    }

    /**
     * The chat screen as SupportActivity opens it: the profile reaches SupportViewModel, its
     * Loaded state goes through ChatSetup into the SDK's ToolbarFragment.
     */
    private fun openChat(clientId: String): ToolbarFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val profiles = CurrentProfileRepository(activity)
        val viewModel = SupportViewModel(profiles)
        kotlinx.coroutines.runBlocking {
            profiles.update(ProfileChips("", 0, 0, 0, "", clientId.toLong(), "Name", "nick$clientId", mention = null,
                countReactionOriginal = 0, countReactionAnswer = 0, countAnswerOriginal = 0, countMyOriginal = 0))
        }
        waitFor { viewModel.state.value is SupportViewModel.UiState.Loaded }
        val loaded = viewModel.state.value as SupportViewModel.UiState.Loaded
        assertEquals("" to "nick$clientId", loaded.userAvatar to loaded.userNickname)
        ChatSetup.configure(loaded.userNickname, activity, loaded.userAvatar, loaded.id.toString())
        val fragment = ToolbarFragment()
        fragment.arguments = Bundle().apply { putParcelable("chatConfigurationKey", EltebexChatSdk.requireConfiguration()) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, ToolbarFragment::class.java.name).commitNow()
        waitFor { fragment.statusView.text == "CONNECTED" }
        return fragment
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    private fun operator(method: String, path: String, json: String? = null): String {
        val body = json?.toRequestBody("application/json".toMediaType())
        return http.newCall(Request.Builder().url(server.url + path).method(method, body).build()).execute().use { it.body!!.string() }
    }

    private fun ToolbarFragment.texts() = messagesView.children.map { (it as TextView).text.toString() }.toList()

    @Test
    fun messageReachesServerAndOnlineOperatorsReplyShows() {
        val chat = openChat("42")
        operator("POST", "/operator/online", """{"companyId":"YOUR_COMPANY_ID","name":"Anna","online":true}""")
        chat.inputView.setText("Hello")
        chat.sendView.performClick()
        waitFor { operator("GET", "/operator/messages?clientAdditionalId=42").contains("\"text\":\"Hello\"") }

        // An operator who is not online can't answer; an online one can, and the answer shows.
        assertTrue(operator("POST", "/operator/messages", """{"clientAdditionalId":"42","name":"Bob","text":"Hi"}""").contains("not online"))
        operator("POST", "/operator/messages", """{"clientAdditionalId":"42","name":"Anna","text":"How can I help?"}""")
        waitFor { chat.texts() == listOf("You: Hello", "Anna: How can I help?") }
    }

    @Test
    fun attachedFileIsSentWithTheMessageAndReachesTheOperator() {
        val chat = openChat("11")
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "note.txt").apply { writeText("hello file") }
        val messages = androidx.lifecycle.ViewModelProvider(chat)[MessagesViewModel::class.java]
        messages.attachFile(EltebexFileInfo("note.txt", file.length(), android.net.Uri.fromFile(file).toString()))
        waitFor { chat.attachedView.childCount == 1 }
        chat.sendView.performClick()
        waitFor { chat.texts() == listOf("You: note.txt") && chat.attachedView.childCount == 0 }
        waitFor { operator("GET", "/operator/messages?clientAdditionalId=11").contains("note.txt") }
        val sent = com.google.gson.JsonParser.parseString(operator("GET", "/operator/messages?clientAdditionalId=11")).asJsonArray[0].asJsonObject
        val url = sent.getAsJsonObject("file").get("content").asString
        assertEquals("hello file", http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() })
    }

    @Test
    fun offlineFormWithEmptyRequiredFieldIsRefused() {
        val chat = openChat("7")
        waitFor { (chat.formView.getChildAt(0) as? RecyclerView)?.childCount == 3 }
        val fields = (chat.formView.getChildAt(0) as RecyclerView).children.map { it as TextInputLayout }.toList()
        val send = chat.formView.children.filterIsInstance<Button>().single()
        fields[1].editText!!.setText("kate@example.org")
        fields[2].editText!!.setText("Call me")
        send.performClick()
        waitFor { fields[0].error != null }
        assertEquals(listOf("Fill in this field", null, null), fields.map { it.error?.toString() })
        assertTrue(server.offlineForms.isEmpty())

        fields[0].editText!!.setText("Kate")
        send.performClick()
        waitFor { server.offlineForms.size == 1 }
        assertEquals("kate@example.org", server.offlineForms[0].getAsJsonObject("values").get("email").asString)
    }

    @Test
    fun serverRefusesAFormMissingARequiredField() {
        openChat("8")
        val form = ActionQueue(ChatSession.current!!, EltebexOfflineFormSettings.WorkType.ENABLED_WHEN_OFFLINE)
        form.send(mapOf("name" to "Kate", "email" to " ", "message" to "Hi"))
        waitFor { form.state.value.sendStatus == ActionQueue.SendStatus.FAILED_TO_SEND }
        assertTrue(server.offlineForms.isEmpty())
    }

    @Test
    fun chatHistoryComesBackForTheSameClient() {
        openChat("9").apply { inputView.setText("First"); sendView.performClick() }
        waitFor { operator("GET", "/operator/messages?clientAdditionalId=9").contains("First") }
        EltebexChatSdk.release(true)
        val again = openChat("9")
        waitFor { again.texts() == listOf("You: First") }
    }

    @Test
    fun settingIsStoredOncePerUserInRoom() {
        val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java, "EltebexUserSettings")
            .allowMainThreadQueries().build()
        val dao = database.dao
        assertNull(dao.getSetting(5))
        dao.insertSetting(UserSetting(5, 0))
        // A second row for the same user is refused, as EltebexNotificationManager expects.
        try {
            dao.insertSetting(UserSetting(5, 10))
            fail("duplicate inserted")
        } catch (expected: android.database.sqlite.SQLiteConstraintException) {
        }
        dao.updateSetting(UserSetting(5, 1200))
        assertEquals(UserSetting(5, 1200), dao.getSetting(5))
        database.close()
    }
}
