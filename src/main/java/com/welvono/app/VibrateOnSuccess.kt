package com.welvono.app

import com.welvono.chipz.ui.VideoOnboardingFragment

class VibrateOnSuccess(val fragment: VideoOnboardingFragment)  : (PlayerEvent) -> Unit {
    override public fun invoke(it: PlayerEvent) {
        if (it == PlayerEvent.Success) {
            // Vibrates only on Success, and only while timestamp is still zero.
            if (fragment.timestamp == 0L) {
                fragment.vibrationResponse.vibrate(fragment.vibrationEffect)
            }
        }
    }
}
