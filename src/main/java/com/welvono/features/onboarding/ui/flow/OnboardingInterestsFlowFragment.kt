/*
 * Hosts a two-page onboarding flow: a dots indicator above a child container that first shows the
 * interests page and later the notifications page. The fragment injects itself, binds the layout
 * by hand and sends StartAction to the view model. It then mirrors each state into the indicator,
 * or into a toast on error. A messages event from the view model swaps the child container to the
 * notifications page, and the injector component is released in onDestroy.
 */
package com.welvono.features.onboarding.ui.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.FragmentInjector
import com.welvono.app.IndicatorBinding
import com.welvono.app.Logger2
import com.welvono.app.R
import com.welvono.app.ViewLookup
import com.welvono.app.ComponentLocator
import com.welvono.features.onboarding.ui.flow.OnboardingInterestsFlowViewModel.Error
import com.welvono.features.onboarding.ui.flow.OnboardingInterestsFlowViewModel.Loaded
import com.welvono.features.onboarding.ui.flow.OnboardingInterestsFlowViewModel.StartAction
import com.welvono.features.onboarding.ui.interests.OnboardingInterestsFragment
import com.welvono.features.onboarding.ui.notifications.OnboardingNotificationsFragment
import com.welvono.platform.uikit.DotsIndicator
import com.welvono.platform.uikit.extension.addSystemPadding
import javax.inject.Inject

class OnboardingInterestsFlowFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory lambda runs lazily on first access, so viewModelFactory must already be injected
     * in onCreate before anything reads viewModel.
     */
    private val viewModel by viewModels<OnboardingInterestsFlowViewModel> { viewModelFactory }
    private lateinit var binding: IndicatorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentLocator.findComponent(this, FragmentInjector::class.java).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_onboarding_interests_flow, container, false)
        // Records which required child failed the lookup so the exception can name it: it starts
        // as the indicator and moves to the container once the indicator is found.
        var missingId = R.id.dotsIndicator
        val dotsIndicator = (ViewLookup.findChildViewById(R.id.dotsIndicator, view) as DotsIndicator?)
        if (dotsIndicator != null) {
            missingId = R.id.fragmentContainerView
            if ((ViewLookup.findChildViewById(R.id.fragmentContainerView, view) as FragmentContainerView?) != null) {
                // The layout root must be a LinearLayout or this cast throws; the container is
                // only checked to exist and is not kept in the binding.
                binding = IndicatorBinding(view as LinearLayout, dotsIndicator)
                binding.root.addSystemPadding(isTop = true, isBottom = true)
                return binding.root
            }
        }

        // If the container were missing, this yields the full resource name of
        // fragmentContainerView, for example in the form package:id/fragmentContainerView.
        val keyId = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $keyId")
    }

    override fun onDestroy() {
        ComponentLocator.release(this, FragmentInjector::class.java)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ComponentLocator.findComponent(this, FragmentInjector::class.java).inject(this)

        // The observer is attached after the action, but LiveData hands a new observer its latest
        // value, so the Loaded state set by StartAction is still applied.
        viewModel.doAction(StartAction)
        viewModel.state.observe(viewLifecycleOwner) {
            Logger2.tag("OnboardingInterestsFlowFragment")
            Logger2.d("state = $it")
            if (it is Loaded) {

                // Position 0 marks the interests page and 1 the notifications page, which the view
                // model sets just before asking for the page swap.
                binding.dotsIndicator.isVisible = it.uiModel.isPermissionAvailable
                binding.dotsIndicator.setDotSelection(it.uiModel.position)
            } else if (it is Error) {

                Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show()
            }
        }
        // Each emission replaces whatever child page is shown with a fresh notifications fragment.
        viewModel.messages.observe(viewLifecycleOwner) {

            childFragmentManager.commit {
                setReorderingAllowed(true)
                replace(R.id.fragmentContainerView, OnboardingNotificationsFragment())
            }
        }

        // Runs only when no child page is shown yet, so a recreated view keeps its current page.
        if (childFragmentManager.findFragmentById(R.id.fragmentContainerView) == null) {
            childFragmentManager.commit {
                setReorderingAllowed(true)
                replace(R.id.fragmentContainerView, OnboardingInterestsFragment())
            }
        }
    }
}
