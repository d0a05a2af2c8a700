// Stand-in for the support chat SDK GUI's messages view model (the SDK and its GUI are not served
// by any registry): the chat's messages as list items with their day headers, the scroll-down
// button's state, the video previews, the files attached to the next message, the forms of agents'
// messages (loaded, filled in, checked and sent), and the events that the SDK's own ChatOwner,
// FabAnimator, FabUpdater, AttachedFileAdapter, EltebexFormAdapter and its holders send.
package com.welvono.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import ru.eltebex.chat_sdk.domain.IEltebexChat
import ru.eltebex.chat_sdk.entity.EltebexFileInfo
import ru.eltebex.chat_sdk.entity.EltebexForm
import ru.eltebex.chat_sdk.entity.EltebexMessageAgentText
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

        data class CheckBoxChanged(val formId: Long, val field: EltebexForm.Field.CheckBox) : Event

        data class FormFieldChanged(val formId: Long, val field: EltebexForm.Field.Text) : Event

        /** A list field was tapped: its choices are offered (see [Model.listSelector]). */
        data class ListClicked(val formId: Long, val field: EltebexForm.Field.List) : Event

        data class ListSelected(val formId: Long, val fieldId: String, val item: EltebexForm.Field.List.Item?) : Event

        /** The form's button: sends the form, or loads it again after it failed to load. */
        data class FormClicked(val formId: Long) : Event

        /** An agent's button: its name goes out as the client's answer. */
        data class FormButtonClick(val button: EltebexMessageAgentText.Button, val messageId: Long) : Event
    }

    /** The message input: its text and whether the send button takes it. */
    data class InputModel(val text: String = "", val isEnabled: Boolean = false)

    /** The forms of agents' messages, by id. */
    data class FormStateEvent(@JvmField val forms: Map<Long, EltebexForm>)

    /** The scroll-down button: shown while the last message is out of sight, with the unread count. */
    data class FabState internal constructor(
        val isVisible: Boolean = false,
        val unreadCount: Int = 0,
        internal val fabClickEvent: SingleEvent<Unit>? = null,
    )

    /** [thumbnails]: the preview address of each video message, by message id. */
    data class Model internal constructor(
        val fabState: FabState = FabState(),
        val items: List<Item> = emptyList(),
        val thumbnails: Map<Long, String> = emptyMap(),
        val dialogVisible: Boolean = false,
        /** A list field whose choices are to be offered, with the choices. */
        internal val listSelector: SingleEvent<Pair<Event.ListClicked, List<EltebexForm.Field.List.Item>>>? = null,
    )

    private val model = MutableStateFlow(Model())
    val state: StateFlow<Model> = model

    private val attached = MutableStateFlow<List<EltebexFileInfo>>(emptyList())
    val attachedFiles: StateFlow<List<EltebexFileInfo>> = attached

    private var atBottom = true

    private val forms = MutableStateFlow(FormStateEvent(emptyMap()))

    /** The forms' state ([FormStateEvent]) that the form holders follow. */
    @Suppress("UNCHECKED_CAST")
    val context: MutableStateFlow<Any?> = forms as MutableStateFlow<Any?>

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
            model.messages.filterIsInstance<EltebexMessageAgentText>().mapNotNull { it.formId }
                .filter { it !in forms.value.forms }.forEach(::loadForm)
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

    /** The error popup's choices for a client message that failed to go out (ActionMenuClickListener). */
    sealed interface Action {
        data class ResendMessage(val localId: String) : Action
        data class RemoveMessage(val localId: String) : Action
    }

    fun handle(action: Action) {
        when (action) {
            is Action.ResendMessage -> model.value.items.filterIsInstance<ChatItem>()
                .find { it.message.localId == action.localId }?.let { onEvent(Event.Resend(it)) }
            is Action.RemoveMessage -> chat.removeMessage(action.localId)
        }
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
            is Event.CheckBoxChanged -> updateField(event.formId, event.field)
            is Event.FormFieldChanged -> updateField(event.formId, event.field.copy(hasError = event.field.hasError && event.field.value.isBlank()))
            is Event.ListClicked -> {
                val form = forms.value.forms[event.formId] ?: return
                val parent = form.fields.find { it.id == event.field.parentId } as? EltebexForm.Field.List
                val items = event.field.items.filter { parent == null || it.parentId == parent.selected?.id }
                model.update { it.copy(listSelector = SingleEvent(event to items)) }
            }
            is Event.ListSelected -> {
                val form = forms.value.forms[event.formId] ?: return
                val field = form.fields.find { it.id == event.fieldId } as? EltebexForm.Field.List ?: return
                updateField(event.formId, field.copy(selected = event.item, hasError = false))
                // A list that depends on this one loses its choice when this one changes.
                if (field.selected != event.item) form.fields.filterIsInstance<EltebexForm.Field.List>().filter { it.parentId == field.id }
                    .forEach { updateField(event.formId, it.copy(selected = null)) }
            }
            is Event.FormClicked -> {
                val form = forms.value.forms[event.formId] ?: return
                when (form.state) {
                    EltebexForm.State.LOADING_FAILED -> loadForm(form.id)
                    EltebexForm.State.LOADED, EltebexForm.State.SENDING_FAILED -> sendForm(form)
                    else -> {}
                }
            }
            is Event.FormButtonClick -> chat.sendMessage(event.button.name)
        }
    }

    private fun setForm(form: EltebexForm) = forms.update { FormStateEvent(it.forms + (form.id to form)) }

    private fun updateField(formId: Long, field: EltebexForm.Field) {
        val form = forms.value.forms[formId] ?: return
        setForm(form.copy(fields = form.fields.map { if (it.id == field.id) field else it }))
    }

    private fun loadForm(id: Long) {
        setForm(EltebexForm(id, EltebexForm.State.LOADING, emptyList()))
        viewModelScope.launch {
            setForm(try {
                chat.loadForm(id)
            } catch (e: Exception) {
                EltebexForm(id, EltebexForm.State.LOADING_FAILED, emptyList())
            })
        }
    }

    /** A required field left empty (or unchecked) is marked and the form stays unsent. */
    private fun sendForm(form: EltebexForm) {
        val checked = form.fields.map { field ->
            when (field) {
                is EltebexForm.Field.Text -> field.copy(hasError = field.required && field.value.isBlank())
                is EltebexForm.Field.CheckBox -> field.copy(hasError = field.required && !field.checked)
                is EltebexForm.Field.List -> field.copy(hasError = field.required && field.selected == null)
            }
        }
        if (checked.any { it.hasError }) {
            setForm(form.copy(fields = checked))
            return
        }
        setForm(form.copy(state = EltebexForm.State.SENDING))
        viewModelScope.launch {
            val error = try {
                chat.sendForm(form)
            } catch (e: Exception) {
                e.message
            }
            setForm(form.copy(state = if (error == null) EltebexForm.State.SENT else EltebexForm.State.SENDING_FAILED))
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
