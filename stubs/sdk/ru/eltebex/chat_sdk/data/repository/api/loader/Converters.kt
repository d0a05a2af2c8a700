// Stand-in for the support chat SDK's response converters (the SDK is not served by any registry):
// the chat server's JSON into the SDK's entities.
package ru.eltebex.chat_sdk.data.repository.api.loader

import com.google.gson.Gson
import com.google.gson.JsonObject
import ru.eltebex.chat_sdk.entity.EltebexFile
import ru.eltebex.chat_sdk.entity.EltebexMessage
import ru.eltebex.chat_sdk.entity.EltebexMessageAgentFile
import ru.eltebex.chat_sdk.entity.EltebexMessageAgentText
import ru.eltebex.chat_sdk.entity.EltebexMessageClientFile
import ru.eltebex.chat_sdk.entity.EltebexMessageClientText
import ru.eltebex.chat_sdk.entity.EltebexMessageStatus
import ru.eltebex.chat_sdk.entity.EltebexOfflineFormSettings
import java.util.Calendar

interface IMessageResponseConverter {
    fun convert(json: JsonObject): EltebexMessage
}

/** A message: `id`, `localId`, `createdAt` (ms), `sender` ("agent" or "client"), `text` or `file`, and the agent's `name`, `avatar`, `buttons` and `formId`. */
class MessageResponseConverter : IMessageResponseConverter {
    private val gson = Gson()

    override fun convert(json: JsonObject): EltebexMessage {
        val id = json.get("id").asLong
        val localId = json.get("localId")?.takeUnless { it.isJsonNull }?.asString ?: id.toString()
        val createdAt = Calendar.getInstance().apply { timeInMillis = json.get("createdAt").asLong }
        val file = json.get("file")?.takeUnless { it.isJsonNull }?.let { gson.fromJson(it, EltebexFile::class.java) }
        val text = json.get("text")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        return if (json.get("sender").asString == "agent") {
            val name = json.get("name").asString
            val avatar = json.get("avatar")?.takeUnless { it.isJsonNull }?.asString
            if (file != null) EltebexMessageAgentFile(id, localId, createdAt, file, name, avatar)
            else EltebexMessageAgentText(
                id, localId, createdAt, text, name, avatar,
                json.get("buttons")?.takeIf { it.isJsonArray }?.asJsonArray?.map { gson.fromJson(it, EltebexMessageAgentText.Button::class.java) }.orEmpty(),
                json.get("formId")?.takeUnless { it.isJsonNull }?.asLong,
            )
        } else {
            if (file != null) EltebexMessageClientFile(id, localId, createdAt, file, EltebexMessageStatus.SENT)
            else EltebexMessageClientText(id, localId, createdAt, text, EltebexMessageStatus.SENT)
        }
    }
}

class InitChat(
    val clientToken: String,
    val agentsOnline: Boolean,
    val offlineFormSettings: EltebexOfflineFormSettings?,
    val messages: List<EltebexMessage>,
)

interface IInitChatResponseConverter {
    fun convert(json: JsonObject): InitChat
}

/** The answer to `init`: `clientToken`, `agentsOnline`, `offlineForm` and the `messages` so far. */
class InitChatResponseConverter(private val messageResponseConverter: IMessageResponseConverter) : IInitChatResponseConverter {
    private val gson = Gson()

    override fun convert(json: JsonObject) = InitChat(
        clientToken = json.get("clientToken").asString,
        agentsOnline = json.get("agentsOnline").asBoolean,
        offlineFormSettings = json.get("offlineForm")?.takeUnless { it.isJsonNull }
            ?.let { gson.fromJson(it, EltebexOfflineFormSettings::class.java) },
        messages = json.getAsJsonArray("messages").map { messageResponseConverter.convert(it.asJsonObject) },
    )
}
