/*
 * Runs a dialog for editing hashtags, with a text field driven by a TagEditor and a list of tag
 * suggestions. The editor's callbacks turn cursor positions, tag edits and errors into view model
 * actions, and picking or scrolling the suggestion list sends further actions. The view model's
 * uiState flow is observed and rendered: content state refreshes the list, rewrites the text,
 * updates the counter and inserts pending tags, while error state shows a toast. Injection in
 * onCreate must come before any viewModel access, and binding must be set in onCreateView before
 * the editor callbacks run.
 */
package com.welvono.features.editor.desciption.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DiffUtil
import com.welvono.app.ComponentLocator
import com.welvono.app.DescriptionComponent
import com.welvono.app.EditHashtagBinding
import com.welvono.app.EditHashtagViewModel
import com.welvono.app.EditHashtagViewModel.ContentState
import com.welvono.app.EditHashtagViewModel.ErrorState
import com.welvono.app.EditHashtagViewModel.InitAction
import com.welvono.app.EditHashtagViewModel.ProcessingError
import com.welvono.app.EditHashtagViewModel.RefreshAction
import com.welvono.app.EditHashtagViewModel.SearchText
import com.welvono.app.EditHashtagViewModel.SelectTag
import com.welvono.app.EditHashtagViewModel.TagsChanged
import com.welvono.app.hideKeyboard
import com.welvono.app.TagEditor
import com.welvono.app.MainNavigator
import com.welvono.app.EventListener
import com.welvono.app.TagsAdapter
import com.welvono.app.TagsShortEntity
import com.welvono.app.ItemDiffCallback
import com.welvono.platform.stdlib.getColor
import com.google.android.material.internal.ViewUtils
import javax.inject.Inject

class EditHashtagFragment : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: MainNavigator

    /**
     * Created lazily through the injected factory, so it is only safe to read after the inject
     * call in onCreate; an earlier read throws because viewModelFactory is still uninitialised.
     */
    internal val viewModel by viewModels<EditHashtagViewModel> { viewModelFactory }

    private lateinit var binding: EditHashtagBinding

    /**
     * These lambdas read viewModel and binding only when invoked, which happens once the editor is
     * attached to the field in onViewCreated.
     */
    private val tagInput = TagEditor().apply {

        onTagAtCursor = { range -> viewModel.doAction(SearchText(range)) }
        onValidityChanged = { isValid ->
            binding.errorTextView.visibility = if (isValid) View.VISIBLE else View.GONE
        }
        onTagsChanged = { tags -> viewModel.doAction(TagsChanged(tags)) }
        onError = { throwable -> viewModel.doAction(ProcessingError(throwable)) }

    }

    private val tagAdapter = TagsAdapter(
        object : EventListener {
            override val onLoadPrevious: () -> Unit = {}
            // Reaching the end of the list sends RefreshAction, while reaching the start does
            // nothing.
            override val onLoadNext: () -> Unit = { viewModel.doAction(RefreshAction) }
            override fun onEvent(tag: TagsShortEntity) {
                viewModel.doAction(SelectTag(tag))
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComponentLocator.find(this, DescriptionComponent::class.java).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return EditHashtagBinding.inflate(inflater, container, false).also { binding ->
            this.binding = binding
        }.root
    }

    override fun onDestroy() {
        with(tagInput) {
            // Detaching the watcher and clearing the reference stops the editor from holding on to
            // the old EditText.
            editText?.removeTextChangedListener(textWatcher)
            editText = null
        }

        super.onDestroy()
    }

    override fun onDetach() {
        hideKeyboard(binding.tagsEditText, true)

        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Android applies the status and navigation bar colours only when the window draws the
        // system bar backgrounds, so the flag is added along with light icon flags and white bars.
        dialog?.window?.also { window ->
            val appearanceMask =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            val flags = FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS

            val color = getColor(com.welvono.platform.uikit.R.color.white)
            window.decorView.systemUiVisibility = appearanceMask
            window.addFlags(flags)
            window.statusBarColor = color
            window.navigationBarColor = color
        }

        binding.tagsEditText.apply {
            requestFocus()
            ViewUtils.showKeyboard(this)
        }.also { editText ->

            with(tagInput) {
                this.editText = editText
                // The field starts from the editor's formatting of an empty string, with the caret
                // placed at its end.
                val newText = formatText("")
                editText.setText(newText)
                editText.setSelection(newText.length)

                // The watcher is attached after setText, so filling in the initial text does not
                // fire the editor callbacks.
                editText.addTextChangedListener(textWatcher)
            }
        }

        with(binding.tagsRecyclerView) {
            adapter = tagAdapter
        }

        binding.backImageView.setOnClickListener { dismiss() }
        binding.doneImageView.setOnClickListener { }

        // Observing first means the state produced by InitAction is rendered.
        viewModel.uiState.asLiveData().observe(viewLifecycleOwner) { uiState -> render(uiState) }
        viewModel.doAction(InitAction)
    }

    private fun render(uiState: EditHashtagViewModel.UiState) {
        when (uiState) {
            is ContentState -> {
                val tags = uiState.uiModel.tags
                with(tagAdapter) {
                    // A copy is taken because items is cleared next; the diff compares that copy
                    // with the new tags and detects moves, and updates are sent only after items
                    // holds the new list.
                    val oldItems = items.toList()
                    val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(oldItems, tags), true)
                    items.clear()
                    items.addAll(tags)
                    diffResult.dispatchUpdatesTo(this)
                }
                binding.tagsRecyclerView.visibility = if (uiState.uiModel.tags.isEmpty()) View.GONE else View.VISIBLE

                val selectedRange = uiState.uiModel.textSelection
                // The pair holds the chosen tag text and the range of the field it replaces.
                if (null != selectedRange) tagInput.editText?.replaceSelection(selectedRange)
                binding.counterTextView.text = getString(
                    com.welvono.platform.strings.R.string.edit_description_tags_count,
                    uiState.uiModel.tagsCount.first,
                    uiState.uiModel.tagsCount.second
                )
                val pendingTags = uiState.uiModel.validTags
                // For valid tags ["cat", "dog"], the text "#cat #dog " is inserted.
                if (pendingTags?.isNotEmpty() == true) {
                    tagInput.insertTags(pendingTags.joinToString(separator = " ") { tag ->
                        "#$tag" } + " ")
                }

            }

            is ErrorState -> {
                Toast.makeText(requireContext(), uiState.errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    // Replaces the tag under the cursor with the chosen one, adding a trailing space while there is room
    private fun EditText.replaceSelection(selection: Pair<String, IntRange>) = with(selection) {
        // When the field has no text, nothing is replaced.
        val editable = text ?: return@with
        with(tagInput) {
            isUpdating = true
            try {
                // All '#' characters are stripped and a single one is put in front. For example
                // "#kotlin" becomes "#kotlin " with a space added, because "kotlin" is shorter
                // than 20 characters; a name of 20 or more characters gets no space.
                val linkText =
                    first.replace("#", "").let { linkText -> "#${linkText}${if (linkText.length < 20) " " else ""}" }
                // replaceRange returns a new sequence in which the inclusive range is swapped for
                // the tag, and the editable is left untouched. The resulting string goes to
                // validateAndHighlight.
                validateAndHighlight(editable.replaceRange(second, linkText).toString())
            } catch (e: Exception) {
                // Any failure is passed to onError, which sends ProcessingError to the view model.
                onError(e)
            }
        }
    }

}
