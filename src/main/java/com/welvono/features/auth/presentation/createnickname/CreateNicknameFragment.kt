/*
 * Screen for entering a nickname. setupViews injects dependencies, focuses the field and shows the
 * keyboard, then wires the back button, the next button and system back to helper objects. It also
 * feeds text changes through debounced flows that are collected only while the view lifecycle is
 * started. renderState maps the Initial, Content and Error states to the loading indicator and the
 * field error. SuccessEvent hides the keyboard.
 */
package com.welvono.features.auth.presentation.createnickname

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.welvono.app.AuthComponent
import com.welvono.app.BindingRoot
import com.welvono.app.ComponentLocator
import com.welvono.app.CreateNicknameBackPressedCallback
import com.welvono.app.CreateNicknameClickListener
import com.welvono.app.FragmentCreateNicknameBinding
import com.welvono.app.hideKeyboard
import com.welvono.app.showKeyboard
import com.welvono.app.NicknameFieldFlow
import com.welvono.app.OnEachFlow
import com.welvono.platform.mvvmplus.MvvmEvent
import com.welvono.platform.mvvmplus.MvvmFragment
import com.welvono.platform.mvvmplus.MvvmState
import com.welvono.platform.uikit.extension.addSystemPadding
import com.welvono.platform.xcore.textChanges
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn

class CreateNicknameFragment : MvvmFragment<CreateNicknameViewModel.State, MvvmEvent, CreateNicknameViewModel, FragmentCreateNicknameBinding>() {
    /**
     * viewModelFactory is only assigned by the inject call in setupViews, so viewModel must not be
     * read before that call.
     */
    override val viewModel: CreateNicknameViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun handleEvent(event: MvvmEvent) {
        when (event) {
            is CreateNicknameViewModel.SuccessEvent -> {
                val name = binding.nicknameEditText
                hideKeyboard(name, false)
            }
            else -> {}
        }

    }

    /**
     * Error text appears only when visible is true and uiModel is non-null, but the background
     * colour switches on visible alone. Returns the binding for chaining.
     */
    fun showNicknameError(
        visible: Boolean,
        uiModel: CreateNicknameViewModel.UiModel?
    ): FragmentCreateNicknameBinding {
        val binding = this.binding
        val ctx = requireContext()
        binding.nicknameInputLayout.error = if (visible && uiModel != null) uiModel.errorString else null
        binding.nicknameInputLayout.setBoxBackgroundColor(
            ContextCompat.getColor(
                ctx,
                if (visible) {
                    com.welvono.platform.uikit.R.color.error_background
                } else {
                    com.welvono.platform.uikit.R.color.gray_80
                }
            )
        )
        return binding
    }

    private fun setLoading(visible: Boolean) {
        val binding = this.binding
        binding.progressBar.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // While loading, the button text is cleared. Otherwise it is restored to the next string.
        binding.nextBtn.text = if (visible) {
            ""
        } else {
            getString(com.welvono.platform.strings.R.string.next)
        }
    }

    override fun provideViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentCreateNicknameBinding {
        val binding = FragmentCreateNicknameBinding.inflate(layoutInflater, container, false)
        // This changes the activity window, so the resize mode stays set after this fragment
        // leaves unless something resets it.
        requireActivity().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Pads the root for the top system bar and the keyboard.
        binding.root.addSystemPadding(isTop = true, isIncludeIme = true)
        return binding
    }

    override fun setupViews(viewBinding: FragmentCreateNicknameBinding) {
        // Injection must run first, because viewModelFactory is used by the viewModel delegate.
        ComponentLocator.getComponent(this, AuthComponent::class.java).inject(this)
        val binding = this.binding
        binding.nicknameInputLayout.requestFocus()
        showKeyboard(binding.nicknameEditText)
        // One listener class serves both buttons: 0 is passed for back and 1 for next.
        binding.backBtn.setOnClickListener(
            CreateNicknameClickListener(this, 0)
        )
        binding.nextBtn.setOnClickListener(
            CreateNicknameClickListener(this, 1)
        )
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            CreateNicknameBackPressedCallback(this)
        )
        val textChangesFlow = binding.nicknameEditText.textChanges()
        // CreateNicknameFieldFlow runs as the on-each action for every text change. Debounce then
        // passes on only a value followed by a 300 ms pause, and NicknameFieldFlow wraps the
        // result.
        val changesFlow: Flow<Unit> = NicknameFieldFlow(
            OnEachFlow(
                CreateNicknameFieldFlow(this, binding, null) as suspend (Any?) -> kotlin.Unit,
                textChangesFlow
            ).debounce(300),
            this
        )
        // Collection runs only while the view lifecycle is at least STARTED and ends with the
        // view's scope.
        changesFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(
            viewLifecycleOwner.lifecycleScope
        )
    }
    override fun renderState(binding: FragmentCreateNicknameBinding, state: CreateNicknameViewModel.State) = binding.render {
        val draft = state

        // The next button's enabled state comes from the model for every state type.
        nextBtn.isEnabled = draft.uiModel.isNextBtnEnabled

        // State subtypes other than these three leave the loading indicator and the field error as
        // they were.
        if (draft is CreateNicknameViewModel.State.Initial) {
            setLoading(false)
        } else if (draft is CreateNicknameViewModel.State.Content) {
            setLoading(true)
            showNicknameError(false, null)
        } else if (draft is CreateNicknameViewModel.State.Error) {
            setLoading(false)
            showNicknameError(true, draft.uiModel)
        }
    }

    /**
     * The cast throws if the binding is not a FragmentCreateNicknameBinding.
     */
    private infix fun BindingRoot.render(block: FragmentCreateNicknameBinding.() -> Unit) {
        (this as FragmentCreateNicknameBinding).block()
    }
}
