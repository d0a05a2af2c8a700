/*
 * Shows one user row with an avatar, a nickname, an optional name subtitle and a subscribe toggle.
 * Construction inflates the binding and gives the row FrameLayout params: full width, 56 dp high,
 * with 20 dp side margins. bind fills the views from a UserShortEntity and routes taps to
 * UserListItemActions, passing the row position along with each subscribe call. Each bind replaces
 * the click listeners set by the previous bind, so a reused row always acts on its latest entity.
 */
package com.welvono.platform.uikit.userlistitem

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.welvono.app.loadString
import com.welvono.platform.uikit.databinding.ListItemUserBinding
import com.welvono.platform.uikit.extension.dp
import com.welvono.platform.xcore.inflate

class UserListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {

        private const val DEFAULT_HORIZONTAL_MARGIN = 20
        private const val DEFAULT_VIEW_HEIGHT = 56

    }

    private val binding = inflate(ListItemUserBinding::inflate)

    init {

        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            DEFAULT_VIEW_HEIGHT.dp(context)
        ).apply {
            val hMargin = DEFAULT_HORIZONTAL_MARGIN.dp(context)
            setMargins(hMargin, 0, hMargin, 0)
        }
    }

    private fun setSubscribeBtn(
        entity: UserShortEntity,
        actions: UserListItemActions,
        position: Int
    ) {
        binding.subscribeButton.apply {
            setOnClickListener(null)
            isVisible = !entity.isMe
            // A null subscription state is treated as not subscribed.
            val isSubscribed = entity.isSubscribed ?: false
            setChecked(isSubscribed)
            // The listener picks subscribe or unsubscribe from the state captured at bind time,
            // then flips the check locally without waiting for the action to finish.
            setOnClickListener {
                if (isSubscribed) {
                    actions.unsubscribe(entity, position)
                } else {
                    actions.subscribe(entity, position)
                }
                setChecked(isSubscribed.not())
            }
        }
    }

    fun bind(entity: UserShortEntity, actions: UserListItemActions, position: Int) {
        binding.apply {
            // The image is requested at the avatar view's current width and height.
            avatar.loadString(entity.avatar, avatar.width, avatar.height)
            title.text = entity.nickname
            val name = entity.name
            // A null or empty name hides the subtitle and clears its text. For example, name ""
            // gives a gone subtitle with empty text.
            val isNameEmpty = name == null || name.isEmpty()
            subtitle.isVisible = isNameEmpty.not()
            subtitle.text = if (isNameEmpty) "" else name
            setSubscribeBtn(entity, actions, position)
        }
        // A tap on the row itself opens the user by id.
        binding.root.setOnClickListener { actions.open(entity.id) }
    }
}
