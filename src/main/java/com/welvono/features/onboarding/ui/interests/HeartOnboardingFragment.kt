/*
 * Shows an animated heart onboarding screen. It builds a binding from five required views, then
 * loads a Lottie heart animation, pads views for the system bars, wires a tap handler and reports
 * an opened event. Injection in onCreate fills the @Inject fields before any view callback runs.
 * onCreateView sets the binding and onViewCreated sets the vibrator, and both must happen in that
 * order before onViewCreated and onStop read them.
 */
package com.welvono.features.onboarding.ui.interests

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.welvono.app.ComponentLocator
import com.welvono.app.EditorSession
import com.welvono.app.FragmentInjector
import com.welvono.app.FragmentUtils
import com.welvono.app.LoadingOverlayBinding
import com.welvono.app.MainNavigator
import com.welvono.app.OnClickDispatcher
import com.welvono.app.OnboardingAnalytics
import com.welvono.app.R
import com.welvono.app.UnusedRepository
import com.welvono.app.ViewLookup
import com.welvono.platform.uikit.extension.addSystemPadding
import javax.inject.Inject

class HeartOnboardingFragment : Fragment() {

    @Inject
    lateinit var mainNavigator: MainNavigator

    @Inject
    lateinit var onboardingAnalytics: OnboardingAnalytics

    @Inject
    lateinit var onboardingDataSource: UnusedRepository

    @Inject
    lateinit var userLocalDataSource: EditorSession

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LoadingOverlayBinding
    /**
     * Assigned in onViewCreated and cancelled in onStop, so any vibration still running stops when
     * the screen is no longer visible.
     */
    lateinit var vibrator: Vibrator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields from the fragment's component; this must come before
        // onViewCreated, which uses onboardingAnalytics.
        ComponentLocator.findComponent(this, FragmentInjector::class.java).inject(this)
        FragmentUtils.setupScreen(this, true, 2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Each required view is looked up in turn, and missingId is moved forward just before each
        // lookup, so the thrown message names the first view that came back null. For example, if
        // tapSpace is absent, missingId is R.id.tapSpace when control falls through to the throw.
        val view = inflater.inflate(R.layout.fragment_heart_onboarding, container, false)
        // Id of the view looked up last; reported when that view is missing
        var missingId = R.id.descriptionTextView
        val descriptionTextView = ViewLookup.findViewByIdRecursive(R.id.descriptionTextView, view) as TextView?
        if (descriptionTextView != null) {
            missingId = R.id.enterAnimationView
            val enterAnimationView = ViewLookup.findViewByIdRecursive(R.id.enterAnimationView, view) as LottieAnimationView?
            if (enterAnimationView != null) {
                missingId = R.id.exitAnimationView
                val exitAnimationView = ViewLookup.findViewByIdRecursive(R.id.exitAnimationView, view) as LottieAnimationView?
                if (exitAnimationView != null) {
                    missingId = R.id.tapSpace
                    val tapSpace = ViewLookup.findViewByIdRecursive(R.id.tapSpace, view)
                    if (tapSpace != null) {
                        missingId = R.id.titleTextView
                        val titleTextView = ViewLookup.findViewByIdRecursive(R.id.titleTextView, view) as TextView?
                        if (titleTextView != null) {
                            // The root is cast to ConstraintLayout, so a layout with another root
                            // type fails here with ClassCastException instead of the missing-view
                            // message.
                            binding = LoadingOverlayBinding(
                                view as ConstraintLayout,
                                descriptionTextView,
                                enterAnimationView,
                                exitAnimationView,
                                tapSpace,
                                titleTextView
                            )
                            return binding.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStop() {
        vibrator.cancel()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On API 31 (S) and above the default vibrator comes from VibratorManager; older versions
        // use the VIBRATOR_SERVICE lookup.
        vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) (requireContext().getSystemService(
                Context.VIBRATOR_MANAGER_SERVICE
            ) as VibratorManager).defaultVibrator else requireContext().getSystemService(
                Context.VIBRATOR_SERVICE
            ) as Vibrator
        // Loads the first heart-state animation resource into the binding's animation view.
        binding.startAnimation.setAnimation(R.raw.lottie_heart_state1)

        binding.subtitleView.addSystemPadding(isBottom = true)
        binding.titleView.addSystemPadding(isTop = true)

        binding.divider.setOnClickListener(OnClickDispatcher(this, 8))

        // Sent with an empty parameter list on every view creation, so a screen whose view is
        // recreated reports the event again.
        onboardingAnalytics.trackOnboardingEvent("animatedscreen_opened", emptyList())
    }
}
