/*
 * Routes a popup menu click to the delete, resend or remove handler that fits the screen the menu
 * was opened from. The constructor's action code selects the branch and so fixes the runtime types
 * that owner and target must have. Each branch casts both objects, matches the clicked item id and
 * calls the holder's actions or view model.
 */
package com.welvono.app

import android.annotation.SuppressLint
import android.view.MenuItem
import android.widget.PopupMenu
import ru.eltebex.chat_sdk.entity.EltebexMessageOwner

/**
 * Codes 0, 1 and 2 pair a specific view holder with its item, and any other code means a chat
 * message menu, so callers must pass objects of the matching types or the casts throw
 * ClassCastException.
 */
class ActionMenuClickListener(
    val action: Int,
    val owner: Any,
    val target: Any,
) : PopupMenu.OnMenuItemClickListener {

    @SuppressLint("NonConstantResourceId")
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Every branch returns true, so the click counts as handled even when the item id matches
        // nothing in that branch.
        when (action) {
            0 -> {
                val holder = owner as WidgetItemViewHolder
                val user = target as ProfileBookmark
                when (item.itemId) {
                    R.id.item_delete -> {
                        holder.actions.onDelete(user)
                    }
                }
                return true
            }
            1 -> {
                val holder = owner as FeedItemViewHolder3
                val user = target as RepeatShortEntity
                when (item.itemId) {
                    R.id.item_delete -> {
                        holder.actions.deleteRepeat(user)
                    }
                }
                return true
            }
            2 -> {
                val holder = owner as PostViewHolder
                val user = target as ProfileBookmark
                when (item.itemId) {
                    R.id.item_delete -> {
                        holder.actions.onDelete(user)
                    }
                }
                return true
            }
            else -> {
                // Unlike the branches above, owner holds the message and target holds the chat
                // holder here.
                val entity = owner as EltebexMessageOwner.Client
                val holder = target as ChatOwner
                // Only send_again and remove_message map to an action, both keyed by the message's
                // localId; any other item gives null and nothing is dispatched.
                val action: MessagesViewModel.Action? = when (item.itemId) {
                    R.id.send_again -> {
                        MessagesViewModel.Action.ResendMessage(entity.localId)
                    }
                    R.id.remove_message -> {
                        MessagesViewModel.Action.RemoveMessage(entity.localId)
                    }
                    else -> null
                }
                if (action != null) {
                    holder.viewModel.handle(action)
                }
                return true
            }
        }
    }
}
