package com.welvono.app

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import com.welvono.app.MessagesViewModel
import ru.eltebex.chat_gui.chat.messages.adapters.MessagesAdapter

private class MessageVideoBindCoroutine(
    private val messageId: Long,
    private val holder: MessagesAdapter.MessageVideoViewHolder,
    private val scope: CoroutineScope
) {

    suspend operator fun invoke(previousState: MessagesViewModel.d?, currentState: MessagesViewModel.d) {
        // Acts only when c changed and this message's entry changed to a non-null value.
        if (previousState?.c != currentState.c) {
            val prevList = previousState?.c?.get(messageId)
            val newList = currentState.c[messageId]
            if (prevList != newList && newList != null) {
                holder.g.g
                    .load(newList.toString()) {
                        // Inside the load callback, holder.e runs only if holder.g.f is visible at
                        // that moment.
                        if (holder.g.f.visibility == View.VISIBLE) {
                            holder.e(false, true)
                        }
                    }
                // The preview is loaded once, so stop watching for further changes
                scope.cancel()
            }
        }
    }
}
