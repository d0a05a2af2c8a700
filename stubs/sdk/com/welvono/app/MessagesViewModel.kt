// Stand-in for the support chat SDK GUI's messages view model (the SDK and its GUI are not served
// by any registry): the files attached to the next message, and sending that message. Only the
// members that the SDK's own AttachedFileAdapter and the ToolbarFragment stand-in call.
package com.welvono.app

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import ru.eltebex.chat_sdk.domain.IEltebexChat
import ru.eltebex.chat_sdk.entity.EltebexFileInfo

class MessagesViewModel(private val chat: IEltebexChat) : ViewModel() {
    private val attached = MutableStateFlow<List<EltebexFileInfo>>(emptyList())
    val attachedFiles: StateFlow<List<EltebexFileInfo>> = attached

    fun attachFile(file: EltebexFileInfo) = attached.update { files -> if (file in files) files else files + file }

    fun detachFile(file: EltebexFileInfo) = attached.update { it - file }

    /** Sends the text, if any, then each attached file, and clears the attachments. */
    fun send(text: String) {
        if (text.isNotBlank()) chat.sendMessage(text.trim())
        attached.getAndUpdate { emptyList() }.forEach(chat::sendFile)
    }
}
