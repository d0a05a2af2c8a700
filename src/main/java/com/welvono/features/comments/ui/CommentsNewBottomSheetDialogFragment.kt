/*
 * Shows comments for one piece of content in a bottom sheet, with a row for writing a new comment
 * or a reply. createContent builds the binding by hand, looking up each view by ID and throwing if
 * one is absent. onViewCreated injects dependencies, connects the adapter and input callbacks to
 * CommentsViewModel as actions, observes uiState, and only then dispatches Initialize with the
 * fragment arguments. State returns through render, which diffs the list into the adapter and
 * syncs the input row. onDestroyView dispatches ClearDialog and releases the injected component.
 */
package com.welvono.features.comments.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.CommentUi
import com.welvono.app.CommentsAdapter
import com.welvono.app.CommentsDiffCallback
import com.welvono.app.CommentsComponent
import com.welvono.app.ComponentLocator
import com.welvono.app.InputLayoutBinding
import com.welvono.app.ListLoadingBinding2
import com.welvono.app.Logger
import com.welvono.app.R
import com.welvono.app.ReactionCallbacks
import com.welvono.app.CommentsVideoArgs
import com.welvono.app.ViewLookup
import androidx.core.view.ViewCompat
import androidx.lifecycle.asLiveData
import com.welvono.app.loadString
import com.welvono.app.showKeyboard
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetDialogFragment
import com.welvono.platform.uikit.extension.dp
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import javax.inject.Inject

internal class CommentsNewBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment<ListLoadingBinding2>() {

    /**
     * Set by the component inject call in onViewCreated. The viewModels delegate reads it on the
     * first access to viewModel, so nothing may touch viewModel before that injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: CommentsViewModel by viewModels { viewModelFactory }

    /**
     * Built with the fragment, but its callbacks reach viewModel only when a row or pagination
     * event fires, which happens after onViewCreated has injected the factory.
     */
    private val commentsAdapter = CommentsAdapter(
        object : CommentsAdapter.Listener {
            override fun onLikeClick(comment: CommentUi) = viewModel.dispatch(CommentsViewModel.Action.LikeSelected(comment))
            override fun onCommentOptionsClick(comment: CommentUi) = viewModel.dispatch(CommentsViewModel.Action.Options(comment))
            override fun onHideRepliesClick(comment: CommentUi) = viewModel.dispatch(CommentsViewModel.Action.HideReplies(comment))
            // Dispatches Account first and then closes the sheet, so the account action goes out
            // before the dialog goes away.
            override fun onProfileClick(comment: CommentUi) {
                viewModel.dispatch(CommentsViewModel.Action.Account(comment))
                dismiss()
            }

            override fun onRetryClick(comment: CommentUi) = viewModel.dispatch(CommentsViewModel.Action.RetrySend(comment))
            override fun onMoreRepliesClick(comment: CommentUi) = viewModel.dispatch(CommentsViewModel.Action.MoreReply(comment))
            // After Reply is dispatched, the text field gets focus and the keyboard opens so the
            // reply can be typed at once. The reply banner itself is drawn later by render.
            override fun onReplyClick(comment: CommentUi) {
                viewModel.dispatch(CommentsViewModel.Action.Reply(comment))
                binding.placeholder.newMessage.requestFocus()
                showKeyboard(binding.placeholder.newMessage)
            }

            override fun onOptionsClick(comment: CommentUi) = viewModel.dispatch(CommentsViewModel.Action.Options(comment))
        },
        object : ReactionCallbacks {
            // Pagination works in both directions: the adapter asks for earlier or later pages,
            // and each request becomes an action.
            override val onLoadPrevious: () -> Unit = { viewModel.dispatch(CommentsViewModel.Action.LoadPrevious) }
            override val onLoadNext: () -> Unit = { viewModel.dispatch(CommentsViewModel.Action.LoadNext) }
        }
    )

    override fun getThemeResource(): Int = R.style.CommentsBottomSheetTheme

    /**
     * ClearDialog is dispatched while the view model is still reachable, before the component is
     * released and the base class tears down the view.
     */
    override fun onDestroyView() {
        viewModel.dispatch(CommentsViewModel.Action.ClearDialog)
        ComponentLocator.release(this, CommentsComponent::class.java)
        super.onDestroyView()
    }

    /**
     * 62 dp is turned into pixels for the current screen density. On a density of 2.0 that gives
     * 124 px.
     */
    override fun getHeightOffset(): Int = 62.dp(requireContext())

    override fun isHeightOffsetEnabled(): Boolean = true

    override fun getBackgroundResource(): Int = com.welvono.platform.uikit.R.color.black_60

    /**
     * The layout is inflated without attaching and then added to parent by hand. Every required
     * view is resolved before anything is returned, so a layout missing any of these IDs fails
     * here with the ID's resource name.
     */
    override fun createContent(inflater: LayoutInflater, parent: FrameLayout): ListLoadingBinding2 {
        val contentView = inflater.inflate(R.layout.dialog_fragment_comments_new, parent, false)
        parent.addView(contentView)

        val recyclerView = ViewLookup.findChildView(R.id.commentsRecyclerView, contentView) as RecyclerView?
            ?: throw missingViewException(contentView, R.id.commentsRecyclerView)
        val inputView = ViewLookup.findChildView(R.id.inputLayout, contentView)
            ?: throw missingViewException(contentView, R.id.inputLayout)

        val avatarImageView = ViewLookup.findChildView(R.id.avatarImageView, inputView) as ShapeableImageView?
            ?: throw missingViewException(inputView, R.id.avatarImageView)
        // This lookup and the ones for newCommentContainer and suggestMentions keep no result.
        // They only make sure the view exists.
        ViewLookup.findChildView(R.id.commentingForbiddenHint, inputView) as TextView?
            ?: throw missingViewException(inputView, R.id.commentingForbiddenHint)
        ViewLookup.findChildView(R.id.newCommentContainer, inputView) as LinearLayout?
            ?: throw missingViewException(inputView, R.id.newCommentContainer)
        val newMessage = ViewLookup.findChildView(R.id.newMessage, inputView) as EditText?
            ?: throw missingViewException(inputView, R.id.newMessage)
        val replyAvatarImageView = ViewLookup.findChildView(R.id.replyAvatarImageView, inputView) as ShapeableImageView?
            ?: throw missingViewException(inputView, R.id.replyAvatarImageView)
        val replyClose = ViewLookup.findChildView(R.id.replyClose, inputView) as ImageButton?
            ?: throw missingViewException(inputView, R.id.replyClose)
        val replyContainer = ViewLookup.findChildView(R.id.replyContainer, inputView) as LinearLayout?
            ?: throw missingViewException(inputView, R.id.replyContainer)
        val replyMessageTextView = ViewLookup.findChildView(R.id.replyMessageTextView, inputView) as TextView?
            ?: throw missingViewException(inputView, R.id.replyMessageTextView)
        val replyTitleTextView = ViewLookup.findChildView(R.id.replyTitleTextView, inputView) as TextView?
            ?: throw missingViewException(inputView, R.id.replyTitleTextView)
        val sendButton = ViewLookup.findChildView(R.id.sendButton, inputView) as ImageButton?
            ?: throw missingViewException(inputView, R.id.sendButton)
        ViewLookup.findChildView(R.id.suggestMentions, inputView) as RecyclerView?
            ?: throw missingViewException(inputView, R.id.suggestMentions)

        // inputView is cast to FrameLayout, so a layout whose inputLayout is a different type
        // throws ClassCastException here.
        val placeholder = InputLayoutBinding(
            inputView as FrameLayout,
            avatarImageView,
            newMessage,
            replyAvatarImageView,
            replyClose,
            replyContainer,
            replyMessageTextView,
            replyTitleTextView,
            sendButton
        )

        val titleView = ViewLookup.findChildView(R.id.noCommentsTextView, contentView) as TextView?
            ?: throw missingViewException(contentView, R.id.noCommentsTextView)
        val progressIndicator =
            ViewLookup.findChildView(R.id.progressIndicator, contentView) as CircularProgressIndicator?
                ?: throw missingViewException(contentView, R.id.progressIndicator)

        // The content root must also be a FrameLayout for this cast to succeed.
        return ListLoadingBinding2(contentView as FrameLayout, recyclerView, placeholder, titleView, progressIndicator)
    }

    /**
     * getResourceName gives the full name in package:type/entry form, which makes it clear which
     * view is missing.
     */
    private fun missingViewException(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ComponentLocator.resolve(this, CommentsComponent::class.java).inject(this)
        binding.recyclerView.adapter = commentsAdapter
        // This runs on every insertion, including new pages. The adapter's items are already
        // replaced before updates are dispatched (see render), so the search below sees the new
        // list.
        commentsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // Only the first comment flagged scrollToThis is used. indexOf returns the first
                // item equal to it.
                val comment = commentsAdapter.items.firstOrNull { it.scrollToThis } ?: return
                val position = commentsAdapter.items.indexOf(comment)
                Logger.tag("CommentsNewBottomSheetDialogFragment")
                Logger.debug("onItemRangeInserted, position = $position, heightOffset = ${binding.recyclerView.height / 2} ")
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                // The flagged row is placed half the list's height below the top. For example,
                // with a 1200 px list the row's top sits 600 px down, about mid-screen.
                layoutManager.scrollToPositionWithOffset(position, binding.recyclerView.height / 2)
                // The scrolled comment is reported back so the view model learns the scroll has
                // happened.
                viewModel.dispatch(CommentsViewModel.Action.OnScrollSuccess(comment))
            }

        })

        val placeholder = binding.placeholder
        // Every edit is sent as Text. render writes text back only when it differs, which stops
        // setText from starting this listener again in a loop.
        placeholder.newMessage.doAfterTextChanged { viewModel.dispatch(CommentsViewModel.Action.Text(it.toString())) }
        placeholder.sendButton.setOnClickListener { viewModel.dispatch(CommentsViewModel.Action.SendComment) }
        placeholder.replyClose.setOnClickListener { viewModel.dispatch(CommentsViewModel.Action.CancelReply) }

        // Observing with viewLifecycleOwner ties delivery to the view, so render never runs after
        // onDestroyView.
        viewModel.uiState.asLiveData().observe(viewLifecycleOwner, ::render)
        // as? gives null for a missing or wrong-typed parcelable, and the !! below then throws.
        // getLong returns 0 for any ID argument that is absent.
        val videoArgs = requireArguments().getParcelable<Parcelable>(ARG_VIDEO_ARGS) as? CommentsVideoArgs
        viewModel.dispatch(
            CommentsViewModel.Action.Initialize(
                requireArguments().getLong(ARG_CONTENT_ID),
                requireArguments().getLong(ARG_USER_ID),
                requireArguments().getLong(ARG_COMMENT_ID),
                requireArguments().getLong(ARG_REPLY_ID),
                videoArgs!!
            )
        )

        // Installs a listener on the Material sheet container that hands insets back unchanged,
        // replacing any listener that was set on that container before.
        dialog?.window?.decorView
            ?.findViewById<ViewGroup>(com.google.android.material.R.id.container)
            ?.let { container ->
                ViewCompat.setOnApplyWindowInsetsListener(container) { _, insets -> insets }
            }
    }

    /**
     * An error state only shows a long toast and leaves the list and input as they were. Any other
     * state type is ignored.
     */
    private fun render(viewState: CommentsViewModel.ViewState) {
        when (viewState) {
            is CommentsViewModel.ViewState.ErrorState -> {
                val message = viewState.errorMessage
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }

            is CommentsViewModel.ViewState.ContentState -> {
                val uiModel = viewState.uiModel

                // The incoming list is checked, since the adapter still holds the previously shown
                // comments at this point. The empty text appears only after the last page has
                // loaded.
                if (uiModel.isPaginationEnd && uiModel.comments.isEmpty()) {
                    binding.recyclerView.visibility = View.GONE
                    binding.titleView.visibility = View.VISIBLE
                } else {
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.titleView.visibility = View.GONE
                }

                // While loading, the spinner spins and the input row is hidden. Once loading ends,
                // the row comes back and the spinner goes away.
                binding.progressIndicator.isIndeterminate = uiModel.isLoading
                binding.progressIndicator.visibility = if (uiModel.isLoading) View.VISIBLE else View.GONE
                binding.placeholder.rootLayout.visibility = if (!uiModel.isLoading) View.VISIBLE else View.GONE

                val comments = uiModel.comments
                Logger.tag(CommentsAdapter::class.java.simpleName)
                Logger.debug("setData, data size = ${comments.size}")
                // The diff compares a copy of the old list with the new one, with move detection
                // turned off. items is assigned before dispatchUpdatesTo, so both binding and the
                // insert observer read the new list.
                commentsAdapter.items.let { oldList ->
                    val diffCallback = CommentsDiffCallback(
                        oldList.toList(),
                        comments
                    )
                    val diffResult = DiffUtil.calculateDiff(diffCallback, false)
                    commentsAdapter.items = comments
                    diffResult.dispatchUpdatesTo(commentsAdapter)
                }

                // The text is replaced only when it differs from the field, and the cursor then
                // goes to the end. For example, if uiModel.text becomes empty after sending, the
                // field is cleared.
                if (binding.placeholder.newMessage.text.toString() != uiModel.text) {
                    binding.placeholder.newMessage.setText(uiModel.text)
                    binding.placeholder.newMessage.setSelection(uiModel.text.length)
                }
                val size = requireContext().resources.getDimensionPixelSize(R.dimen.comments_user_avatar_size)
                binding.placeholder.avatarImageView.loadString(uiModel.avatar, size, size)
                binding.placeholder.sendButton.isVisible = uiModel.isSendAvailable

                // The reply fields are filled only when replyComment is set. Otherwise the old
                // values stay but are hidden along with the container.
                val replyComment = uiModel.replyComment
                binding.placeholder.replyContainer.isVisible = replyComment != null

                replyComment?.let {
                    val size = requireContext().resources.getDimensionPixelSize(R.dimen.comments_reply_avatar_size)
                    binding.placeholder.replyAvatarImageView.loadString(it.accountAvatar, size, size)
                    binding.placeholder.replyTitleTextView.text =
                        getString(com.welvono.platform.strings.R.string.comment_reply_title, it.accountNickname)
                    binding.placeholder.replyMessageTextView.text = it.message
                }
            }
            else -> Unit
        }
    }

    companion object {

        /**
         * Keys for the values read from requireArguments in onViewCreated. The ID values are read
         * as longs and the video arguments as a parcelable.
         */
        private const val ARG_CONTENT_ID = "contentId"
        private const val ARG_USER_ID = "userId"
        private const val ARG_VIDEO_ARGS = "videoArgs"
        private const val ARG_COMMENT_ID = "commentId"
        private const val ARG_REPLY_ID = "replyId"
    }
}
