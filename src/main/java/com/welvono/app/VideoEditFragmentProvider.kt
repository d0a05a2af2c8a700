/*
 * Registers the video edit screen under its screen key and builds a new VideoEditRedesignFragment
 * on each call, with the publish session UUID as an argument.
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.editor.ui.VideoEditRedesignFragment

class VideoEditFragmentProvider(
    private val publishSessionUuid: String,
) : FragmentFactory {
    override fun getKey(): String = ScreenKeys.VIDEO_EDIT

    override fun createFragment(): Fragment =
        VideoEditRedesignFragment().apply {
            // Fragment arguments are restored when the fragment is recreated, so the UUID survives
            // this.
            arguments = bundleOf(
                "publishSessionUUID" to publishSessionUuid,
            )
        }
}
