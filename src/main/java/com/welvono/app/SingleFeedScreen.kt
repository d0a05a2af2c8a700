/*
 * Creates the single feed fragment for one content id.
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.feed.single.presentation.ui.SingleFeedFragment

/** One content's own feed (a thread). */
class SingleFeedScreen(private val contentId: Long) : FragmentFactory {
    /**
     * Each call makes a new fragment and passes the id under the argument key contentId.
     */
    override fun createFragment(): Fragment = SingleFeedFragment().apply {
        arguments = bundleOf("contentId" to contentId)
    }
}
