// Stand-in for the support chat SDK's host callback (the SDK is not served by any registry): the
// activity that hosts the SDK's chat screen hears when the chat is ready.
package com.welvono.app

import ru.eltebex.chat_sdk.domain.IEltebexChat

interface EltebexChatListener {
    fun onEltebexChat(eltebexChat: IEltebexChat)
}

/** Marks an activity that hosts the SDK's chat screen. */
interface SupportChatHost
