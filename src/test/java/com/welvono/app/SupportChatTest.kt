package com.welvono.app

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.welvono.features.profile.support.SupportActivity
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
import ru.eltebex.chat_gui.chat.messages.MessagesPage
import ru.eltebex.chat_gui.chat.offlineform.OfflineFormPage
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
     * Loaded state goes through ChatSetup into the SDK's ToolbarFragment, which shows its first page.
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
        waitFor { fragment.navController.currentDestination?.id != R.id.dest_loadingPage }
        return fragment
    }

    /** The company's offline form, and an operator online for it (none when null). */
    private fun company(workType: String, operator: String?, fields: String = NAME_EMAIL_MESSAGE) {
        operator("PUT", "/operator/settings", """{"companyId":"YOUR_COMPANY_ID","accountToken":"YOUR_ACCOUNT_TOKEN","offlineForm":{"workType":"$workType","fields":[$fields]}}""")
        if (operator != null) operator("POST", "/operator/online", """{"companyId":"YOUR_COMPANY_ID","name":"$operator","online":true}""")
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(1500) {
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

    private fun ToolbarFragment.page(): Fragment =
        (childFragmentManager.findFragmentById(R.id.l_pages) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    private fun ToolbarFragment.messages() = page() as MessagesPage

    /** The bubbles on screen, as "author: text". */
    private fun ToolbarFragment.texts() = messages().binding.recyclerView.children.mapNotNull { row ->
        row.findViewById<TextView>(R.id.tv_name)?.let { "${it.text}: ${row.findViewById<TextView>(R.id.tv_text).text}" }
    }.toList()

    private fun ToolbarFragment.send(text: String) = messages().binding.run {
        inputView.setText(text)
        sendView.performClick()
    }

    @Test
    fun messageReachesServerAndOnlineOperatorsReplyShows() {
        company("ENABLED_WHEN_OFFLINE", "Anna")
        val chat = openChat("42")
        assertEquals("Support chat", chat.toolbarViews.titleView.text)
        chat.send("Hello")
        waitFor { operator("GET", "/operator/messages?clientAdditionalId=42").contains("\"text\":\"Hello\"") }

        // An operator who is not online can't answer; an online one can, and the answer shows.
        assertTrue(operator("POST", "/operator/messages", """{"clientAdditionalId":"42","name":"Bob","text":"Hi"}""").contains("not online"))
        operator("POST", "/operator/messages", """{"clientAdditionalId":"42","name":"Anna","text":"How can I help?"}""")
        waitFor { chat.texts() == listOf("You: Hello", "Anna: How can I help?") }
        assertTrue(chat.messages().binding.recyclerView.getChildAt(0).findViewById<TextView>(R.id.tv_date).text.isNotEmpty())
    }

    @Test
    fun attachedFileIsSentWithTheMessageAndReachesTheOperator() {
        company("DISABLED", null)
        val chat = openChat("11")
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "note.txt").apply { writeText("hello file") }
        chat.messagesViewModel.attachFile(EltebexFileInfo("note.txt", file.length(), android.net.Uri.fromFile(file).toString()))
        val attached = chat.messages().binding.attachedFiles
        waitFor { attached.childCount == 1 }
        chat.send("")
        waitFor { chat.texts() == listOf("You: note.txt") && attached.childCount == 0 }
        waitFor { operator("GET", "/operator/messages?clientAdditionalId=11").contains("note.txt") }
        val sent = com.google.gson.JsonParser.parseString(operator("GET", "/operator/messages?clientAdditionalId=11")).asJsonArray[0].asJsonObject
        val url = sent.getAsJsonObject("file").get("content").asString
        assertEquals("hello file", http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() })
    }

    @Test
    fun videoFromTheOperatorPlaysInItsBubble() {
        company("DISABLED", "Anna")
        val chat = openChat("12")
        operator("POST", "/operator/messages", """{"clientAdditionalId":"12","name":"Anna","file":{"name":"clip.mp4","size":3,"content":"${server.url}/chat/files/1"}}""")
        waitFor { chat.texts() == listOf("Anna: clip.mp4") }
        val bubble = chat.messages().binding.recyclerView.children.first { it.findViewById<View>(R.id.iv_play) != null }
        bubble.findViewById<View>(R.id.iv_play).performClick()
        waitFor { chat.playerController!!.exoPlayer.currentMediaItem != null }
        assertEquals("${server.url}/chat/files/1", chat.playerController!!.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(chat.playerController!!.videoView, bubble.findViewById<ViewGroup>(R.id.l_video_minimized).getChildAt(0))
    }

    @Test
    fun operatorsFormIsRefusedWithAnEmptyRequiredFieldThenSent() {
        company("DISABLED", "Anna")
        val chat = openChat("13")
        operator("POST", "/operator/messages", """{"clientAdditionalId":"13","name":"Anna","text":"Your order?","buttons":[{"id":"b1","name":"Later"}],
            "form":{"fields":[{"type":"text","id":"order","name":"Order","required":true},{"type":"checkbox","id":"agree","name":"I agree","required":true}]}}""")
        val forms = { chat.messages().binding.recyclerView.children.mapNotNull { it.findViewById<RecyclerView>(R.id.rv_form) }.filter { it.isShown } }
        // The form's button, its two fields, then the agent's button.
        waitFor { forms().any { it.childCount == 4 && it.getChildAt(0).findViewById<TextView>(R.id.tv_title).text == "Send" } }
        val form = { forms().single() }
        form().getChildAt(0).findViewById<View>(R.id.tv_title).performClick()
        waitFor { (chat.messagesViewModel.context.value as MessagesViewModel.FormStateEvent).forms.values.single().fields.all { it.hasError } }
        assertTrue(server.filledForms.isEmpty())

        form().getChildAt(1).findViewById<android.widget.EditText>(R.id.et_text).setText("A-17")
        form().getChildAt(2).findViewById<View>(R.id.iv_checked).performClick()
        waitFor { form().getChildAt(0).findViewById<TextView>(R.id.tv_title).isClickable }
        form().getChildAt(0).findViewById<View>(R.id.tv_title).performClick()
        waitFor { form().getChildAt(0).findViewById<TextView>(R.id.tv_title).text == "Sent" }
        assertEquals("""{"order":"A-17","agree":"true"}""", server.filledForms.single().get("values").toString())

        // The agent's button answers with its name.
        form().getChildAt(3).findViewById<View>(R.id.tv_title).performClick()
        waitFor { chat.texts().last() == "You: Later" }
    }

    @Test
    fun offlineFormWithEmptyRequiredFieldIsRefused() {
        company("ENABLED_WHEN_OFFLINE", null, NAME_EMAIL_MESSAGE + """,{"key":"topic","name":"Topic","required":false,"items":["Payments","Videos"]}""")
        val chat = openChat("7")
        val page = chat.page() as OfflineFormPage
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_fields)
        waitFor { list.childCount == 4 }
        val fields = list.children.take(3).map { it as TextInputLayout }.toList()
        fields[1].editText!!.setText("kate@example.org")
        fields[2].editText!!.setText("Call me")
        val send = page.requireView().findViewById<View>(R.id.tv_send)
        send.performClick()
        waitFor { fields[0].error != null }
        assertEquals(listOf("Fill in this field", null, null), fields.map { it.error?.toString() })
        assertTrue(server.offlineForms.isEmpty())

        // The list field opens its selector page; a choice there goes back into the form.
        list.getChildAt(3).findViewById<View>(R.id.l_clickable).performClick()
        waitFor { chat.navController.currentDestination?.id == R.id.dest_offlineFormSelectorPage }
        val choices = chat.page().requireView() as RecyclerView
        waitFor { choices.childCount == 3 }
        choices.getChildAt(2).performClick()
        chat.navController.popBackStack()
        waitFor { chat.navController.currentDestination?.id == R.id.dest_offlineFormPage }

        val form = (chat.page() as OfflineFormPage).requireView()
        val again = form.findViewById<RecyclerView>(R.id.rv_fields)
        waitFor { again.childCount == 4 }
        (again.getChildAt(0) as TextInputLayout).editText!!.setText("Kate")
        form.findViewById<View>(R.id.tv_send).performClick()
        waitFor { server.offlineForms.size == 1 }
        val values = server.offlineForms[0].getAsJsonObject("values")
        assertEquals("kate@example.org" to "Videos", values.get("email").asString to values.get("topic").asString)
        // The sent form is confirmed in the SDK's success dialog, which its button closes.
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog() is OfflineFormSuccessDialog }
        val success = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        success.findViewById<View>(R.id.tv_close).performClick()
        waitFor { !success.isShowing }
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
        company("DISABLED", null)
        openChat("9").send("First")
        waitFor { operator("GET", "/operator/messages?clientAdditionalId=9").contains("First") }
        EltebexChatSdk.release(true)
        val again = openChat("9")
        waitFor { again.texts() == listOf("You: First") }
    }

    @Test
    fun operatorsReplyRaisesANotificationThatOpensTheChat() {
        company("DISABLED", "Anna")
        val app = RuntimeEnvironment.getApplication()
        val profiles = CurrentProfileRepository(app)
        kotlinx.coroutines.runBlocking {
            profiles.update(ProfileChips("", 0, 0, 0, "", 77, "Name", "nick77", mention = null,
                countReactionOriginal = 0, countReactionAnswer = 0, countAnswerOriginal = 0, countMyOriginal = 0))
        }
        EltebexNotificationManager(app, profiles).initialize()
        val settings = Room.databaseBuilder(app, Database::class.java, "EltebexUserSettings").allowMainThreadQueries().build().dao
        // The first model only stores the user's row; the client's own message then raises nothing.
        waitFor { settings.getSetting(77) != null }
        EltebexChatSdk.requireInstance().sendMessage("Hello")
        val sent = { (EltebexChatSdk.requireInstance().model.messages.lastOrNull() as? ru.eltebex.chat_sdk.entity.EltebexMessageClientText)
            ?.takeIf { it.status == ru.eltebex.chat_sdk.entity.EltebexMessageStatus.SENT } }
        waitFor { sent()?.let { settings.getSetting(77)!!.lastSeenMessageAt == it.createdAt.timeInMillis } == true }
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        assertTrue(notifications.allNotifications.isEmpty())

        operator("POST", "/operator/messages", """{"clientAdditionalId":"77","name":"Anna","text":"How can\nI help?"}""")
        waitFor { notifications.allNotifications.isNotEmpty() }
        val shown = shadowOf(notifications.allNotifications.single())
        assertEquals("Anna" to "How can\nI help?", shown.contentTitle.toString() to shown.contentText.toString())
        assertEquals(SupportActivity::class.java.name, shadowOf(notifications.allNotifications.single().contentIntent).savedIntent.component!!.className)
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

    private companion object {
        const val NAME_EMAIL_MESSAGE = """{"key":"name","name":"Name","required":true,"items":[]},{"key":"email","name":"Email","required":true,"items":[]},
            {"key":"message","name":"Message","required":true,"items":[]}"""
    }
}
