/*
 * Shows a bottom sheet of replies to one feed item and hands the user's choices to
 * FeedRepliesViewModel. onCreate injects the view-model factory, reads the launch arguments and
 * sends them as a single Init action. onViewCreated sets up the RecyclerView with the adapter, a
 * scroll listener and an observer on the view model's stateView. Tapping a user or a reply sends
 * OpenProfile or SelectReply and closes the sheet. Tearing down the view sends Dismiss. Injection
 * must come before the first read of viewModel, because its lazy factory is the injected one.
 */
package com.welvono.modules.feed.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvono.app.BindingRoot
import com.welvono.app.ComponentLocator
import com.welvono.app.DialogFeedRepliesBinding
import com.welvono.app.FeedEntity
import com.welvono.app.FeedRepliesAdapter
import com.welvono.app.FeedRepliesStateHandler
import com.welvono.app.FeedRepliesViewModel
import com.welvono.app.InjectionComponent
import com.welvono.app.OnClickDispatcher
import com.welvono.app.RepliesScrollListener
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetDialogFragment
import com.welvono.platform.uikit.R
import com.welvono.platform.uikit.extension.dp
import com.welvono.platform.uikit.recycler.decorator.MarginItemDecoration
import javax.inject.Inject
import timber.log.Timber

class FeedRepliesDialog : BaseBottomSheetDialogFragment<DialogFeedRepliesBinding>() {

    /**
     * Set by the inject call in onCreate; if viewModel is read before that, the lazy delegate hits
     * an uninitialized lateinit and throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel by viewModels<FeedRepliesViewModel> { viewModelFactory }

    /**
     * Assigned anew in each onViewCreated, because a recreated view needs its own manager; reading
     * it before the first view exists throws.
     */
    lateinit var layoutManager: LinearLayoutManager

    override fun getBackgroundResource(): Int = R.color.black_60

    /**
     * Built with the fragment, before injection, but its callbacks only touch viewModel on a
     * click, when the view exists and injection has run.
     */
    val repliesAdapter = FeedRepliesAdapter(
        object : FeedRepliesAdapter.Actions {
            override fun onUserClick(userId: Long) {
                // The action goes out before dismiss(), whose teardown sends Dismiss through
                // onDestroyView, so the view model sees OpenProfile first.
                viewModel.doAction(FeedRepliesViewModel.Action.OpenProfile(userId))
                dismiss()
            }

            override fun onItemClick(item: FeedEntity) {
                // Same order as above: SelectReply reaches the view model before the Dismiss that
                // follows from dismiss().
                viewModel.doAction(FeedRepliesViewModel.Action.SelectReply(item))
                dismiss()
            }
        }
    )

    override fun getHeightOffset(): Int {
        // For example, a 24px status bar plus 78dp at density 2 (156px) gives 180. Missing insets
        // count as 0. If anything throws, such as requireActivity on a detached fragment, the
        // error is logged and 0 is returned.
        return try {
            // status bar inset plus a fixed 78dp offset
            val decorView = requireActivity().window.decorView
            val statusBarHeight = ViewCompat.getRootWindowInsets(decorView)
                ?.getInsets(WindowInsetsCompat.Type.statusBars())
                ?.top ?: 0
            statusBarHeight + 78.dp(requireContext())
        } catch (e: Exception) {
            Timber.e(e)
            0
        }
    }

    override fun isHeightOffsetEnabled(): Boolean = true

    override fun createContent(inflater: LayoutInflater, container: FrameLayout): DialogFeedRepliesBinding {
        // attachToParent is true, so inflation itself adds the layout to the container.
        return DialogFeedRepliesBinding.inflate(inflater, container, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentLocator.locate(this, InjectionComponent::class.java).inject(this)

        val args = requireArguments()
        // A missing "source" argument throws IllegalStateException with this message and fails
        // onCreate.
        val source = checkNotNull(args.getString("source")) { "Source can not be null" }
        // Absent longs read as 0, except contentParentId, which reads as -1. Absent int counts
        // read as 0. nickname, avatar and description may be null, and feedType falls back to "".
        val internalParentId = args.getLong("internalParentId")
        val contentParentId = args.getLong("contentParentId", -1)
        val parentID = args.getLong("parentID")
        val userId = args.getLong("userId")
        val nickIdValue = args.getString("nickname")
        val avatar = args.getString("avatar")
        val currentItemPosition = args.getInt("currentFeedChildIndex")
        val description = args.getString("description")
        val likesCount = args.getInt("likesCount", 0)
        val viewsCount = args.getInt("viewsCount", 0)
        val repeatsCount = args.getInt("repeatsCount", 0)
        val commentsCount = args.getInt("commentsCount", 0)
        val profileBadgeVerified = args.getBoolean("profileBadgeVerified", false)
        val currentFeedId = args.getLong("contentId")
        val feedType = args.getString("feedType", "")

        // This is sent again on every onCreate, including recreation, to the same fragment-scoped
        // view model, which may already hold state.
        viewModel.doAction(
            FeedRepliesViewModel.Action.Init(
                currentItemPosition,
                likesCount,
                viewsCount,
                repeatsCount,
                commentsCount,
                internalParentId,
                parentID,
                userId,
                currentFeedId,
                contentParentId,
                source,
                nickIdValue,
                avatar,
                description,
                feedType,
                profileBadgeVerified
            )
        )
    }

    override fun onDestroyView() {
        // Sent on any view teardown, not only when the user closes the sheet, and before super
        // while the view still exists.
        viewModel.doAction(FeedRepliesViewModel.Action.Dismiss)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutManager = LinearLayoutManager(requireContext())
        binding.repliesRecyclerView.layoutManager = layoutManager
        binding.repliesRecyclerView.adapter = repliesAdapter
        binding.repliesRecyclerView.addItemDecoration(
            MarginItemDecoration(
                bottom = 12.dp(requireContext())
            )
        )

        binding.repliesRecyclerView.addOnScrollListener(RepliesScrollListener(this))

        // Tied to viewLifecycleOwner, so each recreated view gets one observer and updates stop
        // once that view is destroyed.
        viewModel.stateView.observe(viewLifecycleOwner, FeedRepliesStateHandler(this))

        binding.newPublishButton.setOnClickListener(OnClickDispatcher(this, 23))
    }
}
