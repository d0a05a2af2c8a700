/*
 * Draws a video-editor timeline strip and lets the user scrub a playhead and, in crop mode, drag
 * left and right trim handles over it. When the view first gets a size, or its width changes, it
 * allocates an offscreen bitmap for thumbnails, works out how many frames fit and at what size,
 * and asks listeners for them via onFramesRequested. The host then pushes thumbnails with
 * setFrames or addFrame, which only work after that layout step. Touch handling turns finger
 * positions into progress fractions of the strip width, clamps them, and notifies listeners.
 * Drawing reads the same fractions and stacks the frames, the crop overlay, the playhead and
 * optional debug guides.
 */
package com.welvono.modules.videoeditor.timeline

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Size
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.withTranslation
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import com.welvono.app.MeasureData
import com.welvono.app.R
import com.welvono.platform.uikit.extension.dp
import kotlin.math.ceil
import kotlin.math.floor

/**
 * The view is driven entirely through fractions in 0..1. leftProgress and rightProgress mark the
 * crop on the strip, playCutProgress marks where the playhead is drawn, and playProgress is the
 * playhead's position within the crop.
 */
@Keep
class TimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Bundle keys for saved state, and sizing constants for the minimum crop length and the
     * thumbnail shape.
     */
    companion object {
        private const val TAG = "Blur"
        private const val SUPER_STATE_KEY = "superState"
        private const val DEBUG_KEY = "debugKey"
        private const val PLAY_PROGRESS_KEY = "playProgress"
        private const val PLAY_CUT_PROGRESS_KEY = "playCutProgress"
        private const val LEFT_PROGRESS_KEY = "leftProgress"
        private const val RIGHT_PROGRESS_KEY = "rightProgress"
        private const val MODE_KEY = "mode"

        /**
         * Shortest crop length in seconds that calcMinTrimDuration turns into a pixel gap between
         * the handles.
         */
        private const val MIN_DURATION_SEC = 3
        /**
         * Ratio of thumbnail height to width, used by requestFrames to size each frame and to
         * decide how many frames fit across the strip.
         */
        private const val FRAME_ASPECT_RATIO = 1.778
    }

    /**
     * Callbacks for hosts. Only onFramesRequested and onFrameAdded have no default body, so every
     * listener must implement those two.
     */
    interface TimelineListener {
        /**
         * Called from requestFrames after a width change, with the number of thumbnails and the
         * pixel size each one should have.
         */
        fun onFramesRequested(framesCount: Int, frameSize: Size)

        fun onPlayPressed() {}
        /**
         * Sent on ACTION_UP or ACTION_CANCEL after a playhead drag or a tap on the strip, with
         * both the crop-relative and the strip-relative position.
         */
        fun onPlayReleased(playProgress: Float, playCutProgress: Float) {}
        fun onLeftPressed() {}
        /**
         * fromUser is false when the change comes from setCropProgress and true when it comes from
         * a drag.
         */
        fun onLeftProgressChanged(progress: Float, fromUser: Boolean) {}
        fun onRightPressed() {}
        fun onRightProgressChanged(progress: Float, fromUser: Boolean) {}

        /**
         * Sent only when a left-handle drag ends. Right-handle drags end with onRightReleased
         * instead.
         */
        fun onCropReleased(
            leftProgress: Float,
            rightProgress: Float,
            playProgress: Float,
            playCutProgress: Float
        ) {
        }

        fun onRightReleased(rightProgress: Float) {}
        /**
         * Fired after addFrame draws a bitmap. setFrames does not fire it.
         */
        fun onFrameAdded()
    }

    /**
     * DEFAULT shows only the frames and the playhead. CROP adds handles, a white crop frame,
     * dimming outside the crop, and touch zones for the handles.
     */
    enum class TimelineMode {
        DEFAULT,
        CROP
    }

    /**
     * Listeners are notified in the order they were added.
     */
    private val listeners: MutableList<TimelineListener> = mutableListOf()

    /**
     * Playhead position as a fraction of the cropped range, so 0 is the left handle and 1 is the
     * right handle.
     */
    private var playProgress = 0f
    /**
     * Playhead position as a fraction of the whole strip. It is kept in step with playProgress
     * through getPlayCutProgress and is what drawing and hit-testing use.
     */
    private var playCutProgress = 0f
    /**
     * Crop edges as fractions of timelineWidth. The defaults 0 and 1 cover the whole strip.
     */
    private var leftProgress = 0f
    private var rightProgress = 1f

    /**
     * Flags that record which control the current gesture grabbed on ACTION_DOWN. At most one is
     * set per gesture, and all of them are cleared on release.
     */
    private var leftPressed = false
    private var rightPressed = false

    private var playPressed = false
    /**
     * Distance between the finger and the grabbed control at ACTION_DOWN. Subtracting it on each
     * move keeps the control from jumping to the finger.
     */
    private var leftDeltaX = 0f
    private var rightDeltaX = 0f
    private var playDeltaX = 0f
    /**
     * Latched while a clamped value sits on a bound, so the haptic tick fires once per hit rather
     * than on every move event.
     */
    private var hittingBoundActionPerformed = false

    /**
     * Offscreen bitmap the thumbnails are painted into. It has the strip's inner size and is
     * replaced whenever the width changes.
     */
    private var framesBitmap: Bitmap? = null
    private var framesCanvas: Canvas? = null
    /**
     * X position in the bitmap where addFrame draws the next thumbnail.
     */
    private var framesTotalWidth = 0
    /**
     * Results of the last requestFrames call. They stay 0 and 0x0 until the view is first laid
     * out.
     */
    private var framesCount = 0
    private var frameSize: Size = Size(0, 0)

    var debugMode: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Margin on each side of the strip where the crop handles can extend beyond the frames. Touch
     * x values are shifted by it.
     */
    private val horizontalOffset = ceil(dp(40f, context)).toInt()
    private val verticalOffset = ceil(dp(3f, context)).toInt()

    /**
     * Extra slack around the drawn playhead that still counts as grabbing it.
     */
    private val playTouchArea = dp(24, context)
    private val playRadius = dp(4, context)

    private val cropTouchArea = dp(24, context)
    private val cropVerticalTrimming = dp(2f, context)
    private val cropControlWidth = dp(24, context)
    private val cropZoneLineHeight = dp(3, context)
    private val cropInnerCornerRadius = dp(8f, context)
    private val cropGrabbedHeight = dp(20f, context)
    private val cropGrabbedWidth = dp(3f, context)
    private val cropStrokeWidth = dp(1f, context)
    private val framesCornerRadius = dp(16f, context)

    /**
     * Paints the thumbnail bitmap through a BitmapShader, so drawing framesCornersPath with it
     * shows the frames clipped to that rounded shape.
     */
    private val framesPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * DST_IN keeps what is already in the layer only as opaque as this paint's alpha, so the
     * frames outside the crop are dimmed rather than erased.
     */
    private val framesAlphaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        color = 0x4D000000
    }

    /**
     * The SRC_ATOP white color filter makes the crop frame draw white whatever colour the paint
     * holds.
     */
    private val cropControlsPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            colorFilter = PorterDuffColorFilter(
                Color.WHITE,
                PorterDuff.Mode.SRC_ATOP
            )
        }

    /**
     * Thin translucent outline drawn just inside the outer edge of the crop frame.
     */
    private val cropStrokePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = cropStrokeWidth
            style = Paint.Style.STROKE
            color = 0x26000000
        }

    /**
     * Round-capped vertical bars drawn in the middle of each handle as grab marks.
     */
    private val cropGrabberPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = cropGrabbedWidth
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            color = Color.BLACK
        }

    private val debugPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GREEN
        strokeWidth = 0f
        style = Paint.Style.STROKE
    }

    /**
     * Paths are rebuilt only when geometry, mode or the corner flags change, and otherwise reused
     * on every draw.
     */
    private val framesCornersPath = Path()
    private val cropControlsPath = Path()
    private val cropStrokePath = Path()
    private val timelineRect = RectF()
    private val playDrawable =
        ContextCompat.getDrawable(context, R.drawable.timeline_play)!!

    /**
     * Inner strip size, which is the view size minus the offsets on both sides.
     */
    private var timelineWidth = 0
    private var timelineHeight = 0
    /**
     * Smallest allowed gap between the handles in pixels. It stays 0 until calcMinTrimDuration has
     * run after layout.
     */
    private var minTrimPx = 0

    /**
     * Switching mode rebuilds the clip path, because CROP insets it vertically and may square its
     * corners. Entering CROP also builds the crop path.
     */
    var mode = TimelineMode.DEFAULT
        set(value) {
            field = value
            when (value) {
                TimelineMode.CROP -> buildCropPath()
                TimelineMode.DEFAULT -> Unit
            }
            buildBackgroundClipPath()
            invalidate()
        }

    /**
     * When set, the strip's left or right corners are drawn square in CROP mode. Left-handle and
     * right-handle drags flip them once the handle nears that end.
     */
    private var skipFramesRoundingStart = true
    private var skipFramesRoundingEnd = true

    init {
        // Android saves and restores this state only if the view also has an id.
        setSaveEnabled(true)
    }

    /**
     * Frame count and size from the last requestFrames call.
     */
    fun getMeasuredData() = MeasureData(framesCount, frameSize)

    /**
     * Maps a crop-relative position to the strip. With left 0.2, right 0.6 and playProgress 0.5,
     * it gives 0.4 * 0.5 + 0.2 = 0.4.
     */
    fun getPlayCutProgress(playProgress: Float) =
        (rightProgress - leftProgress) * playProgress + leftProgress

    /**
     * Inverse of getPlayCutProgress in CROP mode. A strip value of 0.4 with a crop of 0.2..0.6
     * gives (0.4 - 0.2) / 0.4 = 0.5. Values outside the crop clamp to 0 or 1, and a collapsed crop
     * returns 0.
     */
    private fun stripToPlayProgress(stripProgress: Float): Float = when (mode) {
        TimelineMode.CROP -> if (rightProgress <= leftProgress) 0f else
            ((stripProgress - leftProgress) / (rightProgress - leftProgress)).coerceIn(0f, 1f)
        TimelineMode.DEFAULT -> stripProgress
    }

    /**
     * Restores the fields from the Bundle built by onSaveInstanceState and hands only the nested
     * super state up. A plain Parcelable is passed through unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(
            if (state is Bundle) {
                playProgress = state.getFloat(PLAY_PROGRESS_KEY)
                playCutProgress = state.getFloat(PLAY_CUT_PROGRESS_KEY)
                setCropProgress(
                    state.getFloat(LEFT_PROGRESS_KEY),
                    state.getFloat(RIGHT_PROGRESS_KEY, 1f)
                )
                // The crop is restored before the mode so the mode setter can rebuild the crop
                // path from the restored edges. setCropProgress also notifies listeners with
                // fromUser false.
                mode = TimelineMode.valueOf(state.getString(MODE_KEY) ?: "DEFAULT")
                debugMode = state.getBoolean(DEBUG_KEY)
                // The nested parcelable is the value passed to super.onRestoreInstanceState.
                state.getParcelable<Parcelable>(SUPER_STATE_KEY)
            } else {
                state
            }
        )
    }

    /**
     * Wraps the progress values, the mode name and the debug flag together with the super state in
     * one Bundle.
     */
    override fun onSaveInstanceState(): Parcelable {
        return bundleOf(
            PLAY_PROGRESS_KEY to playProgress,
            LEFT_PROGRESS_KEY to leftProgress,
            RIGHT_PROGRESS_KEY to rightProgress,
            PLAY_CUT_PROGRESS_KEY to playCutProgress,
            MODE_KEY to mode.name,
            DEBUG_KEY to debugMode,
            SUPER_STATE_KEY to super.onSaveInstanceState()
        )
    }

    /**
     * Inline so that the callbacks can use local returns and no lambda object is created on each
     * dispatch.
     */
    private inline fun dispatchListenerEvent(block: (TimelineListener) -> Unit) {
        for (listener in listeners)
            block(listener)
    }

    fun addListener(listener: TimelineListener) {
        listeners.add(listener)
    }

    // Minimum crop width in pixels, matching MIN_DURATION_SEC of the given duration in nanoseconds
    fun calcMinTrimDuration(durationNs: Long) {
        // Deferred until layout because it needs timelineWidth. Example: with a width of 1000 px
        // and a 10 s clip, the result is 1000 / 10 * 3 = 300 px, while a clip of 3 s or less uses
        // the full width.
        doOnLayout {
            if (width > 0 && height > 0) {
                val durationSec = durationNs.toFloat() / 1_000_000_000
                minTrimPx = if (durationSec <= MIN_DURATION_SEC) {
                    timelineWidth
                } else {
                    (timelineWidth / durationSec * MIN_DURATION_SEC).toInt()
                }
            }
        }
    }

    /**
     * Rejects values outside 0..1 with IllegalArgumentException and sends no listener events.
     */
    fun setPlayProgress(progress: Float, byUser: Boolean = true) {
        require(progress in 0f..1f) { "progress must be in the range 0f..1f, but got $progress" }
        playProgress = progress
        // Keeps the drawn strip position in step with the new crop-relative value.
        playCutProgress = getPlayCutProgress(progress)

        invalidate()
    }

    /**
     * Rejects values outside 0..1 and does not check that left is at most right or honour
     * minTrimPx. It also leaves playProgress and playCutProgress as they are.
     */
    fun setCropProgress(left: Float, right: Float) {
        require(left in 0f..1f) { "left must be in the range 0f..1f, but got $left" }
        require(right in 0f..1f) { "right must be in the range 0f..1f, but got $right" }
        leftProgress = left
        rightProgress = right
        buildBackgroundClipPath()
        if (mode == TimelineMode.CROP) {
            buildCropPath()
        }
        // Both edges are reported with fromUser false, even when only one of them changed.
        dispatchListenerEvent {
            it.onLeftProgressChanged(left, false)
            it.onRightProgressChanged(right, false)
        }
        invalidate()
    }

    fun removeListener(listener: TimelineListener) {
        listeners.remove(listener)
    }

    /**
     * Hit-tests the play and crop controls on ACTION_DOWN, drags the grabbed control on
     * ACTION_MOVE, and reports the release on ACTION_UP or ACTION_CANCEL. A disabled view consumes
     * nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        // X measured from the start of the strip rather than the view edge. The pixel positions
        // below come from the state before this event.
        val x = event.x - horizontalOffset
        val startPlayProgress = playCutProgress * timelineWidth
        val startLeftProgress = leftProgress * timelineWidth
        val startRightProgress = rightProgress * timelineWidth

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops scrolling parents from taking over the gesture while a control may be
                // dragged.
                parent.requestDisallowInterceptTouchEvent(true)

                // Playhead hit zone, which is the drawn half-width plus touch slack on each side.
                var startRealPlayPosition = startPlayProgress - playRadius - playTouchArea
                var finishRealPlayPosition = startPlayProgress + playRadius + playTouchArea

                // Defaults so that in DEFAULT mode the tap-to-seek range below spans the whole
                // strip.
                var startRealRightPosition = timelineWidth.toFloat()
                var finishRealLeftPosition = 0f

                when (mode) {
                    TimelineMode.CROP -> {
                        // The left zone reaches outward over the handle width plus slack, but only
                        // slack inward, because the handle is drawn outside the crop.
                        var startRealLeftPosition = startLeftProgress - cropControlWidth - cropTouchArea
                        finishRealLeftPosition = startLeftProgress + cropTouchArea

                        // Overlapping zones are split at their midpoint. Taking dp values as
                        // pixels, with the left handle at 100 and the playhead at 110, the left
                        // zone 52..124 and the play zone 82..138 become 52..103 and 103..138.
                        if (finishRealLeftPosition > startRealPlayPosition) {
                            val middlePosition =
                                (finishRealLeftPosition + startRealPlayPosition) / 2
                            finishRealLeftPosition = middlePosition
                            startRealPlayPosition = middlePosition
                        }

                        // Mirror of the left zone: slack inward, handle width plus slack outward,
                        // split against the play zone if they overlap.
                        startRealRightPosition = startRightProgress - cropTouchArea
                        val finishRealRightPosition =
                            startRightProgress + cropControlWidth + cropTouchArea

                        if (startRealRightPosition < finishRealPlayPosition) {
                            val middlePosition =
                                (startRealRightPosition + finishRealPlayPosition) / 2
                            startRealRightPosition = middlePosition
                            finishRealPlayPosition = middlePosition
                        }

                        when {
                            // Handles are tested before the playhead, so once the zones are split
                            // a touch is given to only one control.
                            x in startRealLeftPosition..finishRealLeftPosition -> {
                                leftPressed = true
                                leftDeltaX = x - startLeftProgress

                                dispatchListenerEvent { it.onLeftPressed() }
                                invalidate()
                                return true
                            }
                            x in startRealRightPosition..finishRealRightPosition -> {
                                rightPressed = true
                                rightDeltaX = x - startRightProgress

                                dispatchListenerEvent { it.onRightPressed() }
                                invalidate()
                                return true
                            }
                            else -> Unit
                        }
                    }
                    TimelineMode.DEFAULT -> Unit
                }

                when {
                    // Grabbing the playhead keeps the finger's offset, so it does not jump.
                    x in startRealPlayPosition..finishRealPlayPosition -> {
                        playPressed = true
                        playDeltaX = x - startPlayProgress
                        dispatchListenerEvent { it.onPlayPressed() }
                        invalidate()
                        return true
                    }
                    // A tap inside the crop but off the playhead seeks there directly and then
                    // continues as a playhead drag.
                    x in finishRealLeftPosition..startRealRightPosition -> {
                        playPressed = true
                        // Zero offset, so later moves keep the playhead exactly under the finger.
                        playDeltaX = x - x
                        setPlayProgress(progress = stripToPlayProgress(x / timelineWidth), byUser = true)
                        dispatchListenerEvent { it.onPlayPressed() }
                        invalidate()
                        return true
                    }
                    else -> Unit
                }
                // Returning false on a miss means the view gets no further events for this
                // gesture.
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                if (playPressed) {
                    // In CROP mode the playhead is held between the current handle positions. In
                    // DEFAULT mode it is held within the strip.
                    val minPosition = when (mode) {
                        TimelineMode.CROP -> startLeftProgress
                        TimelineMode.DEFAULT -> 0f
                    }
                    val maxPosition = when (mode) {
                        TimelineMode.CROP -> startRightProgress
                        TimelineMode.DEFAULT -> timelineWidth.toFloat()
                    }

                    // Pixel position to strip fraction to crop-relative progress, and
                    // setPlayProgress maps it back to playCutProgress.
                    setPlayProgress(
                        progress = stripToPlayProgress(
                            (x - playDeltaX).checkMinMax(minPosition, maxPosition) / timelineWidth
                        ),
                        byUser = true
                    )
                    invalidate()
                    return true
                }
                if (leftPressed) {
                    // The left handle stops minTrimPx short of the right handle. The playhead is
                    // not moved here.
                    val newLeftProgress =
                        (x - leftDeltaX).checkMinMax(0f, startRightProgress - minTrimPx)
                    leftProgress = newLeftProgress / timelineWidth
                    buildCropPath()
                    dispatchListenerEvent { it.onLeftProgressChanged(leftProgress, true) }
                    // Squares the strip's left corners while the handle's outer edge is within the
                    // corner radius of the strip start, and rebuilds the clip path only when this
                    // flag flips.
                    if (newLeftProgress - cropControlWidth + framesCornerRadius < 0) {
                        if (!skipFramesRoundingStart) {
                            skipFramesRoundingStart = true
                            buildBackgroundClipPath()
                        }
                    } else {
                        if (skipFramesRoundingStart) {
                            skipFramesRoundingStart = false
                            buildBackgroundClipPath()
                        }
                    }
                    invalidate()
                    return true
                }
                if (rightPressed) {
                    // The right handle stays at least minTrimPx past the left handle and within
                    // the strip.
                    val newRightProgress =
                        (x - rightDeltaX).checkMinMax(startLeftProgress + minTrimPx, timelineWidth.toFloat())
                    rightProgress = newRightProgress / timelineWidth
                    buildCropPath()
                    // If the handle passes the playhead, the playhead is pinned to the new right
                    // edge, because progress 1 maps to rightProgress.
                    if (playCutProgress > rightProgress) {
                        setPlayProgress(progress = 1f)
                    }
                    dispatchListenerEvent { it.onRightProgressChanged(rightProgress, true) }
                    // Mirror of the left-corner rule for the strip end.
                    if (newRightProgress + cropControlWidth - framesCornerRadius > timelineWidth) {
                        if (!skipFramesRoundingEnd) {
                            skipFramesRoundingEnd = true
                            buildBackgroundClipPath()
                        }
                    } else {
                        if (skipFramesRoundingEnd) {
                            skipFramesRoundingEnd = false
                            buildBackgroundClipPath()
                        }
                    }
                    invalidate()
                    return true
                }
            }
            // Each flag is reported to its own callback and then cleared, so the next gesture
            // starts clean.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (playPressed) {
                    dispatchListenerEvent { it.onPlayReleased(playProgress, playCutProgress) }
                    playPressed = false
                }
                if (leftPressed) {
                    dispatchListenerEvent {
                        it.onCropReleased(
                            leftProgress,
                            rightProgress,
                            playProgress,
                            playCutProgress
                        )
                    }
                    leftPressed = false
                }
                if (rightPressed) {
                    dispatchListenerEvent { it.onRightReleased(rightProgress) }
                    rightPressed = false
                }
                invalidate()
                return true
            }
        }
        // Moves with nothing grabbed, and other actions, are still consumed.
        return true
    }

    /**
     * Clamps to [minimum, maximum] and sends one haptic tick when a bound is first hit. For
     * example, with max 800, inputs 790, 820, 830 and 790 tick once at 820, and the tick is
     * re-armed at 790.
     */
    private fun Float.checkMinMax(minimum: Float, maximum: Float): Float {
        if (this < minimum) {
            hittingBoundaryFeedback(true)
            return minimum
        }
        if (this > maximum) {
            hittingBoundaryFeedback(true)
            return maximum
        }

        hittingBoundaryFeedback(false)
        return this
    }

    /**
     * Tick only on the transition into a bound. Storing the flag afterwards re-arms it as soon as
     * a value lands back inside.
     */
    private fun hittingBoundaryFeedback(hitting: Boolean) {
        if (hitting && !hittingBoundActionPerformed) {
            performHapticFeedback(
                HapticFeedbackConstants.KEYBOARD_TAP,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }
        hittingBoundActionPerformed = hitting
    }

    /**
     * Work happens only on a real width change. Height-only changes keep the old bitmap and paths.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w > 0 && h > 0 && w != oldw) {
            timelineRect.set(0f, 0f, w.toFloat(), h.toFloat())
            // The strip is inset by the offsets on both sides. A height under twice verticalOffset
            // would give a non-positive bitmap height, which createBitmap rejects.
            timelineWidth = w - horizontalOffset * 2
            timelineHeight = h - verticalOffset * 2

            // The old bitmap is recycled and replaced by an empty one, so frames must be requested
            // and pushed again.
            framesBitmap?.recycle()
            setFramesBitmap(
                Bitmap.createBitmap(
                    timelineWidth,
                    timelineHeight,
                    Bitmap.Config.ARGB_8888
                )
            )

            // Bounds centred on x 0 and spanning the full view height, so drawPlay only needs to
            // translate to the playhead x.
            playDrawable.setBounds(-playRadius, 0, +playRadius, h)
            buildBackgroundClipPath()

            if (mode == TimelineMode.CROP) {
                buildCropPath()
            }

            if (w != oldw) {
                requestFrames(timelineWidth, timelineHeight)
            }
        }
    }

    /**
     * Rounded clip for the thumbnails. The radii array is ordered top-left, top-right,
     * bottom-right, bottom-left, so start sets the left corners and finish sets the right corners.
     */
    private fun buildBackgroundClipPath() {
        val cropVerticalInsets = if (mode == TimelineMode.CROP) cropVerticalTrimming else 0f

        // Square corners apply only in CROP mode. DEFAULT always rounds all four corners.
        val start = if (mode == TimelineMode.CROP && skipFramesRoundingStart) {
            0f
        } else {
            framesCornerRadius
        }
        val finish = if (mode == TimelineMode.CROP && skipFramesRoundingEnd) {
            0f
        } else {
            framesCornerRadius
        }
        framesCornersPath.run {
            val radii = floatArrayOf(start, start, finish, finish, finish, finish, start, start)
            rewind()
            addRoundRect(
                horizontalOffset.toFloat(),
                verticalOffset + cropVerticalInsets,
                horizontalOffset + timelineWidth.toFloat(),
                verticalOffset + timelineHeight.toFloat() - cropVerticalInsets,
                radii,
                Path.Direction.CCW
            )
        }
    }

    /**
     * Builds the white crop frame as an outer rounded rect that reaches the handle width past each
     * edge, minus an inner rect inset by cropZoneLineHeight.
     */
    private fun buildCropPath() {
        val leftX: Float = timelineWidth * leftProgress
        val rightX: Float = timelineWidth * rightProgress
        cropControlsPath.run {
            rewind()
            addRoundRect(
                horizontalOffset + leftX - cropControlWidth,
                verticalOffset.toFloat(),
                horizontalOffset + rightX + cropControlWidth,
                verticalOffset + timelineHeight.toFloat(),
                framesCornerRadius,
                framesCornerRadius,
                Path.Direction.CCW
            )
            // The opposite winding direction makes the default non-zero fill leave this inner rect
            // hollow, so the frames show through the crop window.
            addRoundRect(
                horizontalOffset + leftX,
                verticalOffset + cropZoneLineHeight.toFloat(),
                horizontalOffset + rightX,
                verticalOffset + timelineHeight.toFloat() - cropZoneLineHeight,
                cropInnerCornerRadius,
                cropInnerCornerRadius,
                Path.Direction.CW
            )
        }
        // Inset by half the stroke width so the whole outline lies inside the frame's outer edge.
        val offset = cropStrokeWidth / 2
        cropStrokePath.run {
            rewind()
            addRoundRect(
                horizontalOffset + leftX - cropControlWidth + offset,
                verticalOffset + offset,
                horizontalOffset + rightX + cropControlWidth - offset,
                verticalOffset + timelineHeight - offset,
                framesCornerRadius - offset,
                framesCornerRadius - offset,
                Path.Direction.CCW
            )
        }
    }

    /**
     * Layers are painted bottom to top: frames, crop overlay, playhead, then debug guides.
     */
    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) {
        drawBackground(canvas)
        if (mode == TimelineMode.CROP) {
            drawCrop(canvas)
        }
        drawPlay(canvas)
        drawDebug(canvas)
    }

    private fun drawCrop(canvas: Canvas) {
        canvas.drawPath(cropControlsPath, cropControlsPaint)
        canvas.drawPath(cropStrokePath, cropStrokePaint)
        // Each grab bar is centred in its handle, half a handle width outside the crop edge.
        val leftGrabberX =
            horizontalOffset + timelineWidth * leftProgress - cropControlWidth / 2
        val rightGrabberX =
            horizontalOffset + timelineWidth * rightProgress + cropControlWidth / 2
        val grabberY = verticalOffset + timelineHeight / 2
        canvas.drawLines(
            floatArrayOf(
                leftGrabberX,
                grabberY - cropGrabbedHeight / 2f,
                leftGrabberX,
                grabberY + cropGrabbedHeight / 2f,
                rightGrabberX,
                grabberY - cropGrabbedHeight / 2f,
                rightGrabberX,
                grabberY + cropGrabbedHeight / 2f
            ),
            cropGrabberPaint
        )
    }

    /**
     * The playhead follows playCutProgress, the strip position, not playProgress.
     */
    private fun drawPlay(canvas: Canvas) {
        val playX = timelineWidth * playCutProgress + horizontalOffset
        canvas.withTranslation(x = playX) {
            playDrawable.draw(this)
        }
    }

    /**
     * In CROP mode the frames are drawn into a separate layer so that the DST_IN dimming affects
     * only them and not the content under the view.
     */
    private fun drawBackground(canvas: Canvas) {
        when (mode) {
            TimelineMode.CROP -> {
                // restoreToCount below also undoes the translate applied inside the layer.
                val saveLayer = canvas.saveLayer(timelineRect, null)
                canvas.drawPath(framesCornersPath, framesPaint)
                canvas.translate(horizontalOffset.toFloat(), 0f)

                if (mode == TimelineMode.CROP) {
                    val leftX = timelineWidth * leftProgress
                    val rightX = timelineWidth * rightProgress
                    // Dims everything left of the crop and, in the next call, everything right of
                    // it. The drawing is shifted by horizontalOffset, so x values are strip
                    // coordinates.
                    canvas.drawRect(
                        0f,
                        0f,
                        leftX,
                        measuredHeight.toFloat(),
                        framesAlphaPaint
                    )
                    canvas.drawRect(
                        rightX,
                        0f,
                        timelineWidth.toFloat(),
                        measuredHeight.toFloat(),
                        framesAlphaPaint
                    )
                }
                canvas.restoreToCount(saveLayer)
            }
            TimelineMode.DEFAULT -> {
                canvas.drawPath(framesCornersPath, framesPaint)
            }
        }
    }

    /**
     * Fits thumbnails of the configured shape into the strip height and rounds their width up so
     * that they cover the full width.
     */
    private fun requestFrames(width: Int, height: Int) {
        // Example: width 1000 and height 100 give a frame width of 100 / 1.778 ≈ 56.24 and
        // floor(1000 / 56.24) = 17 frames.
        framesCount = floor(width / (height / FRAME_ASPECT_RATIO)).toInt()
        // Continuing the example, ceil(1000 / 17) = 59 px wide and ceil(59 * 1.778) = 105 px tall.
        // The height can exceed the strip, and setFrames centres it vertically.
        frameSize =
            ceil(width.toDouble() / framesCount)
                .toInt()
                .let { frameWidth ->
                    Size(
                        frameWidth,
                        ceil(frameWidth * FRAME_ASPECT_RATIO).toInt()
                    )
                }

        dispatchListenerEvent { it.onFramesRequested(framesCount, frameSize) }
    }

    /**
     * Also creates the Canvas that setFrames and addFrame draw into, which is why they need layout
     * first.
     */
    private fun setFramesBitmap(bitmap: Bitmap?) {
        framesBitmap = bitmap
        bitmap?.let {
            framesCanvas = Canvas(it)

            // Shifts the shader so that bitmap pixel (0,0) lands on the strip's top-left corner
            // inside the offsets.
            val matrix = Matrix().apply {
                setTranslate(horizontalOffset.toFloat(), verticalOffset.toFloat())
            }
            // CLAMP repeats the bitmap's edge pixels for any part of the clip path outside the
            // bitmap.
            framesPaint.shader = BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                setLocalMatrix(matrix)
            }
        }
    }

    /**
     * Replaces all thumbnails, drawing them left to right. It throws IllegalStateException before
     * layout.
     */
    fun setFrames(frames: List<Bitmap>) {
        val framesCanvas = framesCanvas
            ?: error("wait for the timeline to be laid out")

        // If any bitmap is recycled, nothing is drawn and the previous frames stay.
        if (frames.any { it.isRecycled } ) return

        clearFrames()
        var x = 0f
        val endThreshold = horizontalOffset + timelineWidth
        // Each bitmap is centred vertically, and x advances by the bitmap's width while it is
        // within endThreshold.
        for (bitmap in frames) {
            framesCanvas.drawBitmap(bitmap, x, (framesCanvas.height - bitmap.height) / 2f, null)
            if (x <= endThreshold) {
                x += bitmap.width.toFloat()
            }
        }
        framesCanvas.clipRect(0, 0, timelineWidth, timelineHeight)
        framesTotalWidth = x.toInt()
        invalidate()
    }

    /**
     * Appends one thumbnail after the ones already drawn and notifies listeners through
     * onFrameAdded.
     */
    fun addFrame(bitmap: Bitmap) {
        // Once the drawn width has passed the strip width, further frames are ignored without any
        // notice.
        if (framesTotalWidth > timelineWidth) return
        framesCanvas?.let { framesCanvas ->
            val x = framesTotalWidth.toFloat()
            framesCanvas.drawBitmap(bitmap, x, (framesCanvas.height - bitmap.height) / 2f, null)
            framesCanvas.clipRect(0, 0, timelineWidth, timelineHeight)
            framesTotalWidth = (x + bitmap.width).toInt()
            invalidate()

            dispatchListenerEvent { it.onFrameAdded() }

            return
        }
        // Reached only when no frames canvas exists yet, that is, before the first layout.
        error("wait for the timeline to be laid out")
    }

    /**
     * Wipes the bitmap to transparent and resets the append position. It does nothing to the
     * bitmap before layout.
     */
    fun clearFrames() {
        framesTotalWidth = 0
        framesCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        invalidate()
    }

    /**
     * Draws guides in strip coordinates: the playhead in red, the strip ends in green, and the
     * touch zones as translucent bands.
     */
    private fun drawDebug(canvas: Canvas) {
        if (!debugMode) return
        canvas.withTranslation(horizontalOffset.toFloat(), 0f) {
            val playX = timelineWidth * playCutProgress
            val leftX = timelineWidth * leftProgress
            val rightX = timelineWidth * rightProgress
            // Play line
            drawDebugLine(canvas, playX, Color.RED)
            // Start line
            drawDebugLine(canvas, 0f)
            // End line
            drawDebugLine(canvas, timelineWidth.toFloat())

            // Repeats the zone and midpoint-split arithmetic from ACTION_DOWN so that the bands
            // match the real hit areas, and must change together with it.
            if (mode == TimelineMode.CROP) {
                var startLeftArea = leftX - cropControlWidth - cropTouchArea
                var finishLeftArea = leftX + cropTouchArea

                var startRightArea = rightX - cropTouchArea
                var finishRightArea = rightX + cropControlWidth + cropTouchArea

                var startPlayCutLine = playX - playRadius - playTouchArea
                var finishPlayCutLine = playX + playRadius + playTouchArea

                if (finishLeftArea > startPlayCutLine) {
                    val middlePosition =
                        (finishLeftArea + startPlayCutLine) / 2f
                    finishLeftArea = middlePosition
                    startPlayCutLine = middlePosition
                }

                if (startRightArea < finishPlayCutLine) {
                    val middlePosition =
                        (startRightArea + finishPlayCutLine) / 2f
                    startRightArea = middlePosition
                    finishPlayCutLine = middlePosition
                }

                // Touch left range
                drawDebugArea(canvas, startLeftArea, finishLeftArea, Color.CYAN)

                // Touch right range
                drawDebugArea(canvas, startRightArea, finishRightArea, Color.CYAN)

                // Touch play range
                drawDebugArea(canvas, startPlayCutLine, finishPlayCutLine, Color.YELLOW)

                // Left line
                drawDebugLine(canvas, leftX, Color.BLUE)
                // Right line
                drawDebugLine(canvas, rightX, Color.BLUE)
            } else {
                // Touch play range
                drawDebugArea(
                    canvas,
                    playX - playRadius - playTouchArea,
                    playX + playRadius + playTouchArea,
                    Color.YELLOW
                )
            }
        }
    }

    /**
     * Fills the band at the given alpha and then outlines it at full colour. debugPaint is shared,
     * so style and colour are set on each call.
     */
    private fun drawDebugArea(canvas: Canvas, left: Float, right: Float, color: Int = Color.GREEN) {
        val fillColor = ColorUtils.setAlphaComponent(color, 25)
        debugPaint.style = Paint.Style.FILL
        debugPaint.color = fillColor
        canvas.drawRect(left, 0f, right, measuredHeight.toFloat(), debugPaint)

        debugPaint.style = Paint.Style.STROKE
        debugPaint.color = color
        canvas.drawRect(left, 0f, right, measuredHeight.toFloat(), debugPaint)
    }

    /**
     * Full-height vertical line. Style is reset here because drawDebugArea may have left the paint
     * set to FILL.
     */
    private fun drawDebugLine(
        canvas: Canvas,
        x: Float,
        color: Int = Color.GREEN
    ) {
        debugPaint.style = Paint.Style.STROKE
        debugPaint.color = color
        canvas.drawLine(
            x,
            0f,
            x,
            measuredHeight.toFloat(),
            debugPaint
        )
    }
}
