/*
 * Drives a signed-in user through onboarding on a real MainActivity launch. First it seeds the
 * stub server with three interests, a user and that user's tokens. It also stores those tokens,
 * the user and a seen flag for the first-run video locally. The test then steps through the heart,
 * interests and notifications screens. The petals helper finds each PetalSelectorItem in the tree.
 * The checks are that continue appears only after a pick, that the server stores the picked
 * interest, and that both onboarding flags are written once the tabs show.
 */
package com.welvono.features.onboarding

import android.Manifest
import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.welvono.app.AuthStore
import com.welvono.app.AuthTokens
import com.welvono.app.AuthUser
import com.welvono.app.R
import com.welvono.chipz.ui.AppDriver
import com.welvono.chipz.ui.MainActivity
import com.welvono.features.onboarding.ui.interests.HeartOnboardingFragment
import com.welvono.features.onboarding.ui.interests.OnboardingInterestsFragment
import com.welvono.features.onboarding.ui.notifications.OnboardingNotificationsFragment
import com.welvono.platform.uikit.PetalSelectorItem
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.OffsetDateTime

/** The onboarding a signed-in user gets after the first-run video: heart, interests, notifications, then the tabs. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobsTest {
    /**
     * The walk is depth first in child order, so index 1 is the second petal found. A view that is
     * neither a petal nor a group yields an empty list.
     */
    private fun petals(v: View): List<PetalSelectorItem> =
        if (v is PetalSelectorItem) listOf(v) else (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { petals((v as ViewGroup).getChildAt(it)) }

    @Test
    fun signedInUserGoesThroughHeartInterestsAndNotificationsToTheTabs() = AppDriver.run {
        server.state.interests += listOf(1L to "Music", 2L to "Sport", 3L to "Food")
        server.state.configs["register_onboard"] = "false"
        val me = server.state.newUser("+79001234567", anonymous = false).also { it.nickName = "neo" }
        AuthStore(app).apply {
            // The refresh token is issued by the stub server for this user, so the stored session
            // is one the server knows.
            val refresh = server.state.issueTokens(me.id)["refreshToken"] as String
            // The expiry lies a minute in the past, so the stored access is already expired at
            // launch.
            saveToken(AuthTokens(refresh, OffsetDateTime.now().minusMinutes(1), "device-1", null))
            saveUser(AuthUser(me.id, false, "neo", "+79001234567", ""))
        }
        // With this flag set, the launch does not stop at the first-run video.
        app.getSharedPreferences("video_onboarding", Context.MODE_PRIVATE).edit().putBoolean("was_shown", true).apply()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

        waitForFragment<HeartOnboardingFragment>().binding.divider.performClick()
        val interests = waitForFragment<OnboardingInterestsFragment>().requireView()
        // The seeded interests arrive asynchronously, so the test waits until all three petals are
        // visible.
        waitFor { petals(interests).count { it.visibility == View.VISIBLE } == 3 }
        val next = interests.findViewById<View>(R.id.btnContinue)
        assertFalse(next.visibility == View.VISIBLE)
        // Index 1 is the second seeded interest, id 2, which is why the server is expected to
        // store exactly listOf(2L).
        petals(interests)[1].performClick()
        waitFor { next.visibility == View.VISIBLE }
        next.performClick()
        waitFor { server.state.userInterests[me.id] == listOf(2L) }

        val notifications = waitForFragment<OnboardingNotificationsFragment>()
        // The permission is granted before continue, so continuing does not meet a missing
        // notification permission.
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        notifications.requireView().findViewById<View>(R.id.continueButton).performClick()
        waitFor { tabs() != null }
        val flags = app.getSharedPreferences("onboarding", Context.MODE_PRIVATE)
        // Both flags must be true, and each defaults to false when absent.
        assertTrue(flags.getBoolean("heart_was_shown", false) && flags.getBoolean("interests_was_shown", false))
    }
}
