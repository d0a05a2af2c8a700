// Stand-in for the support chat SDK's holder of the open chat (the SDK is not served by any
// registry): set while its chat screen (ToolbarFragment) shows a chat.
package com.welvono.app

import ru.eltebex.chat_sdk.domain.IEltebexChat

object ChatSession {
    @Volatile
    var current: IEltebexChat? = null
}
