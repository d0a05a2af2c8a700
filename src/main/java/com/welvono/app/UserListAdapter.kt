/*
 * Shows users in a RecyclerView, with paging handled by PagingAdapter. Each holder wraps a
 * UserListItemView. On bind, the base adapter runs first, then the UserShortEntity for that row is
 * copied into the UI kit's entity type and passed to the view with the shared actions and the
 * position.
 */
package com.welvono.app

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvono.platform.uikit.userlistitem.UserListItemActions
import com.welvono.platform.uikit.userlistitem.UserListItemView
import com.welvono.platform.uikit.userlistitem.UserShortEntity as UserListItemEntity

class UserListAdapter(
    actions: UserListItemActions,
    pagingCallback: ReactionCallbacks
) : PagingAdapter(pagingCallback) {
    private val actions: UserListItemActions = actions
    /**
     * The adapter reads this list by index, and nothing here notifies the adapter of changes, so
     * callers that change it must notify it themselves.
     */
    val items = ArrayList<UserShortEntity>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder here returns only UserViewHolder; any other
        // holder type would throw ClassCastException.
        val viewHolder = holder as BaseUserViewHolder
        super.onBindViewHolder(viewHolder, position)

        viewHolder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserViewHolder(UserListItemView(parent.context), actions)
    }

    abstract class BaseUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(user: UserShortEntity, position: Int)
    }

    class UserViewHolder(
        private val bindingRoot: UserListItemView,
        private val actions: UserListItemActions
    ) : BaseUserViewHolder(bindingRoot) {
        override fun bind(user: UserShortEntity, position: Int) {
            // Maps the found user to the row's entity.
            val entity = UserListItemEntity(
                id = user.id,
                nickname = user.nickname,
                name = user.name,
                avatar = user.avatar,
                description = user.description,
                isSubscribed = user.isSubscribed,
                isMe = user.isMe
            )

            bindingRoot.bind(entity, actions, position)
        }
    }
}
