// Stand-in for the support chat SDK's offline form view model (the SDK and its GUI are not served by
// any registry): sends the form through the chat and reduces the answer with the SDK's own
// OfflineFormStateReducer; for the SDK's own OfflineFormSelectorAdapter, the choice of the list
// field whose selector is open.
package com.welvono.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.eltebex.chat_gui.chat.offlineform.OfflineFormViewModel
import ru.eltebex.chat_gui.chat.offlineform.OfflineFormViewModel.Model.OfflineFormItem
import ru.eltebex.chat_sdk.domain.IEltebexChat
import ru.eltebex.chat_sdk.entity.EltebexOfflineFormSettings

class ActionQueue(
    private val chat: IEltebexChat,
    workType: EltebexOfflineFormSettings.WorkType,
    private val form: OfflineFormViewModel? = null,
) : ViewModel() {
    enum class SendStatus { NOT_SENT, SENDING, SENT_SUCCESSFULLY, FAILED_TO_SEND }

    data class State internal constructor(
        val workType: EltebexOfflineFormSettings.WorkType,
        val sendStatus: SendStatus = SendStatus.NOT_SENT,
        internal val needCloseChat: SingleEvent<Boolean> = SingleEvent(false),
    )

    private val stateFlow = MutableStateFlow(State(workType))
    val state: StateFlow<State> = stateFlow

    /** The key of the list field whose selector is open. */
    var selectorKey: String? = null

    /** The value chosen for that field (null: none). */
    val modelFlow: Flow<String?> get() = form!!.b.map { items -> field(items)?.let { it.d.getOrNull(it.e) } }

    fun send(values: Map<String, String>) {
        stateFlow.update { it.copy(sendStatus = SendStatus.SENDING) }
        viewModelScope.launch { stateFlow.update(OfflineFormStateReducer(chat.sendOfflineForm(values))) }
    }

    /** The selector's rows: none, then each choice of the field. */
    fun options(key: String): List<String?> = listOf<String?>(null) + (field(form!!.b.value, key)?.d ?: emptyList())

    fun setSelectedKey(value: String?) {
        val key = selectorKey ?: return
        form!!.select(key, field(form.b.value, key)?.d?.indexOf(value) ?: -1)
    }

    private fun field(items: List<OfflineFormItem>, key: String? = selectorKey) =
        items.firstOrNull { it.a == key } as? OfflineFormItem.List
}
