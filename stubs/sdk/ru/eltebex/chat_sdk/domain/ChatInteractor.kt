// Stand-in for the support chat SDK's chat logic (the SDK is not served by any registry): the chat
// state, sending and receiving messages and files over the chat server's socket, and the offline form.
package ru.eltebex.chat_sdk.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.eltebex.chat_sdk.data.repository.api.IApiRepository
import ru.eltebex.chat_sdk.data.repository.configuration.IUserInfoRepository
import ru.eltebex.chat_sdk.data.repository.form.IFormRepository
import ru.eltebex.chat_sdk.data.repository.messages.ICachedMessagesRepository
import ru.eltebex.chat_sdk.data.repository.thumbnail.IThumbnailRepository
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration
import ru.eltebex.chat_sdk.entity.EltebexFileInfo
import ru.eltebex.chat_sdk.entity.EltebexForm
import ru.eltebex.chat_sdk.entity.EltebexMessage
import ru.eltebex.chat_sdk.entity.EltebexMessageClientFile
import ru.eltebex.chat_sdk.entity.EltebexMessageClientText
import ru.eltebex.chat_sdk.entity.EltebexMessageStatus
import ru.eltebex.chat_sdk.entity.EltebexOfflineFormSettings
import ru.eltebex.chat_sdk.entity.IEltebexActionListener
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

interface IEltebexChat {
    enum class ConnectionState { DISCONNECTED, CONNECTING, CONNECTED }

    data class Model(
        val connectionState: ConnectionState = ConnectionState.DISCONNECTED,
        val clientToken: String? = null,
        val offlineFormSettings: EltebexOfflineFormSettings? = null,
        val agentsOnline: Boolean = false,
        val messages: List<EltebexMessage> = emptyList(),
    )

    sealed interface SendOfflineFormResult {
        object Done : SendOfflineFormResult
        data class Error(val message: String) : SendOfflineFormResult
    }

    val model: Model

    fun addActionListener(listener: IEltebexActionListener)

    fun removeActionListener(listener: IEltebexActionListener)

    fun sendMessage(text: String)

    fun sendFile(file: EltebexFileInfo)

    /** Drops a client message from the chat (one that failed to go out). */
    fun removeMessage(localId: String)

    suspend fun sendOfflineForm(values: Map<String, String>): SendOfflineFormResult

    /** The form of an agent's message: as sent before, else its empty fields from the server. */
    suspend fun loadForm(id: Long): EltebexForm

    /** Sends the form's values; null when the server took them, else its reason. */
    suspend fun sendForm(form: EltebexForm): String?

    /** Closes the connection; unless [force], only when no listener is left. Returns whether it closed. */
    fun release(force: Boolean): Boolean
}

/** Prepares the chat before it opens: asks the server for the client's token. */
interface IEltebexPreparation {
    suspend fun prepare(): String?
}

class PreparationInteractor(
    private val initConfiguration: EltebexChatConfiguration,
    private val apiRepository: IApiRepository,
    private val userInfoRepository: IUserInfoRepository,
) : IEltebexPreparation {
    override suspend fun prepare(): String? = withContext(Dispatchers.IO) {
        userInfoRepository.clientToken = apiRepository.register(initConfiguration, userInfoRepository.clientToken)
        userInfoRepository.clientToken
    }
}

class ChatInteractor(
    private val initConfiguration: EltebexChatConfiguration,
    private val userInfoRepository: IUserInfoRepository,
    private val apiRepository: IApiRepository,
    private val cachedMessagesRepository: ICachedMessagesRepository,
    private val formRepository: IFormRepository,
    private val thumbnailRepository: IThumbnailRepository,
) : IEltebexChat, IApiRepository.Events {

    private val listeners = CopyOnWriteArrayList<IEltebexActionListener>()

    @Volatile
    override var model = IEltebexChat.Model(messages = cachedMessagesRepository.messages)
        private set

    private var started = false

    override fun addActionListener(listener: IEltebexActionListener) {
        listeners += listener
        synchronized(this) {
            if (!started) {
                started = true
                model = model.copy(connectionState = IEltebexChat.ConnectionState.CONNECTING)
                apiRepository.connect(initConfiguration, userInfoRepository.clientToken, this)
            }
        }
        listener.onModel(model, model.messages, emptyList(), emptyList())
    }

    override fun removeActionListener(listener: IEltebexActionListener) {
        listeners -= listener
    }

    override fun onConnected(clientToken: String, settings: EltebexOfflineFormSettings?, agentsOnline: Boolean, history: List<EltebexMessage>) {
        userInfoRepository.clientToken = clientToken
        val added = cachedMessagesRepository.merge(history)
        publish(model.copy(IEltebexChat.ConnectionState.CONNECTED, clientToken, settings, agentsOnline), added, emptyList())
    }

    override fun onDisconnected() = publish(model.copy(connectionState = IEltebexChat.ConnectionState.DISCONNECTED), emptyList(), emptyList())

    override fun onAgentsOnline(online: Boolean) = publish(model.copy(agentsOnline = online), emptyList(), emptyList())

    override fun onMessage(message: EltebexMessage) {
        val added = cachedMessagesRepository.merge(listOf(message))
        publish(model, added, if (added.isEmpty()) listOf(message) else emptyList())
    }

    override fun onError(error: Exception) = listeners.forEach { it.onException(error) }

    override fun sendMessage(text: String) {
        val message = EltebexMessageClientText(0, UUID.randomUUID().toString(), Calendar.getInstance(), text, EltebexMessageStatus.SENDING)
        send(message) { apiRepository.sendMessage(message.localId, text, null, ::onSent) }
    }

    override fun sendFile(file: EltebexFileInfo) {
        val localId = UUID.randomUUID().toString()
        val local = EltebexMessageClientFile(0, localId, Calendar.getInstance(), ru.eltebex.chat_sdk.entity.EltebexFile(file.name, file.size, file.uri), EltebexMessageStatus.SENDING)
        send(local) {
            Thread {
                try {
                    val uploaded = apiRepository.uploadFile(file)
                    apiRepository.sendMessage(localId, null, uploaded, ::onSent)
                } catch (e: Exception) {
                    onSent(local.copy(status = EltebexMessageStatus.FAILED))
                    onError(e)
                }
            }.start()
        }
    }

    override fun removeMessage(localId: String) {
        val removed = cachedMessagesRepository.remove(localId) ?: return
        model = model.copy(messages = cachedMessagesRepository.messages)
        listeners.forEach { it.onModel(model, emptyList(), emptyList(), listOf(removed)) }
    }

    private fun send(message: EltebexMessage, action: () -> Unit) {
        cachedMessagesRepository.merge(listOf(message))
        publish(model, listOf(message), emptyList())
        action()
    }

    /** The server's answer replaces the local message of the same localId. */
    private fun onSent(message: EltebexMessage) {
        cachedMessagesRepository.merge(listOf(message))
        publish(model, emptyList(), listOf(message))
    }

    override suspend fun sendOfflineForm(values: Map<String, String>): IEltebexChat.SendOfflineFormResult =
        withContext(Dispatchers.IO) {
            formRepository.save(initConfiguration, values, sent = false)
            val error = apiRepository.sendOfflineForm(values)
            if (error == null) {
                formRepository.save(initConfiguration, values, sent = true)
                IEltebexChat.SendOfflineFormResult.Done
            } else {
                IEltebexChat.SendOfflineFormResult.Error(error)
            }
        }

    override suspend fun loadForm(id: Long): EltebexForm = withContext(Dispatchers.IO) {
        formRepository.sentForm(id) ?: apiRepository.loadForm(id)
    }

    override suspend fun sendForm(form: EltebexForm): String? = withContext(Dispatchers.IO) {
        val values = form.fields.associate { field ->
            field.id to when (field) {
                is EltebexForm.Field.Text -> field.value
                is EltebexForm.Field.CheckBox -> field.checked.toString()
                is EltebexForm.Field.List -> field.selected?.id.orEmpty()
            }
        }
        apiRepository.sendForm(form.id, values).also { error -> if (error == null) formRepository.saveSent(form) }
    }

    override fun release(force: Boolean): Boolean {
        if (!force && listeners.isNotEmpty()) return false
        listeners.clear()
        apiRepository.disconnect()
        return true
    }

    private fun publish(newModel: IEltebexChat.Model, added: List<EltebexMessage>, updated: List<EltebexMessage>) {
        model = newModel.copy(messages = cachedMessagesRepository.messages)
        listeners.forEach { it.onModel(model, added, updated, emptyList()) }
    }
}
