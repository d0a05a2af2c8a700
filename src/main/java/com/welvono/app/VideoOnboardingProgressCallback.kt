package com.welvono.app

import com.welvono.chipz.ui.VideoOnboardingFragment

/**
 * The onboarding video's progress: the fragment keeps the position (the success vibration plays only
 * while it is still 0), and a video played to its end starts the app as the skip button does, once.
 */
class VideoOnboardingProgressCallback(private val fragment: VideoOnboardingFragment) : (Int, Float, Long) -> Unit {
    override fun invoke(index: Int, fraction: Float, position: Long) {
        fragment.timestamp = position
        if (fraction >= 1f && !fragment.startRequested) {
            fragment.requestStart()
        }
    }
}
