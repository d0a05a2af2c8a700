/*
 * A paged RecyclerView adapter that shows UserShortDto items as UserListItemView rows. DiffUtil
 * treats items with the same id as the same row and redraws that row when the items are not equal.
 * Binding turns each dto into a UserShortEntity, marks it as the current user when its id equals
 * currentUserId, and passes the shared actions and the row position.
 */
package com.welvono.app

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvono.platform.uikit.userlistitem.UserListItemActions
import com.welvono.platform.uikit.userlistitem.UserListItemView
import com.welvono.platform.uikit.userlistitem.UserShortEntity

class UserListAdapter3(private val userListItemActions: UserListItemActions):
    PagingAdapter2<UserShortDto, UserListAdapter3.UserViewHolder>(object : DiffUtil.ItemCallback<UserShortDto>(){
        override fun areItemsTheSame(oldItem: UserShortDto, newItem: UserShortDto) = oldItem.id == newItem.id
        override fun areContentsTheSame(
            oldItem: UserShortDto,
            newItem: UserShortDto,
        ) = oldItem == newItem
    }) {

    // Read only at bind time, so a change affects rows bound afterwards.
    var currentUserId: Long = 0

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        // A null item at this position throws NullPointerException.
        with(getItem(position)!!) {
            holder
                .view
                .bind(UserShortEntity(
                        id = id,
                        nickname = nickName,
                        name = name,
                        avatar = avatar,
                        description = description,
                        isSubscribed = isSubscribed,
                    ).copy(isMe = currentUserId == id),
                    holder.actions,
                    position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = UserViewHolder(
        UserListItemView(parent.context),
        userListItemActions
    )

    class UserViewHolder(
        val view: UserListItemView,
        val actions: UserListItemActions
    ) : RecyclerView.ViewHolder(view)

}
