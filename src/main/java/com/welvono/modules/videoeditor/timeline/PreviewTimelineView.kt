/*
 * Draws a strip of video frame thumbnails that the user scrubs across, showing the frame under the
 * finger enlarged. setFrames takes ownership of the bitmaps and recycles the previous set. It then
 * computes a source crop and a strip slot for each frame from the current size, and selects frame
 * 0. setProgress maps a 0..1 value to a frame index and builds a full-height rect centred on that
 * frame's slot, plus a clip path joining it to the rounded strip, and notifies the listener.
 * onDraw draws the other frames dimmed and the selected frame on top, inside that clip.
 */
package com.welvono.modules.videoeditor.timeline

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import com.welvono.app.Logger
import com.welvono.platform.uikit.extension.dp

@Keep
class PreviewTimelineView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {
    /**
     * Called on every accepted setProgress with the selected frame, even when the index has not
     * changed.
     */
    var onFrameChangedListener: ((Bitmap?) -> Unit)? = null

    /**
     * Owned by the view: setFrames recycles a replaced set, and onDraw skips any recycled bitmap.
     */
    private val originFrames: MutableList<Bitmap> = mutableListOf()
    /**
     * Same index as originFrames: the part of each source bitmap that fills its slot at slot
     * width.
     */
    private val timelineSrcFrameRects: MutableList<Rect> = mutableListOf()
    private val timelineDstFrameRects: MutableList<RectF> = mutableListOf()

    private val currentDstRect = Rect()
    /**
     * Stays -1 until setProgress runs; getOrNull in onDraw then draws no selected frame.
     */
    private var frameIndex = -1

    private val timelineRect = RectF()

    private var timelineWidth = 0
    private var timelineHeight = 0

    /**
     * Alpha 102 of 255 dims the unselected frames to 40 percent opacity.
     */
    private val timelinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        alpha = 102
    }

    private val timelineEdgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        alpha = 102
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private val currentFramePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private val roundSize = 8f.dp(context)

    private val verticalOffset = 8f.dp(context)
    private var horizontalOffset = 2.dp(context)

    private val framesClipPath = Path()
    private val currentClipPath = Path()

    /**
     * Half the pixels left over when the strip width does not divide evenly among frames, used to
     * centre the slots; for example 100 px over 3 frames gives 33 px slots and 0.5.
     */
    private var horizontalDiff = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The clip is the union of the rounded strip and the selected frame's rounded rect, so
        // both get rounded corners.
        canvas.clipPath(currentClipPath)

        // The selected index is skipped here and drawn last, so it sits on top of its neighbours.
        originFrames.forEachIndexed { index, bitmap ->
            if (!bitmap.isRecycled && index != frameIndex) {
                canvas.drawBitmap(
                    bitmap,
                    timelineSrcFrameRects[index],
                    timelineDstFrameRects[index],
                    timelinePaint
                )
            }
        }

        originFrames.getOrNull(frameIndex)?.let { frame ->
            if (!frame.isRecycled) {
                // A null source rect draws the whole bitmap scaled into currentDstRect.
                canvas.drawBitmap(
                    frame,
                    null,
                    currentDstRect,
                    currentFramePaint,
                )
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w > 0 && h > 0) {
            timelineRect.set(0f, 0f, w.toFloat(), h.toFloat())

            timelineWidth = w
            timelineHeight = h

            // This local rect shadows the field; it insets the strip by the offsets and the
            // horizontalDiff from the most recent setFrames.
            val timelineRect = RectF(
                horizontalOffset + horizontalDiff,
                verticalOffset,
                timelineWidth - horizontalOffset - horizontalDiff,
                timelineHeight - verticalOffset
            )

            // setProgress unions this path into currentClipPath, so it has to be built before
            // frames are selected.
            framesClipPath.reset()
            framesClipPath.addRoundRect(timelineRect, roundSize, roundSize, Path.Direction.CW)
            framesClipPath.close()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the gesture once the finger is down.
                parent.requestDisallowInterceptTouchEvent(true)
                val left = horizontalOffset.toFloat()
                val right = (timelineWidth - horizontalOffset).toFloat()
                // Touches in the side margins snap to the nearest strip end; for example, with a
                // width of 300 and an offset of 6 px, x=2 becomes 6, which is progress 0.02.
                val pos = event.x.coerceIn(left, right)
                if (pos in left..right) {
                    // Any failure from setProgress is logged, and the down event is still
                    // consumed.
                    try {
                        setProgress(pos / timelineWidth)
                    } catch (e: Exception) {
                        Logger.e(e)
                    }
                    true
                } else {
                    false
                }
            }
            // Move uses checkMinMax rather than coerceIn, so pushing past an edge also gives a
            // haptic tick.
            MotionEvent.ACTION_MOVE -> {
                setProgress(
                    checkMinMax(
                        event.x,
                        horizontalOffset.toFloat(),
                        timelineWidth - horizontalOffset.toFloat()
                    ) / timelineWidth
                )
                true
            }
            else -> true
        }
    }

    /**
     * Latch that lets a finger held past an edge tick only once; it clears as soon as x is back
     * inside.
     */
    private var hittingBoundActionPerformed = false

    /**
     * Clamps like coerceIn and reports each call to the haptic latch; for example min 6, max 294
     * and value 300 return 294 with one tick.
     */
    private fun checkMinMax(value: Float, minValue: Float, maxValue: Float): Float {
        return when {
            value < minValue -> {
                hittingBoundaryFeedback(true)
                minValue
            }
            value > maxValue -> {
                hittingBoundaryFeedback(true)
                maxValue
            }
            else -> {
                hittingBoundaryFeedback(false)
                value
            }
        }
    }

    private fun hittingBoundaryFeedback(hitting: Boolean) {
        if (hitting) {
            // only one haptic tick per boundary hit
            if (hittingBoundActionPerformed) return
            performHapticFeedback(
                HapticFeedbackConstants.KEYBOARD_TAP,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
            hittingBoundActionPerformed = true
        } else {
            hittingBoundActionPerformed = false
        }
    }

    /**
     * Needs a laid-out size, because slot widths come from timelineWidth. The previous bitmaps are
     * recycled here, so callers must not reuse them.
     */
    fun setFrames(frames: List<Bitmap>) {
        val availWidth = getTimelineWidthWithOffset()
        // Integer division; the pixels it drops are split into horizontalDiff.
        val frameWidth = getTimelineWidthWithOffset() / frames.size
        horizontalDiff = (availWidth - frames.size * frameWidth) / 2f

        originFrames.forEach(Bitmap::recycle)
        originFrames.clear()
        originFrames.addAll(frames)

        prepareTimelineBitmaps(frames)

        // Selects the first frame and rebuilds the enlarged rect and clip for it.
        setProgress(0f)
        invalidate()
    }

    private fun getTimelineWidthWithOffset(): Int {
        return timelineWidth - horizontalOffset * 2
    }

    /**
     * Crops each source vertically so that, scaled to slot width, it fills the slot height; for
     * example a 100x200 bitmap in a 50 px slot that is 60 px high gives scale 2, a source height
     * of 120, an offset of 40, and src rect 0,40,100,160.
     */
    private fun prepareTimelineBitmaps(frames: List<Bitmap>) {
        val frameWidth = getTimelineWidthWithOffset() / frames.size
        val dstHeight = timelineHeight - verticalOffset * 2
        timelineSrcFrameRects.clear()
        timelineDstFrameRects.clear()

        frames.forEachIndexed { index, bitmap: Bitmap ->
            val originWidth = bitmap.width
            val originHeight = bitmap.height
            // scale factor to resize original bitmap
            val scale = originWidth.toFloat() / frameWidth

            val srcDstHeight = dstHeight * scale
            val srcHeightOffset = (originHeight - srcDstHeight) / 2f

            val imageSrcRect = Rect(
                0,
                srcHeightOffset.toInt(),
                originWidth,
                (srcHeightOffset + srcDstHeight).toInt()
            )
            // After clear, inserting at index matches the order of appending.
            timelineSrcFrameRects.add(index, imageSrcRect)

            // Slots sit side by side from the left margin plus horizontalDiff, each frameWidth
            // wide.
            val left = horizontalOffset + horizontalDiff + frameWidth * index
            val top = verticalOffset
            val right =
                horizontalOffset + horizontalDiff + frameWidth * (index + 1)
            val bottom = top + dstHeight

            timelineDstFrameRects.add(
                index,
                RectF(left,
                    top,
                    right,
                    bottom)
            )

        }
    }

    /**
     * The range check comes before the empty checks, so an out-of-range value throws even when
     * there are no frames.
     */
    fun setProgress(progress: Float) {
        require(progress in 0f..1f) {
            "progress must be in the range 0f..1f, but got $progress"
        }
        // Returns without notifying or redrawing until both frames and their slots exist.
        if (originFrames.isEmpty()) return
        if (timelineDstFrameRects.isEmpty()) return
        val prev = frameIndex

        playProgress = progress
        frameIndex = getFrameIndex(progress)

        val frame = originFrames[frameIndex]

        // find frame center
        val frameDstRect = timelineDstFrameRects[frameIndex]

        // current frame width keeping its aspect ratio at full timeline height
        val currentWidth = frame.width.toFloat() / frame.height * timelineHeight
        // The rect is centred on the slot and timelineHeight tall, so it reaches past the strip by
        // verticalOffset above and below; for example a 9:16 frame at height 160 is 90 wide.
        val currentLeft = frameDstRect.centerX() - currentWidth / 2
        val currentTop = frameDstRect.centerY() - timelineHeight / 2
        val currentRight = frameDstRect.centerX() + currentWidth / 2
        val currentBottom = frameDstRect.centerY() + timelineHeight / 2

        currentDstRect.set(
            currentLeft.toInt(),
            currentTop.toInt(),
            currentRight.toInt(),
            currentBottom.toInt()
        )

        currentClipPath.reset()
        currentClipPath.addRoundRect(RectF(currentDstRect), roundSize, roundSize, Path.Direction.CW)
        currentClipPath.close()

        // The union lets the single clip in onDraw cover both the strip and the enlarged frame.
        currentClipPath.op(framesClipPath, Path.Op.UNION)

        onFrameChangedListener?.invoke(originFrames.getOrNull(frameIndex))
        // The listener has already run, but a redraw happens only when the index changes.
        if (prev != frameIndex) {
            invalidate()
        }
    }

    private var playProgress: Float = 0f

    /**
     * Finds the slot by integer division of the pixel position; for example with width 300, offset
     * 6 and 4 frames, the strip is 288 with 72 px slots, and progress 0.5 gives 144/72, which is
     * index 2.
     */
    private fun getFrameIndex(progress: Float): Int {
        if (originFrames.isEmpty()) return 0
        val pos = progress.coerceIn(0f, 1f) * getTimelineWidthWithOffset()
        val singleWidth = getTimelineWidthWithOffset() / originFrames.size
        // The clamp keeps progress 1 (288/72 = 4) on the last index, 3.
        return (pos.toInt() / singleWidth).coerceAtMost(originFrames.size - 1)
    }
}
