/*
 * Builds the notification onboarding screen and, when the permission request returns, sends the
 * user to the main screen, sometimes through an authentication step. onCreateView inflates the
 * layout and wraps the root and continue button in a binding. onViewCreated then injects the
 * dependencies and wires the continue button. The permission launcher's callback runs
 * onPermissionRequested whatever the grant result. Injection happens only after the view is built,
 * so injected fields can be read from onViewCreated onward and not inside onCreateView.
 */
package com.welvono.features.onboarding.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.welvono.app.AuthNavigationUseCase
import com.welvono.app.ComponentLocator
import com.welvono.app.FeatureToggle
import com.welvono.app.FragmentInjector
import com.welvono.app.FragmentNotificationOnboardingBinding
import com.welvono.app.MainNavigator
import com.welvono.app.OnClickDispatcher
import com.welvono.app.OnboardingStore
import com.welvono.app.R
import com.welvono.app.RequestSinglePermission
import com.welvono.app.UnusedRepository
import com.welvono.app.ViewLookup
import com.welvono.modules.feature.toggle.FeatureToggleType
import com.google.android.material.button.MaterialButton
import javax.inject.Inject
import kotlinx.coroutines.launch

class OnboardingNotificationsFragment : Fragment() {
    @Inject
    lateinit var mainNavigator: MainNavigator

    @Inject
    lateinit var userSession: UnusedRepository

    @Inject
    lateinit var onboardingDataSource: OnboardingStore

    @Inject
    lateinit var authNavigationUseCase: AuthNavigationUseCase

    @Inject
    lateinit var  featureToggle: FeatureToggle

    private lateinit var binding: FragmentNotificationOnboardingBinding

    /**
     * Registered as a property initializer so it exists before the fragment is created, as
     * activity-result registration requires. The callback ignores the result, so a grant and a
     * denial take the same path.
     */
    val permissionLauncher =
        registerForActivityResult(RequestSinglePermission()) {
            onPermissionRequested()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_notification_onboarding, container, false)
        // Each required view is checked in turn; the first missing one is reported.
        var missingId = R.id.continueButton
        val continueButton = (ViewLookup.findViewByIdRecursive(R.id.continueButton, view) as MaterialButton?)
        if (continueButton != null) {
            missingId = R.id.descriptionTextView
            if ((ViewLookup.findViewByIdRecursive(R.id.descriptionTextView, view) as TextView?) != null) {
                missingId = R.id.titleTextView
                if ((ViewLookup.findViewByIdRecursive(R.id.titleTextView, view) as TextView?) != null) {
                    // The cast assumes the layout root is a ConstraintLayout; any other root type
                    // throws ClassCastException here rather than the NullPointerException below.
                    val root = view as ConstraintLayout
                    binding = FragmentNotificationOnboardingBinding(root, continueButton)
                    return root
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then names that view. For
        // example, if the button and description exist but titleTextView does not, the message
        // names titleTextView.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before any injected field is read, including featureToggle and
        // mainNavigator in onPermissionRequested.
        ComponentLocator.locate(this, FragmentInjector::class.java).inject(this)

        binding.continueButton.setOnClickListener(OnClickDispatcher(this, 10))
    }

    fun onPermissionRequested() {
        if (featureToggle.isEnabled(FeatureToggleType.REGISTER_ONBOARD)) {
            // The auth call runs in the view's lifecycle scope, so it is cancelled if the view is
            // destroyed first. Reading viewLifecycleOwner when no view exists throws
            // IllegalStateException.
            viewLifecycleOwner.lifecycleScope.launch {
                // Both auth outcomes lead to main. The Play Services callback also leads to main.
                authNavigationUseCase.authenticateWithFallback(
                    action = { mainNavigator.openMain() },
                    dismiss = { mainNavigator.openMain() },
                    fallback = { mainNavigator.openMain() }
                )
            }
        } else {
            // With REGISTER_ONBOARD off, navigation to main is immediate and no coroutine is
            // started.
            mainNavigator.openMain()
        }
    }
}
