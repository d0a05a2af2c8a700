/*
 * Hosts the dialog for editing a text sticker. onCreate injects the view model factory and sends
 * an Init action built from the fragment arguments. onCreateView inflates the layout and binds its
 * required children by hand, failing fast if any is absent. onViewCreated sets up the dialog
 * window and shows the keyboard on the text field. It then passes each UI state the view model
 * emits to a new EditTextStateHandler.
 */
package com.welvono.features.editor.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.ComponentLocator
import com.welvono.app.EditTextComponent
import com.welvono.app.EditTextDialogBinding
import com.welvono.app.EditTextStateHandler
import com.welvono.app.EditTextViewModel
import com.welvono.app.showKeyboard
import com.welvono.app.R
import com.welvono.app.TextEditParams
import com.welvono.app.ViewLookup
import com.welvono.modules.videoeditor.ui.stickers.text.BackEditText
import com.welvono.modules.videoeditor.ui.stickers.text.TextSizeEditorView
import com.welvono.modules.videoeditor.ui.stickers.text.panel.TextEditorBottomPanelView
import com.welvono.platform.uikit.R as UikitR
import androidx.lifecycle.asLiveData
import javax.inject.Inject

class EditTextDialog : DialogFragment() {
    lateinit var binding: EditTextDialogBinding

    /**
     * The factory is read only on first access to the view model, so it must be injected before
     * editViewModel is used.
     */
    private val viewModel: EditTextViewModel by viewModels { viewModelFactory }
    val editViewModel: EditTextViewModel get() = viewModel

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    var pendingSave: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the doAction call below, because that call creates the view model
        // through the injected factory.
        ComponentLocator.findComponent(this, EditTextComponent::class.java).inject(this)

        // requireArguments throws if no arguments were set. A missing id reads as 0 and a missing
        // type as null. Params become null if absent or not a TextEditParams.
        editViewModel.doAction(EditTextViewModel.Init(
            context = requireContext(),
            textStickerId = requireArguments().getInt("editTextStickerId"),
            textStickerType = requireArguments().getString("editTextStickerType"),
            params = requireArguments().getParcelable<Parcelable>("editTextParams") as? TextEditParams
        ))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.edit_text_dialog, container, false)
        // id of the child view that is looked up; reported if it is missing
        var missingId = R.id.cancelButton
        // The lookups are nested and missingId is updated just before each one, so it always names
        // the first child not found. For example, if okButton is absent, the exception reports
        // R.id.okButton.
        val cancelButton = ViewLookup.findChildViewById(R.id.cancelButton, view) as AppCompatImageView?
        if (cancelButton != null) {
            missingId = R.id.okButton
            val okButton = ViewLookup.findChildViewById(R.id.okButton, view) as AppCompatImageView?
            if (okButton != null) {
                missingId = R.id.text_edit_menu
                val textEditMenu = ViewLookup.findChildViewById(R.id.text_edit_menu, view) as TextEditorBottomPanelView?
                if (textEditMenu != null) {
                    missingId = R.id.textInputEditText
                    val textInputEditText = ViewLookup.findChildViewById(R.id.textInputEditText, view) as BackEditText?
                    if (textInputEditText != null) {
                        missingId = R.id.text_size_editor
                        val textSizeEditor = ViewLookup.findChildViewById(R.id.text_size_editor, view) as TextSizeEditorView?
                        if (textSizeEditor != null) {
                            // Assumes the layout root is a ConstraintLayout; any other root throws
                            // ClassCastException here.
                            val root = view as ConstraintLayout
                            binding = EditTextDialogBinding(root, cancelButton, okButton, textEditMenu, textInputEditText, textSizeEditor)
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            // Resizes the dialog window when the soft keyboard opens instead of leaving content
            // behind it.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), UikitR.color.black_40)))

        binding.apply {
            this@EditTextDialog.showKeyboard(textInputEditText)
        }

        // The LiveData is tied to the fragment's own lifecycle and delivers states only while it
        // is at least started. Each state gets a fresh handler.
        editViewModel.uiStateFlow.asLiveData().observe(this) { state ->
            EditTextStateHandler(this@EditTextDialog).invoke(state)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
