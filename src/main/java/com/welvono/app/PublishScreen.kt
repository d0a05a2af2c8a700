/*
 * A screen factory keyed by ScreenKeys.PUBLISH that builds a NewPublishFragment.
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.publish.presentation.NewPublishFragment

class PublishScreen(val publishSessionUuid: String) : FragmentFactory {
    override fun getKey(): String = ScreenKeys.PUBLISH

    override fun createFragment(): Fragment {
            return NewPublishFragment().apply {
                // The session id goes under the argument key "publishSessionUUID", which readers
                // must use exactly.
                arguments = bundleOf("publishSessionUUID" to publishSessionUuid)
            }
    }
}
