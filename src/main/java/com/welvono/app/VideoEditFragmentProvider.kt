package com.welvono.app

import androidx.fragment.app.Fragment
import com.welvono.features.editor.ui.VideoEditRedesignFragment

class VideoEditFragmentProvider(
    private val publishSessionUuid: String,
) : FragmentFactory {
    override val key: String = ScreenKeys.VIDEO_EDIT

    /**
     * Each call builds a new fragment carrying this publish session id.
     */
    override fun createFragment(): Fragment =
        VideoEditRedesignFragment().apply {
            arguments = BundleBuilder.build(
                "publishSessionUUID" to publishSessionUuid,
            )
        }
}
