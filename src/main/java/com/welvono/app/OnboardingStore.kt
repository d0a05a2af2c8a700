package com.welvono.app

import android.content.Context
import android.content.SharedPreferences

/**
 * Onboarding state of the notification step: notification_permission_was_requested.
 */
class OnboardingStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)
}
