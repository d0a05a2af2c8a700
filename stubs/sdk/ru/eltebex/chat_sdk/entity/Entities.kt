// Stand-in for the support chat SDK's entities (the SDK is not served by any registry): only the
// members that the app's files and the other SDK stand-ins use.
package ru.eltebex.chat_sdk.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Calendar

/** What the host app hands the SDK: the company's account and the client's identity. */
@Parcelize
data class EltebexChatConfiguration(
    val accountToken: String,
    val companyId: String,
    val clientEmail: String? = null,
    val clientAvatar: String? = null,
    val clientToken: String? = null,
    val clientAdditionalId: String? = null,
    val customFields: Map<Long, String> = emptyMap(),
) : Parcelable

/** Who wrote a message. */
sealed interface EltebexMessageOwner {
    interface Agent : EltebexMessageOwner {
        val name: String
        val avatar: String?
    }

    interface Client : EltebexMessageOwner {
        /** The id the app gave the message before the server knew it. */
        val localId: String
    }
}

/** One chat message; [id] is the server's (0 while a client message is being sent). */
sealed interface EltebexMessage {
    val id: Long
    val localId: String
    val createdAt: Calendar

    interface Text : EltebexMessage {
        val text: String
        /** The text as HTML: line breaks become `<br>`. */
        val convertedText: String get() = android.text.TextUtils.htmlEncode(text).replace("\n", "<br>")
    }

    interface File : EltebexMessage {
        val file: EltebexFile
    }
}

enum class EltebexMessageStatus { SENDING, SENT, FAILED }

data class EltebexMessageAgentText(
    override val id: Long,
    override val localId: String,
    override val createdAt: Calendar,
    override val text: String,
    override val name: String,
    override val avatar: String?,
    val buttons: List<Button> = emptyList(),
    /** The form that the agent asks to fill in with this message. */
    val formId: Long? = null,
) : EltebexMessage.Text, EltebexMessageOwner.Agent {
    data class Button(val id: String, val name: String)
}

data class EltebexMessageAgentFile(
    override val id: Long,
    override val localId: String,
    override val createdAt: Calendar,
    override val file: EltebexFile,
    override val name: String,
    override val avatar: String?,
) : EltebexMessage.File, EltebexMessageOwner.Agent

data class EltebexMessageClientText(
    override val id: Long,
    override val localId: String,
    override val createdAt: Calendar,
    override val text: String,
    val status: EltebexMessageStatus,
) : EltebexMessage.Text, EltebexMessageOwner.Client

data class EltebexMessageClientFile(
    override val id: Long,
    override val localId: String,
    override val createdAt: Calendar,
    override val file: EltebexFile,
    val status: EltebexMessageStatus,
) : EltebexMessage.File, EltebexMessageOwner.Client

/** A file of a message: its name, size and the address its content is loaded from. */
data class EltebexFile(val name: String, val size: Long, val content: String) {
    val isImage: Boolean get() = extension(name) in IMAGES
    val isVideo: Boolean get() = extension(name) in VIDEOS
    val isAudio: Boolean get() = extension(name) in AUDIOS
}

/** A file the client picked and has not sent yet; its kind is told by its name's extension. */
data class EltebexFileInfo(val name: String, val size: Long, val uri: String) {
    val isImage: Boolean get() = extension(name) in IMAGES
    val isVideo: Boolean get() = extension(name) in VIDEOS
}

private fun extension(name: String) = name.substringAfterLast('.', "").lowercase()
private val IMAGES = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic")
private val VIDEOS = setOf("mp4", "3gp", "mkv", "webm", "mov")
private val AUDIOS = setOf("mp3", "m4a", "aac", "ogg", "oga", "wav", "amr")

/** The offline form the server gives: how it works and the fields it asks for. */
data class EltebexOfflineFormSettings(
    val workType: WorkType,
    val fields: List<Field>,
) {
    enum class WorkType { DISABLED, ALWAYS_ENABLED_CALLBACK, ALWAYS_ENABLED_CALLBACK_WITH_CHAT, ENABLED_WHEN_OFFLINE }

    /** A text field, or a list field when [items] is not empty. */
    data class Field(val key: String, val name: String, val required: Boolean, val items: List<String> = emptyList())
}

/** A form that an agent's message asks the client to fill in. */
data class EltebexForm(val id: Long, val state: State, val fields: List<Field>) {
    enum class State { NOT_LOADED, LOADING, LOADING_FAILED, LOADED, SENDING, SENDING_FAILED, SENT }

    sealed interface Field {
        val id: String
        val name: String
        val required: Boolean
        /** Set when a send found the required field empty. */
        val hasError: Boolean

        data class Text(override val id: String, override val name: String, override val required: Boolean, val value: String = "", override val hasError: Boolean = false) : Field
        data class CheckBox(override val id: String, override val name: String, override val required: Boolean, val checked: Boolean = false, override val hasError: Boolean = false) : Field
        /** A choice among [items]; with a [parentId], only the items of the parent list's choice, once there is one. */
        data class List(override val id: String, override val name: String, override val required: Boolean, val items: kotlin.collections.List<Item>, val selected: Item? = null, val parentId: String? = null, override val hasError: Boolean = false) : Field {
            data class Item(val id: String, val name: String, val parentId: String? = null)
        }
    }
}

/** What the chat tells its listeners. */
interface IEltebexActionListener {
    fun onException(eltebexException: Exception) {}

    fun onModel(
        model: ru.eltebex.chat_sdk.domain.IEltebexChat.Model,
        newMessages: List<EltebexMessage>,
        updatedMessages: List<EltebexMessage>,
        removedMessages: List<EltebexMessage>,
    )
}
