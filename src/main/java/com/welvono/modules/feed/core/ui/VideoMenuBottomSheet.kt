/*
 * Shows a context menu sheet for a video with four text entries and a publication date, and
 * renders VideoMenuViewModel state into it. createContent inflates the layout, checks that each
 * expected child exists and keeps the root and five text views in a VideoMenuBinding. Callers must
 * set contentLink and dismissCallback before the view is created, because onViewCreated hands both
 * to the view model once in an Init action. That happens after injection and after reading the
 * isDownloading, isSelfOrigin and feedType arguments. Later states drive the views: Ready redraws
 * the labels, Error with a message copies it to the clipboard and closes the sheet, and Idle
 * closes it.
 */
package com.welvono.modules.feed.core.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.BindingRoot
import com.welvono.app.ViewLookup
import com.welvono.app.ComponentLocator
import com.welvono.app.ComponentInjector2
import com.welvono.app.FeedType
import com.welvono.app.R
import androidx.core.content.ContextCompat
import com.welvono.app.VideoMenuBinding
import com.welvono.app.VideoMenuClickListener
import com.welvono.app.VideoMenuViewModel
import com.welvono.app.VideoMenuViewModel.State
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetDialogFragment
import com.welvono.platform.uikit.utils.AgeFormatter
import javax.inject.Inject
import com.welvono.platform.strings.R as StringsR
import com.welvono.platform.uikit.R as UikitR

class VideoMenuBottomSheet : BaseBottomSheetDialogFragment<VideoMenuBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Passed to the view model only in the Init action, so a value assigned after onViewCreated
     * has run is never seen by this code.
     */
    var dismissCallback: (() -> Unit)? = null
    /**
     * Also read once for Init, and stays null if never set.
     */
    var contentLink: String? = null

    /**
     * The factory lambda runs on first access, which comes after injection in onViewCreated.
     */
    private val viewModel: VideoMenuViewModel by viewModels { viewModelFactory }


    override fun getBackgroundResource() = UikitR.color.black_60

    override fun createContent(inflater: LayoutInflater, parent: FrameLayout): VideoMenuBinding {
        // Inflated without attaching, then added to the sheet's container explicitly.
        val view = inflater.inflate(R.layout.feed_context_menu_bottom_sheet, parent, false)
        parent.addView(view)

        // Every child of the layout is required; report the first one that is absent.
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val compliantLabel = ViewLookup.findChildViewById(R.id.compliantLabel, view) as TextView?
            ?: missingView(R.id.compliantLabel)
        val copyLinkLabel = ViewLookup.findChildViewById(R.id.copyLinkLabel, view) as TextView?
            ?: missingView(R.id.copyLinkLabel)
        val downloadLabel = ViewLookup.findChildViewById(R.id.downloadLabel, view) as TextView?
            ?: missingView(R.id.downloadLabel)
        // The guidelines and the barrier are looked up only to check that they exist, and their
        // results are discarded.
        ViewLookup.findChildViewById(R.id.horizontalTopGuideline, view) as Guideline?
            ?: missingView(R.id.horizontalTopGuideline)
        ViewLookup.findChildViewById(R.id.labelsBottomBarrier, view) as Barrier?
            ?: missingView(R.id.labelsBottomBarrier)
        val publicationDate = ViewLookup.findChildViewById(R.id.publicationDate, view) as TextView?
            ?: missingView(R.id.publicationDate)
        val saveToBookmarkLabel = ViewLookup.findChildViewById(R.id.saveToBookmarkLabel, view) as TextView?
            ?: missingView(R.id.saveToBookmarkLabel)
        ViewLookup.findChildViewById(R.id.verticalEndGuideline, view) as Guideline?
            ?: missingView(R.id.verticalEndGuideline)
        ViewLookup.findChildViewById(R.id.verticalStartGuideline, view) as Guideline?
            ?: missingView(R.id.verticalStartGuideline)
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        return VideoMenuBinding(
            view as ConstraintLayout,
            compliantLabel,
            copyLinkLabel,
            downloadLabel,
            publicationDate,
            saveToBookmarkLabel
        )
    }

    override fun onDestroyView() {
        // onDestroyView runs whenever the view is torn down, including recreation after a
        // configuration change, so Dismiss is sent in those cases as well as on a real close.
        viewModel.doAction(VideoMenuViewModel.Action.Dismiss)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This sheet is injected from the fragment component, while the thread sheet uses the
        // activity component.
        ComponentLocator.getFragmentComponent(this, ComponentInjector2::class.java).injectVideoMenuBottomSheet(
            this
        )
        // A missing flag reads as false.
        val isDownloading =
            requireArguments().getBoolean("isDownloading")
        val isSelfOrigin =
            requireArguments().getBoolean("isSelfOrigin")
        // A missing feedType becomes "", and valueOf throws IllegalArgumentException for that or
        // for any name that is not a FeedType constant.
        val feedType =
            FeedType.valueOf(requireArguments().getString("feedType") ?: "")
        // contentLink and dismissCallback are passed as they are at this moment, and either may be
        // null.
        viewModel.doAction(
            VideoMenuViewModel.Action.Init(
                feedType,
                contentLink,
                dismissCallback,
                isSelfOrigin
            )
        )
        // Bound to the view lifecycle, so updates stop once the view is destroyed and a recreated
        // view registers a fresh observer.
        viewModel.state.observe(viewLifecycleOwner) { stateValue ->
            when (stateValue) {
                is State.Ready -> binding.apply {
                    // The bookmark entry is shown only when downloading is not possible:
                    // canDownload true hides it, and false shows it.
                    saveToBookmarkLabel.isVisible = !stateValue.canDownload

                    val drawableResId =
                        if (stateValue.isBookmarked) R.drawable.ic_saved_rebranding else R.drawable.ic_save_new
                    // Relative compound drawables are ordered start, top, end, bottom, so the icon
                    // sits above the label text.
                    saveToBookmarkLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        ContextCompat.getDrawable(requireContext(), drawableResId),
                        null,
                        null
                    )
                    // isDownloading comes from the arguments read once above, so this text does
                    // not follow later Ready states.
                    binding.downloadLabel.setText(
                        if (isDownloading) {
                            StringsR.string.sharing_download_in_progress_button
                        } else {
                            StringsR.string.sharing_download_button
                        }
                    )

                    // With no video, the date view keeps whatever text it already had.
                    stateValue.video?.let {
                        binding.publicationDate.text = getString(
                            StringsR.string.video_menu_publication_date,
                            AgeFormatter.format(it.publishedAt, requireContext())
                        )
                    }
                }

                is State.Error -> stateValue.message?.let {
                    // Only an Error that carries a message gets here. The message goes onto the
                    // clipboard as plain text under the label ContentDeeplink, and the sheet
                    // closes. An Error with a null message leaves the sheet open.
                    val clipboard =
                        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("ContentDeeplink", it)
                    clipboard.setPrimaryClip(clip)
                    dismiss()
                }

                // Idle closes the sheet, and the else branch ignores every other state.
                State.Idle -> dismiss()

                else -> Unit
            }
        }
        // The second argument selects which menu entry the listener handles.
        binding.apply {
            // Each entry gets its own listener index. The sheet is named explicitly because this
            // inside apply refers to the binding.
            saveToBookmarkLabel.setOnClickListener(VideoMenuClickListener(this@VideoMenuBottomSheet, 0))
            copyLinkLabel.setOnClickListener(VideoMenuClickListener(this@VideoMenuBottomSheet, 1))
            downloadLabel.setOnClickListener(VideoMenuClickListener(this@VideoMenuBottomSheet, 2))
            compliantLabel.setOnClickListener(VideoMenuClickListener(this@VideoMenuBottomSheet, 3))
        }
    }

    /** A menu entry was chosen. */
    internal fun onEntryClicked(action: VideoMenuViewModel.Action) = viewModel.doAction(action)
}
