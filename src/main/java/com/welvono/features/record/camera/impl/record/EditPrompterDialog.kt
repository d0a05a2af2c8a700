/*
 * Edits prompter text in a dialog driven by EditPrompterViewModel. onCreate injects the factory,
 * and provideViewBinding then builds the binding from four child views. setupViews wires the
 * clicks to view-model actions and sends Init with the session UUID taken from the arguments.
 * Loaded states are copied into the edit text, and the Dismissed event closes the dialog after the
 * keyboard hides. Cancel closes the dialog at once, while Submit leaves closing to the view
 * model's Dismissed event.
 */
package com.welvono.features.record.camera.impl.record

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.PrompterViewBinding
import com.welvono.app.R
import com.welvono.app.RecordFragmentInjector
import com.welvono.app.ViewLookup
import com.welvono.app.showKeyboard
import com.welvono.app.hideKeyboard
import com.welvono.app.ComponentLocator
import com.welvono.app.setupDialogWindow
import com.welvono.platform.mvvmplus.MvvmDialogFragment
import com.welvono.platform.uikit.PrompterView
import javax.inject.Inject

class EditPrompterDialog : MvvmDialogFragment<EditPrompterViewModel.ViewState, EditPrompterViewModel.Event, EditPrompterViewModel, PrompterViewBinding>() {

    /**
     * This is set by injection in onCreate and must be set before the viewModels delegate first
     * reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override val viewModel: EditPrompterViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before any viewModel access, because the lazy viewModels delegate reads
        // viewModelFactory on first use.
        ComponentLocator.locate(this, RecordFragmentInjector::class.java).inject(this)
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.let {
            // This runs again on every resume, so the window settings are reapplied whenever the
            // dialog comes back to the foreground.
            it.setupDialogWindow(false, false)
        }
    }

    override fun provideViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): PrompterViewBinding {
        val view = layoutInflater.inflate(R.layout.dialog_prompter_edit, container, false)
        // Tracks the id of the view being looked up, so a missing one can be reported.
        var missingId = R.id.closeImageView
        // Each step stores its id in missingId before the lookup, so a null result names that
        // view. For example, if the close and prompter views are found but submitImageView is not,
        // the message carries submitImageView's resource name. The title view is only checked for
        // presence and is never passed to the binding.
        val closeImageView = ViewLookup.findChildViewById(R.id.closeImageView, view) as AppCompatImageView?
        if (closeImageView != null) {
            missingId = R.id.prompterEditText
            val prompterEditText = ViewLookup.findChildViewById(R.id.prompterEditText, view) as PrompterView?
            if (prompterEditText != null) {
                missingId = R.id.submitImageView
                val submitImageView = ViewLookup.findChildViewById(R.id.submitImageView, view) as AppCompatImageView?
                if (submitImageView != null) {
                    missingId = R.id.titleTextView
                    if ((ViewLookup.findChildViewById(R.id.titleTextView, view) as AppCompatTextView?) != null) {
                        // The root is cast to ConstraintLayout, so a layout with another root type
                        // throws ClassCastException here.
                        return PrompterViewBinding(
                            view as ConstraintLayout,
                            closeImageView,
                            prompterEditText,
                            submitImageView
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun renderState(binding: PrompterViewBinding, state: EditPrompterViewModel.ViewState) {
        when (state) {
            is EditPrompterViewModel.ViewState.Loaded -> {
                // The field is rewritten only when its text differs, so rendering the same state
                // again leaves the user's cursor alone. For example, state "Hi" over a field
                // holding "Hi" changes nothing.
                if (binding.prompter.getEditText().text?.toString() != state.uiModel.text) {
                    binding.prompter.getEditText().setText(state.uiModel.text)
                    if (state.uiModel.text.isNotEmpty()) {
                        // This puts the cursor after the new text, so "Hello" places it at 5.
                        // Empty text skips this step.
                        binding.prompter.getEditText().setSelection(state.uiModel.text.length)
                    }
                }
            }
            else ->
                Unit
        }
    }

    override fun setupViews(binding: PrompterViewBinding) {
        // Resize mode lets the dialog window shrink when the keyboard opens.
        dialog?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), com.welvono.platform.uikit.R.color.black_30)))
        }
        showKeyboard(binding.prompter)
        binding.leftIcon.setOnClickListener {
            viewModel.launchAction(EditPrompterViewModel.Action.Cancel)
            // Cancel dismisses straight away and does not wait for a Dismissed event.
            dismiss()
        }
        binding.rightIcon.setOnClickListener {
            // Null text becomes an empty string, so Submit always carries a non-null String. The
            // dialog stays open after this.
            viewModel.launchAction(EditPrompterViewModel.Action.Submit(binding.prompter.getEditText().getText()?.toString().orEmpty()))
        }
        // Missing arguments or a missing "publishSessionUUID" value throw IllegalStateException.
        viewModel.launchAction(
            EditPrompterViewModel.Action.Init(
                checkNotNull(requireArguments().getString("publishSessionUUID")) { "Session uuid can not be null" }
            )
        )
        with(binding.prompter) {
            enableEditMode(true)
            showKeyboard(binding.prompter.getEditText())
            // Back presses on the edit text go to EditPrompterClearRetryAction, which receives
            // this dialog.
            binding.prompter.getEditText().backPressedCallback = EditPrompterClearRetryAction(this@EditPrompterDialog)
        }
    }

    override fun handleEvent(event: EditPrompterViewModel.Event) {
        when (event) {
            EditPrompterViewModel.Event.Dismissed ->
                runAfterDelay {
                    dismiss()
                }
        }
    }

    // Hides the keyboard first and runs the action shortly after.
    fun runAfterDelay(action: () -> Unit) {
        // This is posted on the prompter view and runs on its thread after about 100 ms. The
        // binding must still exist when runAfterDelay is called.
        val delayedScrollTask = Runnable {
            action.invoke()
        }
        binding.prompter.apply {
            hideKeyboard(this, true)
            postDelayed(delayedScrollTask, 100)
        }
    }
}
