/*
 * Shows one Android notification for new agent messages in the support chat. initialize creates
 * the notification channel and starts two coroutines on a single-thread scope. The first waits for
 * the first non-null profile, then configures and starts the chat SDK and registers this object as
 * its listener. The second collects the models that onModel emits. For each model, collectModel
 * finds or creates a Room row keyed by client id that holds the timestamp of the last seen
 * message. handleModel posts a notification only when the newest message is later than that
 * timestamp, then stores it. Every post and cancel uses the same NOTIFICATION_ID, so a new
 * notification replaces the old one.
 */
package com.welvono.app

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteConstraintException
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.text.HtmlCompat
import androidx.room.Room
import com.welvono.features.profile.support.SupportActivity
import com.welvono.features.profile.support.database.Database
import com.welvono.platform.strings.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.eltebex.chat_sdk.EltebexChatSdk
import ru.eltebex.chat_sdk.domain.IEltebexChat
import ru.eltebex.chat_sdk.entity.IEltebexActionListener
import ru.eltebex.chat_sdk.entity.EltebexMessage
import ru.eltebex.chat_sdk.entity.EltebexMessageOwner
import timber.log.Timber
import java.util.concurrent.Executors

class EltebexNotificationManager(
    private val context: Context,
    private val profileRepository: CurrentProfileRepository
) : IEltebexActionListener, SessionState {

    /**
     * Resolved lazily the first time createNotificationChannel runs.
     */
    private val channelName by lazy {
        context.getString(R.string.eltebex_support_chat)
    }

    /**
     * Used both to create the channel and in the notification builder, so the two must stay equal.
     */
    private val channelId = "com.welvono.chipz.newEltebexMessages"

    /**
     * Set the first time a non-null profile arrives, so later profile emissions do not configure
     * the SDK again; isReady returns it.
     */
    private var initialized = false

    private var enabled = false

    private val fileMessageText by lazy {
        context.getString(ru.eltebex.chat_sdk.R.string.eltebex_notification_file_message)
    }

    /**
     * With no replay or buffer, emit suspends until the collector started in initialize takes the
     * model. A model emitted before that collector subscribes is dropped.
     */
    private val modelFlow = MutableSharedFlow<IEltebexChat.Model>()
    /**
     * Backed by one dedicated thread, so the profile collector, the model collector and the emits
     * from onModel never run in parallel.
     */
    private val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    /**
     * Stores one UserSetting row per client id, holding the creation time of the last message
     * already notified.
     */
    private val database = Room.databaseBuilder(
        context,
        Database::class.java,
        "EltebexUserSettings"
    ).build()

    private val notificationManager = NotificationManagerCompat.from(context)

    override fun isReady() = initialized

    override fun setReady(ready: Boolean) {
        enabled = ready
    }

    override fun clear() {
        Timber.tag("DefaultEltebexLocalNotificationManager")
            .d("clear")
        // Uses the same fixed id as postNotification, so this removes whatever notification is
        // currently shown.
        notificationManager.cancel(NOTIFICATION_ID)
    }

    override fun initialize() {
        Timber.tag("DefaultEltebexLocalNotificationManager")
            .d("initialize")
        // The channel has to exist before anything is posted on channelId.
        createNotificationChannel(notificationManager)
        scope.launch {
            Timber.tag("DefaultEltebexLocalNotificationManager")
                .d(" profileRepository.profile init subscription")
            profileRepository
                .profile
                .collectLatestSafely {
                    // Null profiles are skipped, so SDK setup waits for a real profile.
                    it ?: return@collectLatestSafely
                    Timber.tag("DefaultEltebexLocalNotificationManager")
                        .d(" profileRepository.profile collect, isInitialzed = $initialized")
                    if (initialized) {
                        Timber.tag("DefaultEltebexLocalNotificationManager")
                            .d(" profileRepository.profile collect return - isInitialzed")
                        return@collectLatestSafely
                    }
                    initialized = true
                    ChatSetup.configure(
                        name = it.nickName,
                        context = context,
                        avatarLocal = it.avatarLocal,
                        clientId = it.id.toString()
                    )
                    EltebexChatSdk.init(context)
                    // From here on the SDK calls onModel, which feeds modelFlow.
                    EltebexChatSdk.requireInstance().addActionListener(this@EltebexNotificationManager)
                    Timber.tag("DefaultEltebexLocalNotificationManager")
                        .d(" profileRepository.profile collect finish")
                }
        }
        // Must be running before models arrive, or emitted models have no subscriber and are lost.
        scope.launch {
            modelFlow.collect { collectModel(it) }
        }
    }

    override fun onModel(
        model: IEltebexChat.Model,
        newMessages: List<EltebexMessage>,
        updatedMessages: List<EltebexMessage>,
        removedMessages: List<EltebexMessage>
    ) {
        Timber.tag("DefaultEltebexLocalNotificationManager")
            .d("onModel")
        // Only the model is forwarded; the new, updated and removed lists are not used. Emitting
        // happens on the scope's thread instead of the caller's.
        scope.launch {
            modelFlow.emit(model)
        }
    }

    private suspend fun collectModel(model: IEltebexChat.Model) {
        Timber.tag("DefaultEltebexLocalNotificationManager")
            .d(
                "modelFlow, type = ${model.connectionState}, messages = ${model.messages.map { (it as? EltebexMessage.Text)?.text }}}"
            )
        // A missing or non-numeric clientAdditionalId makes the model be ignored.
        val clientId = EltebexChatSdk.requireConfiguration().clientAdditionalId
            ?.toLongOrNull()
            ?: return
        val user = database.dao.getSetting(clientId)
        if (user != null) {
            handleModel(model, user)
        } else {
            // After a successful insert this model is not handled, and the next model is compared
            // against a lastSeenMessageAt of 0.
            try {
                database.dao.insertSetting(
                    UserSetting(
                        /* userId = */ clientId,
                        /* lastSeenMessageAt = */ 0L
                    )
                )
            } catch (e: SQLiteConstraintException) {
                // On a constraint violation the row is read again and, if it is found, the model
                // is handled with it.
                Timber.e(e)
                try {
                    database.dao.getSetting(clientId)?.let { user ->
                        handleModel(model, user)
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    private suspend fun handleModel(
        model: IEltebexChat.Model,
        user: UserSetting
    ) {
        // Nothing to show unless the newest message arrived after the last seen one
        val newestMessage = model.messages.lastOrNull()
        // Example: lastSeenMessageAt is 1000. A newest message at 1500 goes on to notify; one at
        // 1000 or earlier returns here.
        if (newestMessage == null || newestMessage.createdAt.timeInMillis <= user.lastSeenMessageAt) return

        val notification = createNotification(model.messages, user)
        notification?.let { postNotification(it) }
        val lastMessage = model.messages.lastOrNull()
        // The newest timestamp is stored even when createNotification returned null, so those
        // messages never trigger a notification later.
        database.dao.updateSetting(
            UserSetting(
                /* userId = */ user.userId,
                /* lastSeenMessageAt = */ lastMessage?.createdAt?.timeInMillis ?: 0L
            )
        )
    }

    private fun createNotification(
        messages: List<EltebexMessage>,
        user: UserSetting
    ): Notification? {
        Timber.tag("DefaultEltebexLocalNotificationManager")
            .d("createNotification")
        // A list holding a single agent message produces no notification.
        return if (messages.size == 1 && messages[0] is EltebexMessageOwner.Agent) {
            null
        } else {
            // Only a last message that comes from an agent is shown; any other last message gives
            // null.
            val agentMessage = messages.lastOrNull() as? EltebexMessageOwner.Agent
            agentMessage?.let {
                val title = agentMessage.name
                // Text messages show their converted text parsed as HTML; any other agent message
                // shows the generic file-message string.
                val text = when (agentMessage) {
                    is EltebexMessage.Text -> HtmlCompat.fromHtml(
                        agentMessage.convertedText,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    else -> fileMessageText
                }
                // Example: lastSeenMessageAt is 1000 and messages were created at 900, 1200 and
                // 1500. That gives count 2, so the title reads "name (2)"; a count of 1 shows the
                // name alone.
                val count = messages.count { it.createdAt.timeInMillis > user.lastSeenMessageAt }
                val messageCount = if (count > 1) {
                    "$title ($count)"
                } else {
                    title
                }
                val notificationBuilder = NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(android.R.drawable.ic_dialog_email)
                    .setContentTitle(messageCount)
                    .setContentText(text)
                    .setContentIntent(getContentPendingIntent())

                val notification = notificationBuilder.build()

                // The notification is removed when the user taps it.
                notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL

                notification
            }
        }
    }

    private suspend fun postNotification(notification: Notification) {
        // notify is called on the main dispatcher rather than on the scope's thread.
        withContext(Dispatchers.Main) {
            notificationManager.notify(NOTIFICATION_ID, notification)
        }
    }

    private fun getContentPendingIntent(): PendingIntent {
        Timber.tag("DefaultEltebexLocalNotificationManager")
            .d("getContentPendingIntent")
        val intent = Intent(context, SupportActivity::class.java)
        // Request code 0 with no extras gives the same PendingIntent each time; tapping it opens
        // SupportActivity.
        return PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createNotificationChannel(notificationManager: NotificationManagerCompat) {
        // Default importance, with lights and vibration turned on for this channel.
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
            enableLights(true)
            enableVibration(true)
        }
        notificationManager.createNotificationChannel(channel)
    }

    private companion object {
        /**
         * One fixed id, so each new notification replaces the previous one instead of stacking.
         */
        const val NOTIFICATION_ID = 658
    }

}
