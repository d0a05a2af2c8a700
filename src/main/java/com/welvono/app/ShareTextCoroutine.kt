/*
 * Builds a share intent for a deeplink from the fragment's context and logs details of any intent
 * returned to standard output.
 */
package com.welvono.app

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.welvono.modules.feed.core.ui.FeedFragment
import com.welvono.platform.xcore.shareText

suspend fun handleShare(fragment: FeedFragment, data: FeedViewModel.DeeplinkReadyState) {
    // requireContext throws if the fragment is not attached.
    val context: Context = fragment.requireContext()
    val intent: Intent? = context.shareText(data.deeplink)

    if (intent != null) {
        val chosenComponent: ComponentName? = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)
        println("EXTRA_CHOSEN_RECEIVER_APP ${chosenComponent?.packageName}")

        val chosenReceiver = intent.action
        println("EXTRA_CHOSEN_RECEIVER $chosenReceiver")
    }
}
