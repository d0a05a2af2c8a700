/*
 * Forwards a click on a chat row to the holder's onChatItemClick, passing the chat item bound at
 * construction.
 */
package com.welvono.app

import android.view.View

class ChatItemClickListener(
    val owner: ChatOwner.ChatItemHolder,
    val chatItem: MessagesViewModel.ChatItem,
    val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(index) {
            0 -> owner.onChatItemClick(chatItem)
            else -> owner.onChatItemClick(chatItem)

        }
    }
}
