/*
 * Shows an answer button in one of two modes: a card with a preview image and an answer count, or
 * a vertical response preview with an animated arrow. Callers drive it through
 * setPreviewVisibility, setPreviewImage and setAnswerCount, which toggle views in one shared
 * binding, so a later call can undo an earlier one. Because setPreviewImage resets the count
 * label's visibility, setAnswerCount has to follow it. Only vertical mode builds an arrow
 * AnimatorSet; it is cancelled on detach and started again on attach.
 */
package com.welvono.modules.feed.core.ui.widget

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvono.app.NewAnswerBtnViewBinding
import com.welvono.app.R
import com.welvono.app.RepeatingAnimatorListener
import com.welvono.app.loadImage
import com.welvono.platform.xcore.inflate

class NewAnswerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    val binding = inflate(NewAnswerBtnViewBinding::inflate)
    /**
     * Pixel sizes passed to loadImage: this pair for the card preview, the nextPreview pair for
     * the vertical preview.
     */
    val previewWidth = context.resources.getDimensionPixelSize(R.dimen.new_answer_btn_preview_width)
    val previewHeight =
        context.resources.getDimensionPixelSize(R.dimen.new_answer_btn_preview_height)
    val nextPreviewWidth = context.resources.getDimensionPixelSize(R.dimen.new_next_preview_width)
    val nextPreviewHeight =
        context.resources.getDimensionPixelSize(R.dimen.new_next_preview_height)

    /**
     * Declared before init, so init renders these starting values: card layout, empty preview,
     * hidden count.
     */
    var answersCount: Int = 0
    var disabled: Boolean = false
    var isHorizontal: Boolean = true
    var previewUri: Uri = Uri.EMPTY
    var arrowUp: Boolean = false
    private var arrowAnimation: AnimatorSet? = null


    init {
        setPreviewVisibility(true, arrowUp)
        setPreviewImage(previewUri, isHorizontal)
        setAnswerCount(answersCount)
        alpha = if (disabled) 0.7f else 1f

        (!disabled).let {
            isEnabled = it
            isClickable = it
        }

        isClickable = true
        isFocusable = true
    }

    fun setPreviewVisibility(isDefault: Boolean, isUp: Boolean) {
        binding.horizontalFeedAnswerGroup.visibility = if (isDefault) View.VISIBLE else View.GONE
        binding.verticalResponsePreview.visibility = if (isDefault) View.GONE else View.VISIBLE
        animateArrow(isDefault, isUp)
    }

    fun setAnswerCount(count: Int) {
        // A count of 3 shows "+3". Zero clears and hides the label. A negative count leaves an
        // empty label visible.
        binding.answersCount.text = if (count > 0) "+$count" else ""
        binding.answersCount.visibility = if (count != 0) View.VISIBLE else View.GONE
    }

    fun setPreviewImage(uri: Uri, isCard: Boolean) {
        val hasNoImage = uri == Uri.EMPTY
        val hasImage = !hasNoImage
        // Overrides the visibility set by setAnswerCount: with no image the label is hidden even
        // for a positive count.
        binding.answersCount.visibility = if (hasImage) View.VISIBLE else View.GONE
        // Each mode also hides the other mode's empty view but leaves the other mode's preview
        // view as it was.
        if (isCard) {
            binding.horizontalEmptyView.visibility = if (hasNoImage) View.VISIBLE else View.GONE
            binding.horizontalPreview.visibility = if (hasImage) View.VISIBLE else View.GONE
            binding.verticalEmptyView.visibility = View.GONE
        } else {
            binding.verticalEmptyView.visibility = if (hasNoImage) View.VISIBLE else View.GONE
            binding.verticalResponsePreview.visibility = if (hasImage) View.VISIBLE else View.GONE
            binding.horizontalEmptyView.visibility = View.GONE
        }

        if (hasNoImage) {
            return
        }

        val targetImage = if (isCard) {
            binding.horizontalPreview
        } else {
            binding.verticalResponsePreview
        }

        val width = if (isCard) {
            previewWidth
        } else {
            nextPreviewWidth
        }

        val height = if (isCard) {
            previewHeight
        } else {
            nextPreviewHeight
        }

        targetImage.loadImage(uri, width, height, false)
    }

    fun animateArrow(isDefault: Boolean, isUp: Boolean) {
        // Card mode shows no arrow and leaves any running arrow animation as it is.
        if (isDefault) {
            return
        }

        binding.verticalResponseTopArrow.visibility = if (isUp) View.VISIBLE else View.GONE
        binding.verticalResponseBottomArrow.visibility = if (!isUp) View.VISIBLE else View.GONE

        val arrowView = if (isUp) binding.verticalResponseTopArrow else binding.verticalResponseBottomArrow
        val upAnimation = AnimatorInflater.loadAnimator(context, R.animator.arrow_slide_up)
        val downAnimation = AnimatorInflater.loadAnimator(context, R.animator.arrow_slide_down)

        // Drops the previous set first, so only one arrow set is kept and running.
        cancelArrowAnimation()
        val animation = AnimatorSet().apply {
            // An up arrow slides up then down; a down arrow slides down then up.
            playSequentially(
                if (isUp) listOf(upAnimation, downAnimation) else listOf(downAnimation, upAnimation)
            )
            setTarget(arrowView)
            addListener(RepeatingAnimatorListener(this))
        }

        arrowAnimation = animation
        animation.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        arrowAnimation?.let {
            // A set cancelled on detach is not started, so it gets a new listener to replace the
            // ones removed on detach, and then runs again.
            if (!it.isStarted) {
                it.addListener(RepeatingAnimatorListener(it))
                it.start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        arrowAnimation?.let {
            // Listeners go before cancel, so none of them gets the cancel callback. The set stays
            // stored for onAttachedToWindow.
            it.removeAllListeners()
            it.cancel()
        }
        super.onDetachedFromWindow()
    }

    private fun cancelArrowAnimation() {
        arrowAnimation?.let {
            // Unlike detach, this also forgets the set, so a later attach does not restart it.
            it.removeAllListeners()
            it.cancel()
        }
        arrowAnimation = null
    }
}
