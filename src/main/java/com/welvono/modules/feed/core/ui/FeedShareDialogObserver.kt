/*
 * Closes the given share dialog each time the observed lifecycle reaches onStop.
 */
package com.welvono.modules.feed.core.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.welvono.app.FeedShareDialog

class FeedShareDialogObserver(private val dialog: FeedShareDialog) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        dialog.dismiss()
    }
}
