/*
 * Presents a selectable set of interests during onboarding and lets the user continue once the
 * view model allows it. The fragment inflates its layout into a binding and injects its view-model
 * factory. It then observes the view model's state flow as LiveData, forwards each selector toggle
 * as a SelectionChanged action and finally asks the view model to load interests. render turns
 * each Ready state into selector data plus a visibility swap between the continue button and a
 * hint text, and turns each Error into a long toast.
 */
package com.welvono.features.onboarding.ui.interests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import com.welvono.app.ComponentLocator
import com.welvono.app.FragmentInjector
import com.welvono.app.Logger2
import com.welvono.app.OnClickDispatcher
import com.welvono.app.OnboardingInterestsBinding
import com.welvono.app.R
import com.welvono.app.ViewLookup
import com.welvono.platform.uikit.PetalSelector
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class OnboardingInterestsFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily on first access through viewModelFactory, so injection must already have run
     * when viewModel is first read.
     */
    val viewModel by viewModels<OnboardingInterestsViewModel> { viewModelFactory }

    private lateinit var binding: OnboardingInterestsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // missingId is moved forward before each lookup so the thrown message names the first
        // required view that is absent. For example, if cvSelector is missing, the message reports
        // R.id.cvSelector.
        val view = inflater.inflate(R.layout.fragment_onboarding_interests, container, false)
        // Id of the view looked up last; reported when that view is missing
        var missingId = R.id.btnContinue
        val button = ViewLookup.findViewByIdRecursive(R.id.btnContinue, view) as MaterialButton?
        if (button != null) {
            missingId = R.id.cvSelector
            val selector = ViewLookup.findViewByIdRecursive(R.id.cvSelector, view) as PetalSelector?
            if (selector != null) {
                missingId = R.id.tvContinueSuggest
                val continueSuggest = ViewLookup.findViewByIdRecursive(R.id.tvContinueSuggest, view) as TextView?
                if (continueSuggest != null) {
                    missingId = R.id.tvTitle
                    // The title view is only checked for presence; it is not passed to the
                    // binding.
                    if ((ViewLookup.findViewByIdRecursive(R.id.tvTitle, view) as TextView?) != null) {
                        binding = OnboardingInterestsBinding(
                            view as ConstraintLayout,
                            button,
                            selector,
                            continueSuggest
                        )
                        return binding.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before viewModel is first touched on the next line; moving it later would make the
        // lazy delegate read an uninitialized viewModelFactory.
        injectDependencies()
        // Observation is bound to viewLifecycleOwner, so updates stop once the view is destroyed
        // and render never touches a binding that has gone away.
        viewModel.state.asLiveData().observe(viewLifecycleOwner, ::render)
        // Every toggle, on or off, becomes one SelectionChanged action carrying the item and its
        // new selected flag.
        binding.selector.setOnItemSelectChangedListener { uiModel, isSelected ->
            viewModel.doAction(
                action = OnboardingInterestsViewModel.Action.SelectionChanged(
                    item = uiModel,
                    isSelected = isSelected
                )
            )
        }
        binding.button.setOnClickListener(OnClickDispatcher(this, 9))

        // Requested after the observer is attached, so the states produced by loading reach
        // render.
        viewModel.doAction(
            action = OnboardingInterestsViewModel.Action.LoadInterests
        )
    }

    private fun injectDependencies() {
        ComponentLocator.requireComponent(
            this,
            FragmentInjector::class.java
        ).inject(this)
    }

    private fun render(state: OnboardingInterestsViewModel.State) {
        Logger2.tagAll("OnboardingInterestsFragment")
        Logger2.debug("state = $state")
        when (state) {
            is OnboardingInterestsViewModel.State.Ready -> {
                binding.selector.setData(
                    model = PetalSelector.UiModel(items = state.uiModel.interestsList)
                )

                // Exactly one of the button and the hint text ends up visible. For example,
                // CONTINUE_UNAVAILABLE hides the button and shows the hint.
                when (state.uiModel.continueState) {
                    OnboardingInterestsViewModel.ContinueState.CONTINUE_AVAILABLE -> {
                        binding.continueSuggest.isVisible = false
                        binding.button.isVisible = true
                    }

                    OnboardingInterestsViewModel.ContinueState.CONTINUE_UNAVAILABLE -> {
                        binding.continueSuggest.isVisible = true
                        binding.button.isVisible = false
                    }
                }
            }

            is OnboardingInterestsViewModel.State.Error -> {
                // An error only shows a toast; the selector and button keep whatever the last
                // Ready state set.
                Toast.makeText(requireContext(), state.errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }
}
