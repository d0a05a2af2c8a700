/*
 * Reacts to messages model updates for one message. When that message's thumbnail entry changes to
 * a non-null value, it loads the thumbnail into the holder's preview and then cancels the given
 * scope.
 */
package com.welvono.app

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import com.welvono.app.MessagesViewModel

class MessageVideoBindCoroutine(
    private val messageId: Long,
    private val holder: ChatOwner.ViewHolder,
    private val scope: CoroutineScope
) {

    suspend operator fun invoke(previousState: MessagesViewModel.Model?, currentState: MessagesViewModel.Model) {
        // Comparing the whole thumbnails map first skips the per-message lookup when nothing
        // changed; a null previous state always counts as changed.
        if (previousState?.thumbnails != currentState.thumbnails) {
            val prevList = previousState?.thumbnails?.get(messageId)
            val newList = currentState.thumbnails[messageId]
            if (prevList != newList && newList != null) {
                holder.binding.previewView
                    .loadImage(newList, onSuccess = {
                        if (holder.binding.playView.visibility == View.VISIBLE) {
                            holder.setVideoState(false, true)
                        }
                    })
                // The preview is loaded once, so stop watching for further changes
                scope.cancel()
            }
        }
    }
}
