/*
 * Shows a bottom sheet of comment actions whose visible rows depend on a mode in the view model's
 * state. On view creation the fragment injects itself and sends an Initialize action built from
 * its arguments. It then attaches a click listener to each row and observes three streams: UI
 * state calls render, a share link is copied through the context, and a dismiss event closes the
 * sheet. Injection must run before the first use of viewModel.
 */
package com.welvono.features.comments.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.CommentsComponent
import com.welvono.app.ComponentLocator
import com.welvono.app.CommentsOptionsClickListener
import com.welvono.app.DialogFragmentCommentOptionsBinding
import com.welvono.app.R
import com.welvono.app.CommentsVideoArgs
import com.welvono.platform.xcore.copy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

class CommentsOptionsDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: DialogFragmentCommentOptionsBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The delegate is lazy and its factory lambda reads the injected field, so touching viewModel
     * before inject would throw on the uninitialized lateinit.
     */
    internal val viewModel by viewModels<CommentsOptionsViewModel>(factoryProducer = { this.viewModelFactory })

    override fun getTheme(): Int {
        return R.style.CommentOptionsBottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The parent is null, so the root view's XML layout attributes are not applied to it.
        return inflater.inflate(R.layout.dialog_fragment_comment_options, null, false).apply {
            binding = DialogFragmentCommentOptionsBinding.bind(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ComponentLocator.getComponent(this, CommentsComponent::class.java).inject(this)

        // The safe cast gives null for a missing or wrongly typed argument, and the !! below then
        // throws. Missing boolean keys simply read as false.
        val videoArgs = requireArguments().getParcelable<Parcelable>("videoArgs") as? CommentsVideoArgs
        viewModel.doAction(
            CommentsOptionsViewModel.Initialize(
                requireArguments().getBoolean("isOwnContent"),
                requireArguments().getBoolean("isOwnComment"),
                videoArgs!!
            )
        )

        binding.apply {
            // All rows share one listener type and are told apart only by the fixed index passed
            // here.
            copyTextView.setOnClickListener(CommentsOptionsClickListener(this@CommentsOptionsDialogFragment, 0))
            shareTextView.setOnClickListener(CommentsOptionsClickListener(this@CommentsOptionsDialogFragment, 1))
            complainTextView.setOnClickListener(CommentsOptionsClickListener(this@CommentsOptionsDialogFragment, 2))
            deleteTextView.setOnClickListener(CommentsOptionsClickListener(this@CommentsOptionsDialogFragment, 3))
            cancelButton.setOnClickListener(CommentsOptionsClickListener(this@CommentsOptionsDialogFragment, 4))
        }

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.uiStateView.observe(viewLifecycleOwner) { render(it) }
        viewModel.shareLink.observe(viewLifecycleOwner) { requireContext().copy(it) }
        viewModel.dismissEvent.observe(viewLifecycleOwner) { dismiss() }
    }

    private fun render(state: CommentsOptionsViewModel.ViewState) {
        // Hides the options that don't apply to this kind of comment
        when (state.uiModel.mode.ordinal) {
            // Ordinal 0 leaves copy and delete, 1 leaves share, complain and delete, and 2 leaves
            // share and complain. Any other ordinal leaves every row as inflated.
            0 -> {
                binding.shareTextView.visibility = View.GONE
                binding.complainTextView.visibility = View.GONE
                binding.shareSepView.visibility = View.GONE
                binding.complainSepView.visibility = View.GONE
            }

            1 -> {
                binding.copyTextView.visibility = View.GONE
                binding.copySepView.visibility = View.GONE
            }

            2 -> {
                binding.copyTextView.visibility = View.GONE
                binding.deleteTextView.visibility = View.GONE
                binding.copySepView.visibility = View.GONE
                binding.complainSepView.visibility = View.GONE
            }
        }
    }
}
