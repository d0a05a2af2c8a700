package com.welvono.platform.uikit.userlistitem

/** What a user row of a list does: open the user's profile, subscribe to or unsubscribe from the user. */
interface UserListItemActions {
    fun open(userId: Long)
    fun subscribe(user: UserShortEntity, position: Int)
    fun unsubscribe(user: UserShortEntity, position: Int)
}
