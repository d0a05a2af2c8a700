/*
 * Packs many small UI and media actions into one Runnable, so a single class can be posted or
 * scheduled with an integer choosing the action. run() matches type once, casts target to the
 * class that branch needs and works directly on that object's fields and views. Most branches are
 * short one-shot UI updates. Branch 24 instead loops, draining an audio codec until its executor
 * shuts down, so it blocks whatever thread runs it.
 */
package com.welvono.app

import android.media.MediaCodec
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import com.welvono.chipz.ui.VideoOnboardingFragment
import com.welvono.features.feed.presentation.ui.MainRedesignFeedFragment
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetDialogFragment
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetFragment
import com.welvono.modules.feature.toggle.FeatureToggleType
import com.welvono.modules.player.ui.VideoMentionView
import com.welvono.modules.videoeditor.ui.stickers.text.TextStickerView
import com.welvono.subscriptions.presentation.SubscriptionsRedesignFragment
import com.welvono.subscriptions.presentation.SubscriptionsViewModel

/**
 * Runs one of many small actions on target, chosen by type. The target must be the class the
 * matching branch casts it to, or the cast throws ClassCastException. A type without a branch does
 * nothing (the branches that copied library internals stand in RunnableTaskLibraryBranches.kt).
 */
class RunnableTask(val target: Any, val type: Int) : Runnable {
    override fun run() {
        // These locals are built on every run but only branch 26 uses them.
        val FOLLOWING = FollowType.FOLLOWING
        val FOLLOWERS = FollowType.FOLLOWERS
        when (type) {
            0 -> {
                (target as ComponentActivity).invalidateMenu()
            }

            15 -> {
                val videoOnboardingFragment = target as VideoOnboardingFragment
                FragmentUtils.setupScreen(videoOnboardingFragment, false, 3)
                videoOnboardingFragment.unusedRepository.complete()
                videoOnboardingFragment.navigator.navigateToMain()
            }

            16 -> {
                val mainRedesignFeedFragment = target as MainRedesignFeedFragment
                mainRedesignFeedFragment.showContent()
            }

            17 -> {
                val binding = target as EditProfileBinding
                val scrollView = binding.scrollView
                // Scrolls to the spacer's bottom edge so the end of the form comes into view.
                scrollView.smoothScrollTo(0, binding.bottomSpacer.getBottom())
            }

            19 -> {
                val baseBottomSheetDialogFragment = target as BaseBottomSheetDialogFragment<*>
                baseBottomSheetDialogFragment.sheetBehavior.setState(3)
                // The sheet is resized only when the height offset is enabled and positive;
                // otherwise it only changes state.
                if (baseBottomSheetDialogFragment.isHeightOffsetEnabled() && baseBottomSheetDialogFragment.getHeightOffset() > 0) {
                    val binding = baseBottomSheetDialogFragment.rootBinding
                    val layoutParams =
                        binding.bottomSheetGroupView.getLayoutParams() as android.widget.FrameLayout.LayoutParams
                    layoutParams.height = -1
                    binding.bottomSheetGroupView.setLayoutParams(layoutParams)
                    // getHeight() returns sizes from the last layout pass, so these values do not
                    // yet reflect the layout params set just above.
                    val parentHeight = binding.bottomSheetGroupView.getHeight()
                    val shevronHeight = binding.labelView.getHeight()
                    val shevronLayoutParams = binding.labelView.getLayoutParams()
                    val marginLayoutParams = shevronLayoutParams as? ViewGroup.MarginLayoutParams
                    val resolvedTopMargin =
                        if (marginLayoutParams != null) marginLayoutParams.topMargin else 0
                    val hintLayoutParams =
                        binding.bottomSheetContainer.getLayoutParams() as LinearLayout.LayoutParams
                    hintLayoutParams.setMargins(0, 0, 0, 0)
                    // Example: parent 1200, label 48, top margin 16 gives a container height of
                    // 1200 - 48 - 16 = 1136.
                    hintLayoutParams.height = (parentHeight - shevronHeight) - resolvedTopMargin
                    binding.bottomSheetContainer.setLayoutParams(hintLayoutParams)
                }
            }

            20 -> {
                val fragment = target as BaseBottomSheetFragment<*>
                fragment.binding.bottomSheetContainer.setVisibility(View.VISIBLE)
                val behavior = fragment.behavior
                // behavior may be null, in which case only the container's visibility changes.
                behavior?.setState(3)
            }

            23 -> {
                val videoMentionView = target as VideoMentionView
                val mentions = videoMentionView.mentions
                for (innerIndex in mentions) {
                    // Only the first parameter set of each mention is used; with none, the tag
                    // gets zero size at the origin.
                    val mentionParams = innerIndex.parameters.firstOrNull()
                    val tagWidth = (videoMentionView.getWidth() * (mentionParams?.width ?: 0.0)).toInt()
                    val tagHeight = (videoMentionView.getHeight() * (mentionParams?.height ?: 0.0)).toInt()
                    // Sizes and centres are fractions of the view. Example: view width 1000, width
                    // 0.2, centerX 0.5 gives tagWidth 200 and tagX 500 - 100 = 400. tagWidth / 2
                    // is integer division before the float subtraction.
                    val tagX = videoMentionView.getWidth().toFloat() * (mentionParams?.centerX?.toFloat() ?: 0.0f) - tagWidth / 2
                    val tagY = videoMentionView.getHeight().toFloat() * (mentionParams?.centerY?.toFloat() ?: 0.0f) - tagHeight / 2
                    var angle = mentionParams?.angle ?: 0.0
                    // The stored angle is negated before rotating, and the pivots set below make
                    // the rotation turn about the tag's centre.
                    angle *= -1
                    val tagView = View(videoMentionView.getContext())
                    val layoutParams = FrameLayout.LayoutParams(tagWidth, tagHeight)
                    tagView.setLayoutParams(layoutParams)
                    tagView.setTranslationX(tagX)
                    tagView.setTranslationY(tagY)
                    tagView.setPivotX(tagWidth / 2.0f)
                    tagView.setPivotY(tagHeight / 2.0f)
                    tagView.setRotation(angle.toFloat())
                    tagView.setOnClickListener(WidgetClickListener(tagView, 4, videoMentionView, innerIndex))
                    // The tag stays transparent unless this toggle is on.
                    if (videoMentionView.featureToggle.isEnabled(FeatureToggleType.TAG_BACKGROUND)) {
                        tagView.setBackgroundColor(-0xff0001)
                    }
                    videoMentionView.addView(tagView)
                }
            }

            24 -> {
                val processor = target as AudioEncoder
                try {
                    val bufferInfo = MediaCodec.BufferInfo()
                    var previousTimestamp = 0L
                    // Each dequeue waits at most 200 microseconds, so shutdown is noticed quickly.
                    // Other negative indexes are ignored and the loop tries again.
                    while (!processor.executor.isShutdown()) {
                        val outputIndex = processor.codec.dequeueOutputBuffer(bufferInfo, 200L)
                        when {
                            // output format changed
                            outputIndex == -2 -> processor.trackIndex = processor.muxer.addTrack(processor.codec.getOutputFormat())
                            outputIndex >= 0 -> {
                                // writeOutput gets the previous buffer's timestamp. It is updated
                                // only afterwards, because bufferInfo is reused for every dequeue.
                                processor.writeOutput(processor.codec, outputIndex, bufferInfo, previousTimestamp)
                                previousTimestamp = bufferInfo.presentationTimeUs
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("RunnableTask", "Audio output drain failed", e)
                }
            }

            25 -> {
                val stickerView = target as TextStickerView
                val track = stickerView.textMediaTrack
                // Clears the flip flag and shows the front view again.
                track.isFlipped = false
                stickerView.frontView.setVisibility(View.VISIBLE)
            }

            26 -> {
                val subscriptionsRedesignFragment = target as SubscriptionsRedesignFragment
                // The view model is initialised only while no tab is selected, so running this
                // again does not reset a chosen tab.
                if (subscriptionsRedesignFragment.viewModel.getCurrentState().uiModel.selectedTab == null) {
                    // requireArguments() throws when the fragment has no arguments. A missing flag
                    // defaults to true and selects FOLLOWERS, and a missing userId reads as 0.
                    val requiredTabIndex = if (subscriptionsRedesignFragment.requireArguments().getBoolean("isShowSubscribers", true)) {
                        FOLLOWERS
                    } else {
                        FOLLOWING
                    }
                    subscriptionsRedesignFragment.viewModel.doAction(
                        SubscriptionsViewModel.Action.Init(
                            requiredTabIndex,
                            subscriptionsRedesignFragment.requireArguments().getLong("userId")
                        )
                    )
                }
            }

        }
    }

}
