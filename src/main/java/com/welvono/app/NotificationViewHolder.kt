package com.welvono.app

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welvono.platform.uikit.NewSubscribeButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import uikit.ESNImageView

class NotificationViewHolder(
    val binding: NotificationListItemBinding,
    val eventsNotificationListCallback: EventsNotificationListCallback,
    val notificationDeepLinkUseCase: DeepLinkRouter,
) : RecyclerView.ViewHolder(binding.root) {
    var notification: NotificationEntity? = null
    var isSelected: Boolean = false
    var isRead: Boolean = false

    private val scope = CoroutineScope(Dispatchers.Default)

    private val eventChannel = MutableSharedFlow<UIEvent>()

    var deepLinkJob: BackgroundJob? = null

    companion object {
        const val DEFAULT_VIEW_TYPE = 0

        /**
         * Shows the preview instead of the subscribe button. It uses the cover, or the screenshot
         * path from listAssets when there is no cover.
         */
        fun bindPreview(
            subscribeButton: NewSubscribeButton,
            previewView: ESNImageView,
            notification: NotificationEntity,
        ) {
            subscribeButton.visibility = View.GONE
            previewView.visibility = View.VISIBLE
            val previewURI = notification.cover
                ?: notification.listAssets?.v()?.screenshotPath
            // A blank URI counts as missing, so the preview is hidden rather than loaded.
            if (!previewURI.isNullOrBlank()) {
                // The image is loaded at the preview width and height from the dimension
                // resources.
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
                    loadImage(previewView, Uri.parse(previewURI), screenshotWidth, screenshotHeight, false)
                }
                previewView.visibility = View.VISIBLE
            } else {
                previewView.visibility = View.GONE
            }
        }
    }
}
