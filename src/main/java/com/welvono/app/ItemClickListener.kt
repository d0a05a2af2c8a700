/*
 * Forwards a click on a notification row to the adapter's callback, with the item at the row's
 * current position.
 */
package com.welvono.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ItemClickListener(
  val adapter: NotificationAdapter,
  val viewHolder: NotificationViewHolder,
  val id: Int
) :
  View.OnClickListener {
  override fun onClick(v: View) {
    // The position is read at click time, and unbound rows are ignored so that items is never
    // indexed with NO_POSITION.
    if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
    when (id) {
      0 -> adapter.eventsNotificationListCallback.onNotificationClick(adapter.items[viewHolder.bindingAdapterPosition])
      else -> adapter.eventsNotificationListCallback.onNotificationClick(adapter.items[viewHolder.bindingAdapterPosition])
    }
  }
}
