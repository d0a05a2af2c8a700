/*
 * Reports a click on any view as a tap on the item's id.
 */
package com.welvono.app

import android.view.View

class ViewClickAction(
  private val host: WidgetViewHolder, private val item: UserShortEntity
): (View) -> Unit {
  override fun invoke(view: View) {
    host.actions.onItemTapped(item.id)
  }
}
