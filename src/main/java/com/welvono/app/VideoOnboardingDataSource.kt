package com.welvono.app

import android.content.Context
import android.content.SharedPreferences

/**
 * Where the first-run video onboarding keeps its was_shown flag.
 */
class VideoOnboardingDataSource(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("video_onboarding", Context.MODE_PRIVATE)
}
