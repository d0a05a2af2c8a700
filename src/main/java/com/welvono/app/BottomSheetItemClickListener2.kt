/*
 * Handles a click by passing the bound user's id to PostActions.onUserClick, ignoring the clicked
 * view.
 */
package com.welvono.app

import android.view.View

class BottomSheetItemClickListener2(
  private val item: UserShortEntity2,
  private val listener: PostActions

) : Function1<View, Unit> {

  override operator fun invoke(it: View): Unit {
    listener.onUserClick(item.id)
  }
}
