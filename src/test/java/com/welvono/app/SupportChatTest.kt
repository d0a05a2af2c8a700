/*
 * Drives the support chat end to end under Robolectric. AppDriver signs a user in and opens the
 * profile tab, and the support menu item starts SupportActivity. The chat SDK's screens then talk
 * to a ChatStubServer whose URL is kept in the chat URL property for each test. The operator side
 * is played through plain HTTP calls: company sets the offline form and an online operator, and
 * operator posts or reads messages. Each test then waits in looper and real time for bubbles,
 * forms, notifications, or what the server received.
 */
package com.welvono.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import androidx.room.Room
import com.welvono.chipz.ui.AppDriver
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.profile.support.SupportActivity
import com.welvono.features.profile.support.database.Database
import com.welvono.stubs.server.ChatStubServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.eltebex.chat_gui.chat.loading.LoadingPage
import ru.eltebex.chat_gui.chat.messages.MessagesPage
import ru.eltebex.chat_gui.chat.offlineform.OfflineFormPage
import ru.eltebex.chat_sdk.EltebexChatSdk

@RunWith(RobolectricTestRunner::class)
class SupportChatTest {
    private lateinit var chatServer: ChatStubServer
    /**
     * A plain client with none of the app's interceptors. It is used only for the operator
     * endpoints and to download uploaded files.
     */
    private val http = OkHttpClient()

    @Before
    fun startServer() {
        // A chat that an earlier test's tabs set up (the SDK is one per process) goes first.
        EltebexChatSdk.release(true)
        chatServer = ChatStubServer.start()
        System.setProperty("eltebex.chat.url", chatServer.url)
    }

    @After
    fun stopServer() {
        // Released again afterwards, so the chat set up in this test does not carry over into the
        // next one in the same process.
        EltebexChatSdk.release(true)
        chatServer.stop()
        System.clearProperty("eltebex.chat.url")
    }

    /**
     * Opens the support chat as a signed-in user does: the profile tab's menu (SupportOpened) starts
     * SupportActivity, whose view model's Loaded state goes through ChatSetup into the SDK's
     * ToolbarFragment. Returns the user's id (the chat's client id) and the chat screen.
     */
    private fun AppDriver.openChat(): Pair<String, ToolbarFragment> {
        val id = signIn("neo")
        launch().let { tabs()!!.selectTab(R.id.profile) }
        val profile = waitForFragment<ProfileFragment>()
        // popupMenu stays null until the profile has set it up, so the click on settingsBtn waits
        // for it.
        waitFor { profile.popupMenu != null }
        profile.binding.settingsBtn.performClick()
        // The support item is triggered on the menu object rather than a shown popup; idle then
        // lets the resulting start reach the shadow activity.
        profile.popupMenu!!.menu.performIdentifierAction(R.id.support, 0)
        idle()
        // Robolectric does not launch a started activity by itself. The intent the tabs started is
        // taken from the shadow and built into a SupportActivity here.
        val support = Robolectric.buildActivity(SupportActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val chat = { support.supportFragmentManager.findFragmentByTag(ToolbarFragment::class.java.name) as ToolbarFragment? }
        // The first wait ends when navigation has left the loading destination, the second when
        // the shown page is no longer a LoadingPage. Only then does the returned fragment show its
        // real first page.
        waitLong { chat()?.navController?.currentDestination?.id.let { it != null && it != R.id.dest_loadingPage } }
        waitLong { chat()!!.page() !is LoadingPage }
        // Returned as a string because the operator endpoints take it as clientAdditionalId.
        return id.toString() to chat()!!
    }

    /** The chat answers over its socket in real time; a loaded machine took longer than 8 s, so this waits up to 30 s (the looper's clock moves with it, for the paused frames; without frames it stays, so that the times the client stamps agree with the server's). */
    private fun AppDriver.waitLong(frames: Boolean = true, condition: () -> Boolean) {
        // The condition is checked before any time passes, so one already met returns at once.
        // Otherwise 1500 rounds of at least 20 ms sleep give the 30 s.
        repeat(1500) { if (condition()) return; if (frames) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) else idle(); Thread.sleep(20) }
        // The failure message names the fragment classes shown at that moment.
        fail("timed out; now shown: ${fragments().map { it.javaClass.simpleName }}")
    }

    /** The company's offline form, and an operator online for it (none when null). */
    private fun company(workType: String, operator: String?, fields: String = NAME_EMAIL_MESSAGE) {
        // The settings carry fixed companyId and accountToken strings. workType and the field list
        // go into the offlineForm object, with fields placed inside its JSON array.
        operator("PUT", "/operator/settings", """{"companyId":"YOUR_COMPANY_ID","accountToken":"YOUR_ACCOUNT_TOKEN","offlineForm":{"workType":"$workType","fields":[$fields]}}""")
        // With no operator named, none is put online; with ENABLED_WHEN_OFFLINE, the offline-form
        // tests then expect the chat to open on OfflineFormPage.
        if (operator != null) operator("POST", "/operator/online", """{"companyId":"YOUR_COMPANY_ID","name":"$operator","online":true}""")
    }

    private fun operator(method: String, path: String, json: String? = null): String {
        val body = json?.toRequestBody("application/json".toMediaType())
        // Calls run synchronously, and use closes the response after its body is read as text. The
        // status code is not checked, so a refusal such as "not online" comes back the same way as
        // a success.
        return http.newCall(Request.Builder().url(chatServer.url + path).method(method, body).build()).execute().use { it.body!!.string() }
    }

    private fun ToolbarFragment.page(): Fragment =
        (childFragmentManager.findFragmentById(R.id.l_pages) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    private fun ToolbarFragment.messages() = page() as MessagesPage

    /** The bubbles on screen, as "author: text". */
    private fun ToolbarFragment.texts() = messages().binding.recyclerView.children.mapNotNull { row ->
        row.findViewById<TextView>(R.id.tv_name)?.let { "${it.text}: ${row.findViewById<TextView>(R.id.tv_text).text}" }
    }.toList()

    private fun ToolbarFragment.send(text: String) = messages().binding.run {
        // Text goes into the input view and is sent by clicking the send view, as a user would.
        inputView.setText(text)
        sendView.performClick()
    }

    @Test
    fun messageReachesServerAndOnlineOperatorsReplyShows() = AppDriver.run {
        company("ENABLED_WHEN_OFFLINE", "Anna")
        val (id, chat) = openChat()
        assertEquals("Support chat", chat.toolbarViews.titleView.text)
        chat.send("Hello")
        // Waits until the server lists a message with this text for this client.
        waitLong { operator("GET", "/operator/messages?clientAdditionalId=$id").contains("\"text\":\"Hello\"") }

        // An operator who is not online can't answer; an online one can, and the answer shows.
        assertTrue(operator("POST", "/operator/messages", """{"clientAdditionalId":"$id","name":"Bob","text":"Hi"}""").contains("not online"))
        operator("POST", "/operator/messages", """{"clientAdditionalId":"$id","name":"Anna","text":"How can I help?"}""")
        waitLong { chat.texts() == listOf("You: Hello", "Anna: How can I help?") }
        // The first bubble's date view must show some text.
        assertTrue(chat.messages().binding.recyclerView.getChildAt(0).findViewById<TextView>(R.id.tv_date).text.isNotEmpty())
    }

    @Test
    fun attachedFileIsSentWithTheMessageAndReachesTheOperator() = AppDriver.run {
        company("DISABLED", null)
        val (id, chat) = openChat()
        // The file sits in the app's cache directory, where a file Uri can point at it.
        val file = java.io.File(app.cacheDir, "note.txt").apply { writeText("hello file") }
        // The attach button opens the SDK's attachment dialog; its "files" option opens the system picker.
        chat.messages().binding.attachView.performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as AttachmentDialog).findViewById<View>(R.id.l_storage)!!.performClick()
        val picker = shadowOf(chat.requireActivity())
        // The picker's request is answered on the shadow activity with RESULT_OK and the file's
        // Uri as its data, as a system picker would return it.
        picker.receiveResult(picker.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
        val attached = chat.messages().binding.attachedFiles
        // The file must show as one attached item before sending.
        waitLong { attached.childCount == 1 }
        // Sent with empty text, so the message carries only the file. The bubble then shows the
        // file name and the attachment row clears.
        chat.send("")
        waitLong { chat.texts() == listOf("You: note.txt") && attached.childCount == 0 }
        waitLong { operator("GET", "/operator/messages?clientAdditionalId=$id").contains("note.txt") }
        // The first stored message of this client is the file one. Its file.content URL must serve
        // back the file's text.
        val sent = com.google.gson.JsonParser.parseString(operator("GET", "/operator/messages?clientAdditionalId=$id")).asJsonArray[0].asJsonObject
        val url = sent.getAsJsonObject("file").get("content").asString
        assertEquals("hello file", http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() })
    }

    @Test
    fun videoFromTheOperatorPlaysInItsBubble() = AppDriver.run {
        company("DISABLED", "Anna")
        val (id, chat) = openChat()
        // The operator's message holds only an mp4 file whose content URL points back at the chat
        // server.
        operator("POST", "/operator/messages", """{"clientAdditionalId":"$id","name":"Anna","file":{"name":"clip.mp4","size":3,"content":"${chatServer.url}/chat/files/1"}}""")
        waitLong { chat.texts() == listOf("Anna: clip.mp4") }
        // The video bubble is the row that has a play icon.
        val bubble = chat.messages().binding.recyclerView.children.first { it.findViewById<View>(R.id.iv_play) != null }
        bubble.findViewById<View>(R.id.iv_play).performClick()
        // Play must load that URL into the chat's player and move the player's video view into the
        // bubble's minimized video container.
        waitLong { chat.playerController!!.exoPlayer.currentMediaItem != null }
        assertEquals("${chatServer.url}/chat/files/1", chat.playerController!!.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(chat.playerController!!.videoView, bubble.findViewById<ViewGroup>(R.id.l_video_minimized).getChildAt(0))
    }

    @Test
    fun operatorsFormIsRefusedWithAnEmptyRequiredFieldThenSent() = AppDriver.run {
        company("DISABLED", "Anna")
        val (id, chat) = openChat()
        // An operator message with one button and a form of two required fields, a text field and
        // a checkbox.
        operator("POST", "/operator/messages", """{"clientAdditionalId":"$id","name":"Anna","text":"Your order?","buttons":[{"id":"b1","name":"Later"}],
            "form":{"fields":[{"type":"text","id":"order","name":"Order","required":true},{"type":"checkbox","id":"agree","name":"I agree","required":true}]}}""")
        // Collects the form lists of the bubbles that are shown.
        val forms = { chat.messages().binding.recyclerView.children.mapNotNull { it.findViewById<RecyclerView>(R.id.rv_form) }.filter { it.isShown } }
        // The form's button, its two fields, then the agent's button.
        waitLong { forms().any { it.childCount == 4 && it.getChildAt(0).findViewById<TextView>(R.id.tv_title).text == "Send" } }
        val form = { forms().single() }
        // Pressing the form's Send with both fields empty must mark every field with an error in
        // the view model's FormStateEvent and send nothing to the server.
        form().getChildAt(0).findViewById<View>(R.id.tv_title).performClick()
        waitLong { (chat.messagesViewModel.context.value as MessagesViewModel.FormStateEvent).forms.values.single().fields.all { it.hasError } }
        assertTrue(chatServer.filledForms.isEmpty())

        form().getChildAt(1).findViewById<android.widget.EditText>(R.id.et_text).setText("A-17")
        form().getChildAt(2).findViewById<View>(R.id.iv_checked).performClick()
        // After the fields change, the Send button is waited on until it is clickable again before
        // the second press.
        waitLong { form().getChildAt(0).findViewById<TextView>(R.id.tv_title).isClickable }
        form().getChildAt(0).findViewById<View>(R.id.tv_title).performClick()
        waitLong { form().getChildAt(0).findViewById<TextView>(R.id.tv_title).text == "Sent" }
        // The checkbox value reaches the server as the string "true", next to the text field's
        // value.
        assertEquals("""{"order":"A-17","agree":"true"}""", chatServer.filledForms.single().get("values").toString())

        // The agent's button answers with its name.
        form().getChildAt(3).findViewById<View>(R.id.tv_title).performClick()
        // The button's name is sent as the user's own message.
        waitLong { chat.texts().last() == "You: Later" }
    }

    @Test
    fun offlineFormWithEmptyRequiredFieldIsRefused() = AppDriver.run {
        // A fourth, optional list field with two items follows the three required fields.
        company("ENABLED_WHEN_OFFLINE", null, NAME_EMAIL_MESSAGE + """,{"key":"topic","name":"Topic","required":false,"items":["Payments","Videos"]}""")
        val chat = openChat().second
        val page = chat.page() as OfflineFormPage
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_fields)
        // Four rows: the three text fields and the list field.
        waitLong { list.childCount == 4 }
        val fields = list.children.take(3).map { it as TextInputLayout }.toList()
        fields[1].editText!!.setText("kate@example.org")
        // Name is left empty while email and message are filled.
        fields[2].editText!!.setText("Call me")
        val send = page.requireView().findViewById<View>(R.id.tv_send)
        send.performClick()
        // Sending is refused: only the name field shows the error, and the server receives no
        // form.
        waitLong { fields[0].error != null }
        assertEquals(listOf("Fill in this field", null, null), fields.map { it.error?.toString() })
        assertTrue(chatServer.offlineForms.isEmpty())

        // The list field opens its selector page; a choice there goes back into the form.
        list.getChildAt(3).findViewById<View>(R.id.l_clickable).performClick()
        waitLong { chat.navController.currentDestination?.id == R.id.dest_offlineFormSelectorPage }
        // The selector page shows as a RecyclerView; the third of its rows is the choice later
        // sent as the topic.
        waitLong { chat.page().view is RecyclerView }
        val choices = chat.page().requireView() as RecyclerView
        waitLong { choices.childCount == 3 }
        choices.getChildAt(2).performClick()
        // Going back rebuilds the form page, so its field list below is looked up again rather
        // than reused.
        chat.navController.popBackStack()
        waitLong { chat.navController.currentDestination?.id == R.id.dest_offlineFormPage }
        waitLong { chat.page() is OfflineFormPage }

        val form = (chat.page() as OfflineFormPage).requireView()
        val again = form.findViewById<RecyclerView>(R.id.rv_fields)
        waitLong { again.childCount == 4 }
        (again.getChildAt(0) as TextInputLayout).editText!!.setText("Kate")
        form.findViewById<View>(R.id.tv_send).performClick()
        // One form reaches the server. It keeps both the email typed before the page was left and
        // the topic chosen on the selector.
        waitLong { chatServer.offlineForms.size == 1 }
        val values = chatServer.offlineForms[0].getAsJsonObject("values")
        assertEquals("kate@example.org" to "Videos", values.get("email").asString to values.get("topic").asString)
        // The sent form is confirmed in the SDK's success dialog, which its button closes.
        waitLong { org.robolectric.shadows.ShadowDialog.getLatestDialog() is OfflineFormSuccessDialog }
        val success = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        success.findViewById<View>(R.id.tv_close).performClick()
        // Closing must dismiss the dialog.
        waitLong { !success.isShowing }
    }

    @Test
    fun operatorsReplyRaisesANotificationThatOpensTheChat() = AppDriver.run {
        company("DISABLED", "Anna")
        // The tabs start the chat's notification manager; it sets the chat up once the own profile has loaded.
        val id = signIn("neo")
        launch().let { tabs()!!.selectTab(R.id.profile) }
        // Opens the database file the chat's settings are kept in, with main-thread queries
        // allowed so the test can read rows directly.
        val settings = Room.databaseBuilder(app, Database::class.java, "EltebexUserSettings").allowMainThreadQueries().build().dao
        // The first model only stores the user's row; the client's own message then raises nothing.
        waitLong { settings.getSetting(id) != null }
        // Sent through the SDK instance, not the screen.
        EltebexChatSdk.requireInstance().sendMessage("Hello")
        // Gives the SDK's last message only when it is the client's own text and has reached SENT
        // status.
        val sent = { (EltebexChatSdk.requireInstance().model.messages.lastOrNull() as? ru.eltebex.chat_sdk.entity.EltebexMessageClientText)
            ?.takeIf { it.status == ru.eltebex.chat_sdk.entity.EltebexMessageStatus.SENT } }
        // The looper clock is not advanced here. The wait ends once the stored lastSeenMessageAt
        // equals that message's creation time, so it counts as seen before the operator replies.
        waitLong(frames = false) { sent()?.let { settings.getSetting(id)!!.lastSeenMessageAt == it.createdAt.timeInMillis } == true }
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        // The client's own message must raise no notification.
        assertTrue(notifications.allNotifications.isEmpty())

        // The reply holds a newline, which must reach the notification text unchanged.
        operator("POST", "/operator/messages", """{"clientAdditionalId":"$id","name":"Anna","text":"How can\nI help?"}""")
        waitLong(frames = false) { notifications.allNotifications.isNotEmpty() }
        val shown = shadowOf(notifications.allNotifications.single())
        assertEquals("Anna" to "How can\nI help?", shown.contentTitle.toString() to shown.contentText.toString())
        // The notification's content intent must open SupportActivity.
        assertEquals(SupportActivity::class.java.name, shadowOf(notifications.allNotifications.single().contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun settingIsStoredOncePerUserInRoom() {
        val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java, "EltebexUserSettings")
            .allowMainThreadQueries().build()
        val dao = database.dao
        // No row exists yet for this user.
        assertNull(dao.getSetting(5))
        dao.insertSetting(UserSetting(5, 0))
        // A second row for the same user is refused, as EltebexNotificationManager expects.
        try {
            dao.insertSetting(UserSetting(5, 10))
            fail("duplicate inserted")
        } catch (expected: android.database.sqlite.SQLiteConstraintException) {
        }
        // An update replaces the stored row, which then reads back equal to the new object.
        dao.updateSetting(UserSetting(5, 1200))
        assertEquals(UserSetting(5, 1200), dao.getSetting(5))
        database.close()
    }

    @Test
    fun sendButtonStaysEnabledForTextWhenReducedAgain() {
        // A reducer built from an input model with text, then built again from that reducer, must
        // still report the send button as enabled.
        val once = ButtonStateReducer(MessagesViewModel.InputModel("Hi"))
        assertTrue(ButtonStateReducer(once).isEnabled)
    }

    @Test
    fun offlineTextHolderRecycledToAnotherKeyKeepsTheValuesAndStopsWithThePage() = AppDriver.run {
        company("ENABLED_WHEN_OFFLINE", null, NAME_EMAIL_MESSAGE + """,{"key":"topic","name":"Topic","required":false,"items":["Payments"]}""")
        val chat = openChat().second
        val list = (chat.page() as OfflineFormPage).requireView().findViewById<RecyclerView>(R.id.rv_fields)
        waitLong { list.childCount == 4 }
        (list.getChildAt(1) as TextInputLayout).editText!!.setText("kate@example.org")
        // A spare text holder shows the name, then is rebound to the email.
        val adapter = list.adapter as OfflineFormListAdapter
        // A holder is created from the adapter outside the list and bound first to the name row,
        // then to the email row.
        val holder = adapter.createViewHolder(list, R.layout.eltebex_item_field_text) as OfflineFormListAdapter.TextFieldViewHolder
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)
        // The first three text items' d values must stay empty, the typed email, and empty, so
        // rebinding the holder moved no value between fields.
        assertEquals(listOf("", "kate@example.org", ""), chat.offlineFormViewModel.b.value.take(3)
            .map { (it as ru.eltebex.chat_gui.chat.offlineform.OfflineFormViewModel.Model.OfflineFormItem.Text).d })
        // Leaving the page for the list's selector ends the holder's error updates.
        val validation = holder.validationJob!!.coroutineContext[kotlinx.coroutines.Job]!!
        list.getChildAt(3).findViewById<View>(R.id.l_clickable).performClick()
        waitLong { chat.page().view is RecyclerView }
        // Opening the selector replaces the form page, and that must end the job.
        waitLong { !validation.isActive }
    }

    @Test
    fun buttonAddedToTheSameFormShows() = AppDriver.run {
        company("DISABLED", "Anna")
        val (id, chat) = openChat()
        // A form with one optional text field and no buttons gives two rows.
        operator("POST", "/operator/messages", """{"clientAdditionalId":"$id","name":"Anna","text":"Your order?","form":{"fields":[{"type":"text","id":"order","name":"Order","required":false}]}}""")
        val form = { chat.messages().binding.recyclerView.children.mapNotNull { it.findViewById<RecyclerView>(R.id.rv_form) }.singleOrNull { it.isShown } }
        waitLong { form()?.childCount == 2 }
        val adapter = form()!!.adapter as EltebexFormAdapter
        // After buttons are set, calling updateForm with the same form must add the button as a
        // third row.
        adapter.buttons = listOf(ru.eltebex.chat_sdk.entity.EltebexMessageAgentText.Button("b1", "Later"))
        adapter.updateForm(adapter.form)
        waitLong { form()!!.childCount == 3 }
    }

    private companion object {
        /**
         * Three required text fields with no items, written as the inside of a JSON array so a
         * test can append more fields after a comma.
         */
        const val NAME_EMAIL_MESSAGE = """{"key":"name","name":"Name","required":true,"items":[]},{"key":"email","name":"Email","required":true,"items":[]},
            {"key":"message","name":"Message","required":true,"items":[]}"""
    }
}
