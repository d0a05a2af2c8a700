/*
 * Gathers the HUD's views from feed_redesign_hud_view into one object, with the seek-slider group
 * nested as a SliderContainer. inflate adds the merge layout's children straight into the given
 * parent and then binds against that parent. bind finds every view by id under the root, and the
 * slider's parts under the sliderContainer view. It throws for the first id it cannot find.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.slider.Slider
import com.welvono.modules.feed.core.ui.widget.NewAnswerButton
import com.welvono.modules.legal.presentation.ui.widget.RecommendSystemNotificationView

/** The views of feed_redesign_hud_view, inflated into the HUD (a ConstraintLayout). */
class FeedRedesignHudViewBinding(
    val root: ConstraintLayout,
    val btBack: View,
    val headerBadge: View,
    val avatar: AppCompatImageView,
    val redesignAvatar: AppCompatImageView,
    val userName: TextView,
    val redesignUserName: TextView,
    val redesignVerifiedBadge: View,
    val subscribeButton: View,
    val redesignSubscribeButton: View,
    val newAnswerButton: NewAnswerButton,
    val answerStub: View,
    val answerStubIcon: View,
    val likeCount: TextView,
    val secondaryCounter: TextView,
    val commentCount: TextView,
    val actionButton: View,
    val sourceButton: View,
    val menuButton: View,
    val originContainer: View,
    val originBadge: View,
    val originAuthor: TextView,
    val originCaption: TextView,
    val descriptionBackground: View,
    val description: TextView,
    val linkText: TextView,
    val tags: TextView,
    val recommendNotification: RecommendSystemNotificationView,
    val sliderContainer: SliderContainer,
    val progressBar: ProgressBar,
    val rightColumn: View,
) {
    /** The views of feed_hud_slider_view: the seek slider between the repeat marks. */
    class SliderContainer(
        val root: View,
        val slider: Slider,
        val sliderPreDots: View,
        val sliderPreFirstLine: View,
        val sliderPreSecondLine: View,
        val sliderPostFirstLine: View,
        val sliderPostSecondLine: View,
        val sliderPostDots: View,
    )

    companion object {
        /** The layout is a merge, so it is always inflated into [parent]. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FeedRedesignHudViewBinding {
            // Passing true attaches the merged children directly to parent, so parent becomes the
            // HUD root that is bound next.
            inflater.inflate(R.layout.feed_redesign_hud_view, parent, true)
            // If parent is not a ConstraintLayout, this cast throws ClassCastException.
            return bind(parent as ConstraintLayout)
        }

        /**
         * Binds an already inflated HUD and inflates nothing itself. Every listed id must exist
         * under root, or the call throws.
         */
        @JvmStatic
        fun bind(root: ConstraintLayout): FeedRedesignHudViewBinding {
            // The slider group is found first, so its seven children are searched inside it rather
            // than across the whole HUD.
            val slider: View = root.required(R.id.sliderContainer)
            // The arguments follow the constructor order. Ids are resolved from top to bottom, so
            // the first one missing is the one reported.
            return FeedRedesignHudViewBinding(
                root,
                root.required(R.id.btBack),
                root.required(R.id.headerBadge),
                root.required(R.id.avatar),
                root.required(R.id.redesignAvatar),
                root.required(R.id.userName),
                root.required(R.id.redesignUserName),
                root.required(R.id.redesignVerifiedBadge),
                root.required(R.id.subscribeButton),
                root.required(R.id.redesignSubscribeButton),
                root.required(R.id.newAnswerButton),
                root.required(R.id.answerStub),
                root.required(R.id.answerStubIcon),
                root.required(R.id.likeCount),
                root.required(R.id.secondaryCounter),
                root.required(R.id.commentCount),
                root.required(R.id.actionButton),
                root.required(R.id.sourceButton),
                root.required(R.id.menuButton),
                root.required(R.id.originContainer),
                root.required(R.id.originBadge),
                root.required(R.id.originAuthor),
                root.required(R.id.originCaption),
                root.required(R.id.descriptionBackground),
                root.required(R.id.description),
                root.required(R.id.linkText),
                root.required(R.id.tags),
                root.required(R.id.recommendNotification),
                SliderContainer(
                    slider,
                    slider.required(R.id.slider),
                    slider.required(R.id.sliderPreDots),
                    slider.required(R.id.sliderPreFirstLine),
                    slider.required(R.id.sliderPreSecondLine),
                    slider.required(R.id.sliderPostFirstLine),
                    slider.required(R.id.sliderPostSecondLine),
                    slider.required(R.id.sliderPostDots),
                ),
                root.required(R.id.progressBar),
                root.required(R.id.rightColumn),
            )
        }

        /**
         * findChildViewById searches the receiver's descendants. A missing id throws
         * NullPointerException with the id's resource name, which points to the layout entry at
         * fault. A view of the wrong class fails with ClassCastException where bind hands it to
         * the constructor.
         */
        private fun <T : View> View.required(id: Int): T =
            ViewBindings.findChildViewById(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
