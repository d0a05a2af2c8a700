/*
 * Routes a click on a list row to the matching adapter's callbacks, passing the row position and
 * the item's id. The holder and item are cast by type, so each must match it or the click throws
 * ClassCastException.
 */
package com.welvono.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// type 0 handles a click on a thread item, any other type a click on a user's subscribe toggle.
class ItemClickListener2(
    val viewHolder: RecyclerView.ViewHolder,
    val item: Any,
    val position: Int,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val holder = viewHolder as ThreadListAdapter.ViewHolder
                val threadShortDto = item as ThreadShortDto
                holder.listener.onThreadClick(threadShortDto.threadId, position)
            }
            else -> {
                val holder = viewHolder as UserListAdapter.ViewHolder
                val userShortDto = item as UserShortDto
                // Unchecked toggle means subscribe, checked means unsubscribe.
                if (!holder.binding.subscribeToggle.isChecked) holder.actions.subscribeUser(position, userShortDto.id)
                else holder.actions.unsubscribeUser(position, userShortDto.id)
            }
        }
    }
}
