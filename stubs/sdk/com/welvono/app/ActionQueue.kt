// Stand-in for the support chat SDK's offline form view model (the SDK and its GUI are not served
// by any registry): sends the form through the chat and reduces the answer with the SDK's own
// OfflineFormStateReducer.
package com.welvono.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.eltebex.chat_sdk.domain.IEltebexChat
import ru.eltebex.chat_sdk.entity.EltebexOfflineFormSettings

class ActionQueue(private val chat: IEltebexChat, workType: EltebexOfflineFormSettings.WorkType) : ViewModel() {
    enum class SendStatus { NOT_SENT, SENDING, SENT_SUCCESSFULLY, FAILED_TO_SEND }

    data class State internal constructor(
        val workType: EltebexOfflineFormSettings.WorkType,
        val sendStatus: SendStatus = SendStatus.NOT_SENT,
        internal val needCloseChat: SingleEvent<Boolean> = SingleEvent(false),
    )

    private val stateFlow = MutableStateFlow(State(workType))
    val state: StateFlow<State> = stateFlow

    fun send(values: Map<String, String>) {
        stateFlow.update { it.copy(sendStatus = SendStatus.SENDING) }
        viewModelScope.launch { stateFlow.update(OfflineFormStateReducer(chat.sendOfflineForm(values))) }
    }
}
