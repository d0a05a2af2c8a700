/*
 * Binds one notification row and turns taps on it into suspend actions. Each holder owns a
 * Main-dispatcher scope. The init block starts NotificationClickCoroutine2 in that scope and
 * attaches an ActionClickListener with a distinct code to the subscribe button, the row and the
 * avatar. The subscribe and avatar handlers read the last bound notification, so they do nothing
 * until bind has run. Every bind also resets isSelected and isRead.
 */
package com.welvono.app

import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import com.welvono.platform.services.models.NotificationType
import androidx.recyclerview.widget.RecyclerView
import com.welvono.platform.uikit.NewSubscribeButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import uikit.ESNImageView

class NotificationViewHolder(
    val binding: NotificationBinding,
    val eventsNotificationListCallback: EventsNotificationListCallback,
    val notificationDeepLinkUseCase: DeepLinkRouter,
    private val actionListener: NotificationActionListener,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Holds the last bound item; it stays null until bind is first called.
     */
    var notification: NotificationEntity? = null
    var isSelected: Boolean = false
    var isRead: Boolean = false

    internal val scope = CoroutineScope(Dispatchers.Main)

    /**
     * With default settings this flow keeps no replay, so a value emitted while nothing is
     * collecting is not stored.
     */
    internal val eventChannel = MutableSharedFlow<Unit>()

    init {
        scope.launch { NotificationClickCoroutine2(this@NotificationViewHolder) }
        binding.subscribeButton.setOnClickListener(ActionClickListener(this, 0))
        binding.root.setOnClickListener(ActionClickListener(this, 1))
        binding.avatar.setOnClickListener(ActionClickListener(this, 2))
    }

    /**
     * The first user's avatar, the message, and either the content preview or, for a follower
     * not followed back, the subscribe button.
     */
    fun bind(item: NotificationEntity) {
        notification = item
        isSelected = false
        // A null isNew counts as read; only an explicit true leaves the row unread.
        isRead = item.isNew != true
        binding.title.text = item.message.orEmpty()
        val user = item.users?.firstOrNull()
        // This check is true when the user itself is null, so a missing first user also clears the
        // avatar, and the else branch always has a non-null user.
        if (user?.avatar.isNullOrEmpty()) {
            binding.avatar.setImageDrawable(null)
        } else {
            // The image is requested at the view's current size, which is 0 before the view has
            // been laid out.
            binding.avatar.loadImage(Uri.parse(user!!.avatar), binding.avatar.width, binding.avatar.height, false)
        }
        // A cover, or at least one asset, selects the preview layout, and bindPreview then hides
        // the subscribe button.
        if (item.cover != null || !item.listAssets.isNullOrEmpty()) {
            bindPreview(binding.subscribeButton, binding.preview, item)
        } else {
            binding.preview.isVisible = false
            // The button appears only for NEW_SUBSCRIBER notifications that have a first user. A
            // null subscribed value leaves it unchecked.
            binding.subscribeButton.isVisible = user != null && item.notificationType == NotificationType.NEW_SUBSCRIBER
            binding.subscribeButton.isChecked = user?.subscribed == true
        }
    }

    suspend fun onActionClick() {
        val userId = notification?.users?.firstOrNull()?.id ?: return
        // The button is checked before the listener is called, so it shows as subscribed right
        // away. If there is no first user id, nothing changes.
        binding.subscribeButton.isChecked = true
        actionListener.onSubscribeClick(userId)
    }

    /**
     * A tap selects the row; the debounced click then opens its link.
     */
    suspend fun onItemClick() {
        isSelected = true
        NotificationClickCoroutine(this)
    }

    suspend fun onAvatarClick() {
        val item = notification ?: return
        // Both a bound item and a first-user id are required; if either is missing, the tap is
        // ignored.
        val userId = item.users?.firstOrNull()?.id ?: return
        actionListener.onAvatarClick(userId, item)
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0

        fun bindPreview(
            subscribeButton: NewSubscribeButton,
            previewView: ESNImageView,
            notification: NotificationEntity,
        ) {
            subscribeButton.visibility = View.GONE
            previewView.visibility = View.VISIBLE
            // The cover takes priority over the first asset's screenshotPath. Example: with a null
            // cover and assets [a, b], the preview uses a's screenshot.
            val previewURI = notification.cover
                ?: notification.listAssets?.firstOrNull()?.screenshotPath
            if (!previewURI.isNullOrBlank()) {
                val screenshotWidth = previewView.context
                    .resources.getDimensionPixelSize(
                        R.dimen.notification_preview_width,
                    )
                val screenshotHeight = previewView.context
                    .resources.getDimensionPixelSize(
                        R.dimen.notification_preview_height,
                    )
                if (previewURI == null) {
                    previewView.setImageURI(null)
                } else {
                    previewView.loadImage(Uri.parse(previewURI), screenshotWidth, screenshotHeight, false)
                }
                previewView.visibility = View.VISIBLE
            } else {
                // A blank or missing URI hides the preview too, and the subscribe button stays
                // gone as set above.
                previewView.visibility = View.GONE
            }
        }
    }
}
