// Stand-in for the support chat SDK's server API (the SDK is not served by any registry): the chat
// server's socket events, its client registration and file upload over HTTP.
package ru.eltebex.chat_sdk.data.repository.api

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.welvono.app.MultipartConverter
import com.welvono.app.ServiceLocator
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import ru.eltebex.chat_sdk.data.repository.api.loader.IInitChatResponseConverter
import ru.eltebex.chat_sdk.data.repository.api.loader.IMessageResponseConverter
import ru.eltebex.chat_sdk.data.repository.api.loader.socket.SocketApi
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration
import ru.eltebex.chat_sdk.entity.EltebexFile
import ru.eltebex.chat_sdk.entity.EltebexFileInfo
import ru.eltebex.chat_sdk.entity.EltebexForm
import ru.eltebex.chat_sdk.entity.EltebexMessage
import ru.eltebex.chat_sdk.entity.EltebexOfflineFormSettings
import java.io.File
import java.io.IOException

interface IApiRepository {
    /** What the server tells the chat. */
    interface Events {
        fun onConnected(clientToken: String, settings: EltebexOfflineFormSettings?, agentsOnline: Boolean, history: List<EltebexMessage>)
        fun onDisconnected()
        fun onAgentsOnline(online: Boolean)
        fun onMessage(message: EltebexMessage)
        fun onError(error: Exception)
    }

    /** Registers the client with the company's chat and returns its token (the given one if still valid). */
    fun register(configuration: EltebexChatConfiguration, clientToken: String?): String

    fun connect(configuration: EltebexChatConfiguration, clientToken: String?, events: Events)

    fun sendMessage(localId: String, text: String?, file: EltebexFile?, onSent: (EltebexMessage) -> Unit)

    fun uploadFile(file: EltebexFileInfo): EltebexFile

    /** Sends the offline form; null when the server took it, else its reason for refusing it. */
    fun sendOfflineForm(values: Map<String, String>): String?

    /** The fields of the form that an agent's message asks for. */
    fun loadForm(id: Long): EltebexForm

    /** Sends a filled form (field id to value); null when the server took it, else its reason. */
    fun sendForm(id: Long, values: Map<String, String>): String?

    fun disconnect()
}

class ApiRepository(
    private val context: Context,
    private val socketApi: SocketApi,
    private val initChatResponseConverter: IInitChatResponseConverter,
    private val messageResponseConverter: IMessageResponseConverter,
    private val contentResolver: ContentResolver,
    private val multipartConverter: MultipartConverter,
    private val apiFactory: ServiceLocator,
    private val gson: Gson,
) : IApiRepository {

    @Volatile
    private var clientToken: String? = null

    override fun register(configuration: EltebexChatConfiguration, clientToken: String?): String {
        val body = JsonObject().apply {
            addProperty("companyId", configuration.companyId)
            addProperty("accountToken", configuration.accountToken)
            addProperty("clientToken", clientToken)
            addProperty("clientAdditionalId", configuration.clientAdditionalId)
            addProperty("clientEmail", configuration.clientEmail)
        }
        val request = Request.Builder().url("${SocketApi.serverUrl}/chat/clients")
            .post(gson.toJson(body).toByteArray().toRequestBody(null)).build()
        return call(request).get("clientToken").asString.also { this.clientToken = it }
    }

    override fun connect(configuration: EltebexChatConfiguration, clientToken: String?, events: IApiRepository.Events) {
        this.clientToken = clientToken
        socketApi.on("message") { events.onMessage(messageResponseConverter.convert(it)) }
        socketApi.on("agents") { events.onAgentsOnline(it.get("online").asBoolean) }
        socketApi.connect(
            mapOf("companyId" to configuration.companyId, "accountToken" to configuration.accountToken),
            onConnect = {
                val init = gson.toJsonTree(configuration).asJsonObject
                init.addProperty("clientToken", this.clientToken)
                socketApi.emit("init", init) { response ->
                    val chat = initChatResponseConverter.convert(response)
                    this.clientToken = chat.clientToken
                    events.onConnected(chat.clientToken, chat.offlineFormSettings, chat.agentsOnline, chat.messages)
                }
            },
            onDisconnect = events::onDisconnected,
            onError = events::onError,
        )
    }

    override fun sendMessage(localId: String, text: String?, file: EltebexFile?, onSent: (EltebexMessage) -> Unit) {
        val body = JsonObject().apply {
            addProperty("localId", localId)
            addProperty("text", text)
            if (file != null) add("file", gson.toJsonTree(file))
        }
        socketApi.emit("message", body) { onSent(messageResponseConverter.convert(it)) }
    }

    override fun uploadFile(file: EltebexFileInfo): EltebexFile {
        val uri = Uri.parse(file.uri)
        val bytes = (if (uri.scheme == null || uri.scheme == "file") File(uri.path!!).inputStream() else contentResolver.openInputStream(uri))
            ?.use { it.readBytes() } ?: throw IOException("Can't read ${file.uri}")
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addPart(multipartConverter.part("file", file.name, bytes, contentResolver.getType(uri)))
            .build()
        val request = Request.Builder().url("${SocketApi.serverUrl}/chat/files")
            .header("X-Client-Token", clientToken.orEmpty()).post(body).build()
        return gson.fromJson(call(request), EltebexFile::class.java)
    }

    override fun sendOfflineForm(values: Map<String, String>): String? {
        val body = JsonObject().apply { add("values", gson.toJsonTree(values)) }
        val response = socketApi.emitAndWait("offline_form", body)
        return response.get("error")?.takeUnless { it.isJsonNull }?.asString
    }

    override fun loadForm(id: Long): EltebexForm {
        val response = socketApi.emitAndWait("form", JsonObject().apply { addProperty("id", id) })
        response.get("error")?.takeUnless { it.isJsonNull }?.let { throw IOException(it.asString) }
        val fields = response.getAsJsonArray("fields").map { it.asJsonObject }.map { field ->
            val fieldId = field.get("id").asString
            val name = field.get("name").asString
            val required = field.get("required").asBoolean
            when (field.get("type").asString) {
                "checkbox" -> EltebexForm.Field.CheckBox(fieldId, name, required)
                "list" -> EltebexForm.Field.List(
                    fieldId, name, required,
                    field.getAsJsonArray("items").map { gson.fromJson(it, EltebexForm.Field.List.Item::class.java) },
                    parentId = field.get("parentId")?.takeUnless { it.isJsonNull }?.asString,
                )
                else -> EltebexForm.Field.Text(fieldId, name, required)
            }
        }
        return EltebexForm(id, EltebexForm.State.LOADED, fields)
    }

    override fun sendForm(id: Long, values: Map<String, String>): String? {
        val body = JsonObject().apply {
            addProperty("id", id)
            add("values", gson.toJsonTree(values))
        }
        return socketApi.emitAndWait("form_send", body).get("error")?.takeUnless { it.isJsonNull }?.asString
    }

    override fun disconnect() = socketApi.disconnect()

    private fun call(request: Request): JsonObject = socketApi.client.newCall(request).execute().use { response ->
        val text = response.body?.string().orEmpty()
        if (!response.isSuccessful) throw IOException("Chat server answered ${response.code}: $text")
        gson.fromJson(text, JsonObject::class.java)
    }
}
