/*
 * Dispatches a click in the share dialog by the fixed id given at construction: 0 copies a
 * deeplink after tracking a LINK share action, 1 complains, 2 downloads, and any other id shares a
 * bookmark.
 */
package com.welvono.app

import android.view.View
import kotlinx.coroutines.launch

class ClickActionListener(
    private val dialog: FeedShareDialog,
    private val id: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.id) {
            0 -> {
                dialog.trackVideoAction(VideoAnalytics.ShareAction.LINK)
                val scope = dialog.coroutineScope
                // Actions run as coroutines on the dialog's scope; if it is null the click does
                // nothing, except that id 0 still sends its analytics event.
                if (scope != null) {
                    scope.launch { dialog.copyDeeplink() }
                }
            }
            1 -> {
                val scope = dialog.coroutineScope
                if (scope != null) {
                    scope.launch { dialog.complain() }
                }
            }
            2 -> {
                val scope = dialog.coroutineScope
                if (scope != null) {
                    scope.launch { dialog.download() }
                }
            }
            else -> {
                val scope = dialog.coroutineScope
                if (scope != null) {
                    scope.launch { dialog.shareBookmark() }
                }
            }
        }
    }
}
