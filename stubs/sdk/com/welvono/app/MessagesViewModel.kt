// Stand-in for the support chat SDK GUI's messages view model (the SDK and its GUI are not served
// by any registry): the chat's messages as list items with their day headers, the scroll-down
// button's state, the video previews, the files attached to the next message, and the events that
// the SDK's own ChatOwner, FabAnimator, FabUpdater, AttachedFileAdapter and MessagesEvent* send.
package com.welvono.app

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import ru.eltebex.chat_sdk.domain.IEltebexChat
import ru.eltebex.chat_sdk.entity.EltebexFileInfo
import ru.eltebex.chat_sdk.entity.EltebexMessage
import ru.eltebex.chat_sdk.entity.EltebexMessageClientFile
import ru.eltebex.chat_sdk.entity.EltebexMessageOwner
import ru.eltebex.chat_sdk.entity.EltebexMessageStatus
import ru.eltebex.chat_sdk.entity.IEltebexActionListener
import java.util.Calendar

class MessagesViewModel(private val chat: IEltebexChat) : ViewModel() {
    /** A row of the messages list. */
    sealed interface Item {
        /** The first row of a day. */
        data class DateHeader(val date: Calendar) : Item
    }

    data class ChatItem(val message: EltebexMessage) : Item

    sealed interface Event {
        /** A dialog of the messages page was shown or hidden. */
        data class DialogVisible(val visible: Boolean) : Event

        /** Whether the list shows its last message. */
        data class ScrolledToBottom(val atBottom: Boolean) : Event

        /** A client message that failed to go out is sent again. */
        data class Resend(val chatItem: ChatItem) : Event
    }

    /** The scroll-down button: shown while the last message is out of sight, with the unread count. */
    data class FabState internal constructor(
        val isVisible: Boolean = false,
        val unreadCount: Int = 0,
        internal val fabClickEvent: SingleEvent<Unit>? = null,
    )

    /** [thumbnails]: the preview address of each video message, by message id. */
    data class Model(
        val fabState: FabState = FabState(),
        val items: List<Item> = emptyList(),
        val thumbnails: Map<Long, String> = emptyMap(),
        val dialogVisible: Boolean = false,
    )

    private val model = MutableStateFlow(Model())
    val state: StateFlow<Model> = model

    private val attached = MutableStateFlow<List<EltebexFileInfo>>(emptyList())
    val attachedFiles: StateFlow<List<EltebexFileInfo>> = attached

    private var atBottom = true

    private val listener = object : IEltebexActionListener {
        override fun onModel(model: IEltebexChat.Model, newMessages: List<EltebexMessage>, updatedMessages: List<EltebexMessage>, removedMessages: List<EltebexMessage>) {
            val unread = if (atBottom) 0 else newMessages.count { it is EltebexMessageOwner.Agent }
            this@MessagesViewModel.model.update { state ->
                state.copy(
                    items = items(model.messages),
                    thumbnails = model.messages.filterIsInstance<EltebexMessage.File>().filter { it.file.isVideo }
                        .associate { it.id to it.file.content },
                    fabState = state.fabState.copy(unreadCount = state.fabState.unreadCount + unread),
                )
            }
        }
    }

    init {
        chat.addActionListener(listener)
    }

    fun attachFile(file: EltebexFileInfo) = attached.update { files -> if (file in files) files else files + file }

    fun detachFile(file: EltebexFileInfo) = attached.update { it - file }

    /** Sends the text, if any, then each attached file, clears the attachments and scrolls down. */
    fun send(text: String) {
        if (text.isNotBlank()) chat.sendMessage(text.trim())
        attached.getAndUpdate { emptyList() }.forEach(chat::sendFile)
        model.update { it.copy(fabState = it.fabState.copy(fabClickEvent = SingleEvent(Unit))) }
    }

    fun onEvent(event: Event) {
        when (event) {
            is Event.DialogVisible -> model.update { it.copy(dialogVisible = event.visible) }
            is Event.ScrolledToBottom -> {
                atBottom = event.atBottom
                model.update { it.copy(fabState = it.fabState.copy(isVisible = !event.atBottom, unreadCount = if (event.atBottom) 0 else it.fabState.unreadCount)) }
            }
            is Event.Resend -> (event.chatItem.message as? EltebexMessageClientFile)?.takeIf { it.status == EltebexMessageStatus.FAILED }
                ?.let { chat.sendFile(EltebexFileInfo(it.file.name, it.file.size, it.file.content)) }
        }
    }

    override fun onCleared() {
        chat.removeActionListener(listener)
    }

    private fun items(messages: List<EltebexMessage>): List<Item> {
        val items = ArrayList<Item>()
        var day: Calendar? = null
        messages.forEach { message ->
            if (day == null || !sameDay(day!!, message.createdAt)) {
                day = message.createdAt
                items += Item.DateHeader(message.createdAt)
            }
            items += ChatItem(message)
        }
        return items
    }

    private companion object {
        fun sameDay(a: Calendar, b: Calendar) = a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}
