/*
 * Shows a bottom sheet with three choices for starting a thread on a video and passes the chosen
 * one to a VideoPlayerViewModel. createContent inflates the layout into the sheet's container,
 * checks that every expected child exists, and keeps the root plus the three clickable containers
 * in a StartThreadBinding. onViewCreated injects the fragment first, then sends a PlayAction built
 * from the arguments, then gives each container a StartThreadClickListener. Injection has to come
 * before any use of viewModel, because the lazy view model delegate reads the factory on first
 * access.
 */
package com.welvono.modules.feed.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.BindingRoot
import com.welvono.app.ViewLookup
import com.welvono.app.ComponentLocator
import com.welvono.app.ComponentInjector2
import com.welvono.app.R
import com.welvono.app.StartThreadBinding
import com.welvono.app.StartThreadClickListener
import com.welvono.app.VideoPlayerViewModel
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetDialogFragment
import javax.inject.Inject
import com.welvono.platform.uikit.R as UikitR

class StartThreadBottomSheet : BaseBottomSheetDialogFragment<StartThreadBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Set by the injector call in onViewCreated; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment and created lazily, so the factory lambda runs only when viewModel
     * is first read, which happens after injection.
     */
    private val viewModel: VideoPlayerViewModel by viewModels { viewModelFactory }

    /**
     * Returns a color resource id for the sheet background, as the annotation marks.
     */
    @ColorRes
    override fun getBackgroundResource(): Int = UikitR.color.black_60

    override fun createContent(inflater: LayoutInflater, parent: FrameLayout): StartThreadBinding {
        // Inflating with attachToRoot false uses the parent only for layout params; the explicit
        // addView then attaches the view exactly once.
        val view = inflater.inflate(R.layout.start_thread_bottom_sheet, parent, false)
        parent.addView(view)

        // Every child of the layout is required; report the first one that is absent.
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // Only comment, flip and videoAnswer are kept. The other lookups discard their result and
        // serve only as presence checks, so a layout that lacks any of them fails here with the
        // resource name instead of failing later.
        val comment = ViewLookup.findChildViewById(R.id.comment, view) as FrameLayout?
            ?: missingView(R.id.comment)
        ViewLookup.findChildViewById(R.id.commentDesc, view) as TextView?
            ?: missingView(R.id.commentDesc)
        ViewLookup.findChildViewById(R.id.commentGroup, view) as Group?
            ?: missingView(R.id.commentGroup)
        ViewLookup.findChildViewById(R.id.commentIcon, view) as ImageView?
            ?: missingView(R.id.commentIcon)
        ViewLookup.findChildViewById(R.id.commentTitle, view) as TextView?
            ?: missingView(R.id.commentTitle)
        val flip = ViewLookup.findChildViewById(R.id.flip, view) as FrameLayout?
            ?: missingView(R.id.flip)
        ViewLookup.findChildViewById(R.id.flipDesc, view) as TextView?
            ?: missingView(R.id.flipDesc)
        ViewLookup.findChildViewById(R.id.flipIcon, view) as ImageView?
            ?: missingView(R.id.flipIcon)
        ViewLookup.findChildViewById(R.id.flipTitle, view) as TextView?
            ?: missingView(R.id.flipTitle)
        ViewLookup.findChildViewById(R.id.verticalEndGuideline, view) as Guideline?
            ?: missingView(R.id.verticalEndGuideline)
        ViewLookup.findChildViewById(R.id.verticalStartGuideline, view) as Guideline?
            ?: missingView(R.id.verticalStartGuideline)
        val videoAnswer = ViewLookup.findChildViewById(R.id.videoAnswer, view) as FrameLayout?
            ?: missingView(R.id.videoAnswer)
        ViewLookup.findChildViewById(R.id.videoAnswerDesc, view) as TextView?
            ?: missingView(R.id.videoAnswerDesc)
        ViewLookup.findChildViewById(R.id.videoAnswerIcon, view) as ImageView?
            ?: missingView(R.id.videoAnswerIcon)
        ViewLookup.findChildViewById(R.id.videoAnswerTitle, view) as TextView?
            ?: missingView(R.id.videoAnswerTitle)
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        return StartThreadBinding(view as ConstraintLayout, comment, flip, videoAnswer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ComponentLocator.getActivityComponent(requireActivity(), ComponentInjector2::class.java).injectStartThreadBottomSheet(this)

        with(viewModel) {
            // requireArguments throws IllegalStateException when the sheet has no arguments. A
            // missing contentId or userId reads as 0, and a missing url reads as an empty string.
            handleAction(
                VideoPlayerViewModel.VideoPlayerAction.PlayAction(
                    requireArguments()
                        .getLong("contentId"),
                    requireArguments()
                        .getLong("userId"),
                    requireArguments()
                        .getString("url", "")
                )
            )
        }
        // The second argument selects which option the listener handles.
        binding.comment.setOnClickListener(StartThreadClickListener(this, 1))
        binding.videoAnswer.setOnClickListener(StartThreadClickListener(this, 0))
        binding.flip.setOnClickListener(StartThreadClickListener(this, 2))
    }

    /** An option was chosen: the view model opens its screen and the sheet closes. */
    fun onOptionChosen(action: VideoPlayerViewModel.VideoPlayerAction) {
        // The action reaches the view model before dismiss(), while the fragment and its view
        // model are still attached.
        viewModel.handleAction(action)
        dismiss()
    }
}
