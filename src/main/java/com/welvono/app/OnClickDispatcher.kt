/*
 * Routes a view click to one of many screens or widgets, chosen by an integer type code, so a
 * single listener class serves them all. The target is cast to the class that code expects. Each
 * branch then calls that object's view model, navigation, preferences or its own click handler. A
 * target that does not match its code fails with a ClassCastException at the cast.
 */
package com.welvono.app

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.welvono.chipz.ui.moderation.presentation.ModerationRestrictionBottomSheet
import com.welvono.chipz.ui.tab.ForceUpdateBottomSheet
import com.welvono.chipz.ui.tab.TabsFragment
import com.welvono.features.auth.presentation.code.AuthCodeFragment
import com.welvono.features.auth.presentation.code.AuthCodeViewModel
import com.welvono.features.auth.presentation.login.LoginFragment
import com.welvono.features.auth.presentation.login.LoginViewModel
import com.welvono.features.likes.presentation.LikesFragment
import com.welvono.features.onboarding.ui.interests.HeartOnboardingFragment
import com.welvono.features.onboarding.ui.interests.OnboardingInterestsFragment
import com.welvono.features.onboarding.ui.interests.OnboardingInterestsViewModel
import com.welvono.features.onboarding.ui.notifications.OnboardingNotificationsFragment
import com.welvono.features.profile.presentation.ui.ProfileThreadsFragment
import com.welvono.features.profile.support.SupportActivity
import com.welvono.features.publish.presentation.ThreadSubjectsFragment
import com.welvono.features.record.camera.prompter.onboarding.ui.PrompterOnboardingFragment
import com.welvono.features.search.presentation.ui.SearchFragment
import com.welvono.modules.feed.core.ui.FeedRepliesDialog
import com.welvono.modules.feed.core.ui.RestrictedResponseMessageBottomSheet
import com.welvono.modules.feed.core.ui.widget.ReactionsView
import com.welvono.modules.legal.presentation.ui.widget.RecommendSystemNotificationView
import com.welvono.platform.uikit.CrossFadeImageButton
import com.welvono.platform.uikit.DotsIndicator
import com.welvono.platform.uikit.ShareButton

/**
 * target must be an instance of the class its type selects, and type is fixed at construction.
 */
public class OnClickDispatcher(public val target: Any, public val type: Int) : View.OnClickListener {
  override fun onClick(v: View): Unit {
    when (this.type) {
      0 -> {
        val f = this.target as ModerationRestrictionBottomSheet
        val intent = Intent(f.requireContext(), SupportActivity::class.java)
        f.requireContext().startActivity(intent)
      }
      1 -> {
        val f = this.target as ForceUpdateBottomSheet
        // Opens the app's store listing through a market URI, launched from the hosting activity.
        val intent = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.welvono.chipz"))
        f.requireActivity().startActivity(intent)
      }
      2 -> {
        val f = this.target as TabsFragment
        f.viewModel.onCreatePostClicked(f.requireContext())
      }
      3 -> {
        val f = this.target as AuthCodeFragment
        f.viewModel.doAction(AuthCodeViewModel.BackAction)
      }
      4 -> {
        val f = this.target as LoginFragment
        f.viewModel.doAction(LoginViewModel.LoginAction.Cancel)
      }
      7 -> {
        val f = this.target as LikesFragment
        // Codes 7 and 15 both go back through NetworkFetcher.navigateBack.
        NetworkFetcher.navigateBack(f)
      }
      8 -> {
        val f = this.target as HeartOnboardingFragment
        // API 29 and up use the built-in double-click effect, while older versions build a similar
        // pattern by hand.
        val eff = if (Build.VERSION.SDK_INT >= 29) {
          VibrationEffect.createPredefined(VibrationEffect.EFFECT_DOUBLE_CLICK)
        } else {
          // Timings of 0, 10, 160 and 10 ms with amplitudes 0, -1, 0 and -1 give two
          // default-strength 10 ms pulses 160 ms apart, and a repeat of -1 plays it once.
          VibrationEffect.createWaveform(longArrayOf(0,10,160,10), intArrayOf(0,-1,0,-1), -1)
        }
        f.vibrator.vibrate(eff)
        val clickArea = f.binding.divider
        // Disabling the tap area stops a second tap from replaying the sequence.
        clickArea.isClickable = false
        clickArea.isFocusable = false
        val idleAnimation = f.binding.startAnimation
        idleAnimation.pauseAnimation()
        idleAnimation.visibility = View.GONE
        val heartAnimation = f.binding.endAnimation
        heartAnimation.visibility = View.VISIBLE
        // The heart animation plays once at 0.8 speed in place of the paused, hidden idle one.
        heartAnimation.repeatCount = 0
        heartAnimation.speed = 0.8f
        heartAnimation.setAnimation(R.raw.lottie_heart_state2)
        // A TaskRunnable2 with code 17 runs on the main thread 600 ms later, posted just before
        // playback starts.
        Handler(Looper.getMainLooper()).postDelayed(TaskRunnable2(17, f, heartAnimation), 600L)
        heartAnimation.playAnimation()
        val analytics = f.onboardingAnalytics
        analytics.trackOnboardingEvent("animatedbutton_clicked", emptyList())
      }
      9 -> {
        val f = this.target as OnboardingInterestsFragment
        f.viewModel.doAction(OnboardingInterestsViewModel.Action.ContinueClicked)
      }
      10 -> {
        val f = this.target as OnboardingNotificationsFragment
        // commit() writes the flag synchronously, so it is stored before the permission prompt or
        // its fallback runs.
        f.onboardingDataSource.preferences.edit().putBoolean("notification_permission_was_requested", true).commit()
        // Only API 33 and up have the runtime POST_NOTIFICATIONS permission, so older versions go
        // straight to onPermissionRequested.
        if (Build.VERSION.SDK_INT >= 33) {
          f.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        } else {
          f.onPermissionRequested()
        }
      }
      14 -> {
        val f = this.target as ProfileThreadsFragment
        f.viewModel.doAction(ProfileThreadsViewModel.Action.Refresh)
      }
      15 -> {
        val f = this.target as ThreadSubjectsFragment
        NetworkFetcher.navigateBack(f)
      }
      19 -> {
        val f = this.target as PrompterOnboardingFragment
        val oneTimeFlagStore = f.userSettings
        val prefKey = "promtper_onboaring_key"
        // The key must stay spelled exactly as here for readers to match it. apply() queues the
        // write asynchronously, and then the sheet closes.
        oneTimeFlagStore.preferences.edit().putBoolean(prefKey, true).apply()
        f.dismiss()
      }
      20 -> {
        val f = this.target as SearchFragment
        f.handleBack()
      }
      23 -> {
        val f = this.target as FeedRepliesDialog
        // The share action is sent before the dialog is dismissed.
        f.viewModel.doAction(FeedRepliesViewModel.Action.Share)
        f.dismiss()
      }
      24 -> {
        val f = this.target as RestrictedResponseMessageBottomSheet
        f.dismiss()
      }
      25 -> {
        // The click has no effect on the reactions view.
        this.target as ReactionsView
      }
      26 -> {
        val f = this.target as RecommendSystemNotificationView
        val function = f.onNotificationClickAction
        // With no callback set, the click does nothing.
        if (function != null) {
          function.invoke()
        }
      }
      27 -> {
        // Codes 27 and 28 and the fallback pass the clicked view on to the widget's own handler.
        CrossFadeImageButton.handleClick(this.target as CrossFadeImageButton, v)
      }
      28 -> {
        DotsIndicator.handleClick(this.target as DotsIndicator, v)
      }
      else -> {
        // Every other code, including unlisted ones such as 5 or 11, is treated as a ShareButton
        // click.
        ShareButton.onImageButtonClick(this.target as ShareButton, v)
      }
    }
  }
}
