/*
 * A dialog fragment for editing a description. On creation it turns its launch arguments into an
 * init action for the view model. It builds a binding from the inflated layout and renders each
 * state the view model emits into the bound views. onCreate must inject the factory before the
 * lazy viewModel is first read, and onCreateView must assign binding before onViewCreated,
 * onDetach or focusAndShowKeyboard use it. Text changes and clicks leave through listener objects
 * that receive this dialog, and the injection component is released again in onDestroy.
 */
package com.welvono.features.editor.desciption.presentation

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.ComponentLocator
import com.welvono.app.DescriptionBinding
import com.welvono.app.DescriptionClickListener
import com.welvono.app.DescriptionComponent
import com.welvono.app.EditDescriptionTextWatcher
import com.welvono.app.DispatchingClickListener
import com.welvono.app.EditDescriptionViewModel
import com.welvono.app.hideKeyboard
import com.welvono.app.loadImage
import com.welvono.app.setupDialogWindow
import com.welvono.app.showKeyboard
import com.welvono.app.R
import com.welvono.app.ShowEditDescriptionAction
import com.welvono.app.TaskRunnable2
import com.welvono.app.ViewLookup
import com.welvono.platform.uikit.utils.EmojiFilter
import javax.inject.Inject
import uikit.ESNImageView
import uikit.ImeEditText

class EditDescriptionDialog : DialogFragment() {

    /**
     * Set by the inject call in onCreate, and read only when viewModel is first accessed, so any
     * access before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var binding: DescriptionBinding

    /**
     * Lazily created on first access through the injected factory and scoped to this fragment, so
     * it survives configuration changes while the fragment lives.
     */
    val viewModel: EditDescriptionViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the next statement, because touching viewModel there is what first reads
        // viewModelFactory.
        ComponentLocator.findComponent(this, DescriptionComponent::class.java).inject(this)
        // Only the session uuid is mandatory, and its absence throws IllegalStateException.
        // Nickname and avatar fall back to an empty string when missing or null, and the parent
        // title falls back through getString's default. requireArguments itself throws if the
        // fragment was given no arguments.
        viewModel.doAction(EditDescriptionViewModel.InitAction(
            sessionUuid = requireArguments().getString("publishSessionUUID") ?: error("Session uuid can not be null"),
            nickname = requireArguments().getString("nickname") ?: "",
            avatar = requireArguments().getString("avatar") ?: "",
            parentTitle = requireArguments().getString("parent_title", ""),
        ))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_edit_description, container, false)
        // Id of the view looked up last, reported when it is missing
        var id = R.id.addTagTextView
        // Each lookup is nested inside the previous success, and id is updated just before each
        // one. The first null therefore falls through to the throw with that view's id. For
        // example, a missing hashtagsLayout leaves id as R.id.hashtagsLayout and the message names
        // it.
        val addTagTextView = ViewLookup.findChildViewById(R.id.addTagTextView, view) as TextView?
        if (addTagTextView != null) {
            id = R.id.avatarImageView
            val avatarImageView = ViewLookup.findChildViewById(R.id.avatarImageView, view) as ESNImageView?
            if (avatarImageView != null) {
                id = R.id.backImageView
                val backImageView = ViewLookup.findChildViewById(R.id.backImageView, view) as AppCompatImageView?
                if (backImageView != null) {
                    id = R.id.descriptionCounterTextView
                    val descriptionCounterTextView = ViewLookup.findChildViewById(R.id.descriptionCounterTextView, view) as TextView?
                    if (descriptionCounterTextView != null) {
                        id = R.id.descriptionDoneButton
                        val descriptionDoneButton = ViewLookup.findChildViewById(R.id.descriptionDoneButton, view) as ImageView?
                        if (descriptionDoneButton != null) {
                            id = R.id.descriptionEditText
                            val descriptionEditText = ViewLookup.findChildViewById(R.id.descriptionEditText, view) as ImeEditText?
                            if (descriptionEditText != null) {
                                id = R.id.hashtagsLayout
                                val hashtagsLayout = ViewLookup.findChildViewById(R.id.hashtagsLayout, view) as ConstraintLayout?
                                if (hashtagsLayout != null) {
                                    id = R.id.nicknameTextView
                                    val nicknameTextView = ViewLookup.findChildViewById(R.id.nicknameTextView, view) as TextView?
                                    if (nicknameTextView != null) {
                                        id = R.id.parentTitle
                                        val parentTitle = ViewLookup.findChildViewById(R.id.parentTitle, view) as TextView?
                                        if (parentTitle != null) {
                                            id = R.id.tagsCountTextView
                                            val tagsCountTextView = ViewLookup.findChildViewById(R.id.tagsCountTextView, view) as TextView?
                                            if (tagsCountTextView != null) {
                                                id = R.id.tagsTextView
                                                val tagsTextView = ViewLookup.findChildViewById(R.id.tagsTextView, view) as TextView?
                                                if (tagsTextView != null) {
                                                    id = R.id.titleTextView
                                                    // The title view is only checked for presence; it is
                                                    // not passed into the binding.
                                                    if ((ViewLookup.findChildViewById(R.id.titleTextView, view) as AppCompatTextView?) != null) {
                                                        id = R.id.verticalLine
                                                        val verticalLine = ViewLookup.findChildViewById(R.id.verticalLine, view)
                                                        if (verticalLine != null) {
                                                            // Assumes the layout's root is a ConstraintLayout;
                                                            // any other root type fails here with
                                                            // ClassCastException.
                                                            val root = view as ConstraintLayout
                                                            binding = DescriptionBinding(
                                                                root, addTagTextView, avatarImageView, backImageView,
                                                                descriptionCounterTextView, descriptionDoneButton, descriptionEditText,
                                                                hashtagsLayout, nicknameTextView, parentTitle, tagsCountTextView,
                                                                tagsTextView, verticalLine
                                                            )
                                                            return root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null, reporting the resource name of the
        // view that was missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroy() {
        // Releases the component before the superclass teardown, mirroring the findComponent call
        // in onCreate.
        ComponentLocator.release(this, DescriptionComponent::class.java)
        super.onDestroy()
    }

    override fun onDetach() {
        // Dismisses the soft keyboard tied to the edit text before the fragment leaves its host.
        hideKeyboard(binding.descriptionEditText, true)
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Window setup is reapplied on every resume, with both flags false; nothing happens if
        // there is no dialog or window yet.
        dialog?.let {
            it.window?.let { window ->
                window.setupDialogWindow(false, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resize mode lets the layout shrink above the soft keyboard instead of being covered by
        // it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // transparent when the parent draws its own background, dimmed otherwise
        val colorRes = if (requireArguments().getBoolean("hasParentBackground", false)) android.R.color.transparent else com.welvono.platform.uikit.R.color.black_50
        dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), colorRes)))
        showKeyboard(binding.descriptionEditText)
        // The observer is bound to the view lifecycle, so updates stop when the view is destroyed
        // even if the fragment remains.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding.apply {
                // Shows the raw character count of the current text; 12 characters display as
                // "12".
                descriptionCounterTextView.text = "${state.editable.length}"
                parentTitle.text = state.parentTitle
                nicknameTextView.text = state.nickname
                avatarImageView.loadImage(state.avatar)
                tagsCountTextView.apply {
                    state.availableTagsCount.let { availableTagsCount ->
                        text = "$availableTagsCount"
                        // Passes a null theme to getColor. A count of 0 picks dust_rose and any
                        // other count, for example 3, picks azure.
                        setTextColor(resources.getColor(
                            when (availableTagsCount == 0) {
                                true -> R.color.dust_rose
                                else -> R.color.azure
                            }, null
                        ))
                    }
                }
                // Prefixes each tag with "#" and separates them with commas, so ["cat", "dog"]
                // becomes "#cat, #dog" and an empty list gives an empty string.
                tagsTextView.text = state.tags.joinToString(", "){ "#$it" }
                // A null flag leaves both views as they were. When false, the add-tag text keeps
                // its layout space (INVISIBLE) while the line is removed from layout entirely
                // (GONE).
                state.addTagButton?.let { addTagButton ->
                    if (addTagButton) {
                        addTagTextView.visibility = View.VISIBLE
                        verticalLine.visibility = View.VISIBLE
                    } else {
                        addTagTextView.visibility = View.INVISIBLE
                        verticalLine.visibility = View.GONE
                    }
                }
                // A null value keeps the layout's current enabled state.
                state.isTagsEnabled?.let { isTagsEnabled ->
                    hashtagsLayout.isEnabled = isTagsEnabled
                }
            }
        }
        binding.descriptionEditText.apply {
            // Appends the emoji filter to any filters already on the field rather than replacing
            // them.
            filters += EmojiFilter.INSTANCE.filter
            // The watcher gets this dialog, so text edits are reported through it rather than
            // handled here.
            addTextChangedListener(EditDescriptionTextWatcher(dialog = this@EditDescriptionDialog))
        }
        // Unlike the other listeners, the done button's listener also receives the binding.
        binding.descriptionDoneButton.setOnClickListener(DispatchingClickListener(2, this@EditDescriptionDialog, binding))
        binding.backImageView.setOnClickListener(DescriptionClickListener(this@EditDescriptionDialog, 0))
        // The back key pressed while the field has focus is routed to this action instead of the
        // default dismissal.
        binding.descriptionEditText.backPressedCallback = ShowEditDescriptionAction(this@EditDescriptionDialog)
        // Reuses the back button's listener class with a different integer argument.
        binding.hashtagsLayout.setOnClickListener(DescriptionClickListener(this@EditDescriptionDialog, 1))
    }

    /**
     * Hides the keyboard first, then posts the callback wrapped in a TaskRunnable2 to run 100 ms
     * later on the edit text's message queue. The callback is therefore never run synchronously.
     */
    fun focusAndShowKeyboard(callback: () -> Unit) {
        binding.descriptionEditText.apply {
            hideKeyboard(this, true)
            postDelayed(TaskRunnable2(16, callback, this@EditDescriptionDialog), 100L)
        }
    }

    companion object {
        const val DEFAULT_OFFSET = 0
    }
}
