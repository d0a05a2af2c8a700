/*
 * Hosts movable stickers over a video editor frame, with a trash can and side overlays that appear
 * only while a sticker is being dragged. addSticker creates one child view per timeline clip,
 * registers a matching ViewTransformState in gestureHandler.states, and marks that state dirty
 * when its view is touched, so the next ACTION_DOWN in onTouchEvent selects it. onTouchEvent turns
 * the pointer stream into translation, pinch scale and twist rotation of the selected state, and
 * can start a fling when the finger lifts quickly. onStickerGesture, the GestureListener callback,
 * normalizes the translation, forwards EventData to eventListener, updates the trash can and
 * overlays, and deletes a sticker released over the trash can. The stickers list and
 * gestureHandler.states are each added to and removed from together, in addSticker and
 * removeSticker.
 */
package com.welvono.modules.videoeditor.ui.stickers.guestures

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.welvono.app.GestureHandler
import com.welvono.app.GestureListener
import com.welvono.app.R
import com.welvono.app.ScaleHelper
import com.welvono.app.SpriteFrameData
import com.welvono.app.StickerTransformState
import com.welvono.app.TextOverlayTrack
import com.welvono.app.TextStickerState
import com.welvono.app.TimelineClip
import com.welvono.app.TrackValueProvider
import com.welvono.app.ViewTransformState
import com.welvono.modules.videoeditor.ui.stickers.text.TextStickerView
import kotlin.math.abs
import kotlin.math.atan2

class StickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), GestureListener {

    /**
     * One gesture update for a sticker: trackId, the normalized translation built in
     * onStickerGesture, scale, rotation in degrees and the MotionEvent masked action as eventType.
     */
    class EventData(
        val trackId: Int,
        val translation: PointF,
        val scale: Float,
        val rotation: Float,
        val eventType: Int
    ) {

        override fun toString(): String {
            return "EventData(trackId=$trackId, translation=$translation, scale=$scale, rotation=$rotation, eventType=$eventType)"
        }

        override fun hashCode(): Int {
            var result = trackId
            result = 31 * result + translation.hashCode()
            result = 31 * result + scale.hashCode()
            result = 31 * result + rotation.hashCode()
            result = 31 * result + eventType
            return result
        }

        /**
         * Floats are compared with compareTo, so NaN equals NaN and 0f differs from -0f;
         * Float.hashCode follows the same bit-level rule, so hashCode stays consistent with
         * equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EventData

            if (trackId != other.trackId) return false
            if (translation != other.translation) return false
            if (scale.compareTo(other.scale) != 0) return false
            if (rotation.compareTo(other.rotation) != 0) return false
            if (eventType != other.eventType) return false

            return true
        }

    }

    /**
     * Pairs a timeline clip with the child view that shows it.
     */
    data class Sticker(
        val mediaTrack: TimelineClip,
        val view: View,
        val isMutable: Boolean = true
    )

    companion object {

        const val defaultTrackIndex = 0

        /**
         * Runs a 100 ms fade-out, swaps the image when it ends, then runs a 100 ms fade-in, so a
         * swap takes about 200 ms in total. onStickerGesture calls this only when trashState
         * changes, not on every move event.
         */
        private fun crossfadeImage(
            context: Context,
            imageView: AppCompatImageView,
            imageResId: Int
        ) {
            val fadeDuration = 100L

            val fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
            fadeOutAnimation.setDuration(fadeDuration)
            val fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
            fadeInAnimation.setDuration(fadeDuration)

            fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    imageView.setImageResource(imageResId)
                    fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                        }

                        override fun onAnimationRepeat(animation: Animation) {
                        }

                        override fun onAnimationEnd(animation: Animation) {
                        }
                    })
                    imageView.startAnimation(fadeInAnimation)
                }
            })

            imageView.startAnimation(fadeOutAnimation)
        }
    }

    /**
     * The handler is given this view, which implements GestureListener, and a lambda that reads
     * tapCallback only when it is invoked, so tapCallback can still be assigned after
     * construction.
     */
    private val gestureHandler = GestureHandler(this) {
        tapCallback?.invoke()
    }
    public var tapCallback: (() -> Unit)? = null
    private val overlayImage: AppCompatImageView
    private val leftOverlay: AppCompatImageView
    private val rightOverlay: AppCompatImageView
    private val trashCan: AppCompatImageView

    init {
        // Example: a 1080 px wide screen gives a 162 px margin on each side; the middle overlay
        // spans the remaining 756 px and the left and right overlays fill exactly the two margins.
        val screenWidth = resources.displayMetrics.widthPixels
        val horizontalMargin = (screenWidth * 0.15).toInt() // 15%

        overlayImage = AppCompatImageView(context).apply {
            setImageResource(R.drawable.background_sticker_overlay)
            visibility = GONE
        }
        leftOverlay = AppCompatImageView(context).apply {
            setBackgroundColor(context.getColor(R.color.sticker_overlay_background_color))
            visibility = GONE
        }
        rightOverlay = AppCompatImageView(context).apply {
            setBackgroundColor(context.getColor(R.color.sticker_overlay_background_color))
            visibility = GONE
        }
        // The trash can starts out white (trashState 2) and GONE; onStickerGesture shows it during
        // a gesture and hides it on ACTION_UP.
        trashCan = AppCompatImageView(context).apply {
            val topPadding =
                context.resources.getDimensionPixelOffset(R.dimen.video_editor_trashcan_top_padding)
            val bottomPadding =
                context.resources.getDimensionPixelOffset(R.dimen.video_editor_trashcan_bottom_padding)
            val horizontalPadding =
                context.resources.getDimensionPixelOffset(R.dimen.video_editor_trashcan_horizontal_padding)

            setImageResource(R.drawable.ic_trash_can_white)
            setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding)
            visibility = GONE
        }
        // These four children are added before any sticker, so every sticker view added later is
        // drawn above them.
        addView(
            overlayImage,
            FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                setMargins(horizontalMargin, 0, horizontalMargin, 0)
            }
        )
        addView(
            leftOverlay,
            FrameLayout.LayoutParams(horizontalMargin, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.START
            }
        )
        addView(
            rightOverlay,
            FrameLayout.LayoutParams(horizontalMargin, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.END
            }
        )
        addView(
            trashCan,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER
            }
        )
        scaleX
    }

    /**
     * Masked action of the previous onStickerGesture call; used to hide the trash only when
     * ACTION_UP follows ACTION_MOVE.
     */
    private var lastActionType: Int? = null

    var touchEnabled = true
    /**
     * Same order as gestureHandler.states, since addSticker appends to both.
     */
    val stickers = ArrayList<Sticker>()

    // 1: sticker over the trash can (red icon), 2: default (white icon)
    private var trashState = 2
    public var trackRemovedListener: ((Int) -> Unit)? = null
    var trashListener: TrashListener? = null
    var eventListener: ((EventData) -> Unit)? = null
    var onStickerAdded: ((Sticker) -> Unit)? = null

    /**
     * A SpriteFrameData clip gets a TextStickerView that wraps its content; any other clip gets an
     * image view sized to the clip's size. The view starts at the track's default scale, centered.
     * A non-null transformState then overrides scale, rotation, position, pivot and translation.
     */
    public fun addSticker(mediaTrack: TimelineClip, transformState: StickerTransformState?) {
        val view: View
        val params: LayoutParams
        if (mediaTrack is SpriteFrameData) {
            view = TextStickerView(context).also {
                it.textMediaTrack = mediaTrack
            }
            params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            view = AppCompatImageView(context)
            params = LayoutParams(
                mediaTrack.size.width,
                mediaTrack.size.height
            )
        }
        params.gravity = Gravity.CENTER
        addView(view, params)
        view.scaleY = mediaTrack.trackConfig.defaultValue()
        view.scaleX = mediaTrack.trackConfig.defaultValue()
        view.setBackgroundColor(Color.parseColor("#1000FFFF"))
        val sticker = Sticker(mediaTrack, view)

        transformState?.let {
            view.scaleX = transformState.scale
            view.scaleY = transformState.scale
            view.rotation = transformState.rotation
            view.x = transformState.coordinate.x
            view.y = transformState.coordinate.y
            view.pivotX = transformState.pivot.x
            view.pivotY = transformState.pivot.y
            view.translationX = transformState.translation.x
            view.translationY = transformState.translation.y
        }
        stickers.add(sticker)

        // The gesture state is seeded from the view's current transform. Its translateX/translateY
        // hold the pivot and touchX/touchY the translation, the same pairing the single-pointer
        // branch of onTouchEvent uses.
        val viewState = ViewTransformState(
            sticker.mediaTrack.trackId,
            sticker.view,
            mediaTrack.trackConfig.defaultValue(),
            onSelected = {
                if (mediaTrack is SpriteFrameData) {
                    onStickerAdded?.invoke(sticker)
                    (sticker.view as TextStickerView).hideFrontView()
                }
            }
        ).also {
            it.touchX = sticker.view.translationX
            it.touchY = sticker.view.translationY
            it.scale = sticker.view.scaleX
            it.translateX = sticker.view.pivotX
            it.translateY = sticker.view.pivotY
            it.rotation = sticker.view.rotation
        }
        gestureHandler.states.add(viewState)

        // Mark the touched sticker so the next ACTION_DOWN on this view selects it
        viewState.view.setOnTouchListener { _, _ ->
            viewState.dirty = true
            // Returning false leaves the event unconsumed, so dispatch goes on to this parent's
            // onTouchEvent. Several overlapping stickers can all be marked dirty by one touch.
            false
        }
        // A new text sticker (no saved transformState) is reported through onStickerAdded right
        // away and has its front view hidden.
        if (transformState == null && (mediaTrack is TextOverlayTrack || mediaTrack is SpriteFrameData)) {
            onStickerAdded?.invoke(sticker)
            (sticker.view as TextStickerView).hideFrontView()
        }
    }

    /**
     * An unknown trackId, or a sticker whose view is not a TextStickerView, leaves the view
     * unchanged. The text view is styled, then rendered off-screen into a bitmap that becomes the
     * track's content.
     */
    public fun updateTextState(trackId: Int, textState: TextStickerState) {
        val track = stickers.find { it.mediaTrack.trackId == trackId }
        val view = track?.view
        val textStickerView = view as? TextStickerView
        textStickerView?.let { stickerView: TextStickerView ->
            stickerView.textData = textState
            stickerView.stickerText.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textState.textSize)
                typeface = textState.font.typeface
                paintFlags = textState.font.weight.paintFlags()
                setTextColor(textState.textColor)
                setBackgroundColor(textState.bgColor)
                setHintTextColor(textState.bgColor)
                setText(textState.text)

                // Zero measure specs are UNSPECIFIED, so the text takes its natural size; that
                // size becomes the bitmap size and, below, the track size.
                measure(0, 0)

                val bitmap = Bitmap.createBitmap(
                    measuredWidth, measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // The view is laid out at its measured size before drawing, so draw renders into
                // the whole bitmap.
                layout(0, 0, measuredWidth, measuredHeight)
                draw(canvas)
                stickerView.textMediaTrack.bitmap = bitmap
                stickerView.textMediaTrack.size =
                    Size(
                        stickerView.textMediaTrack.bitmap?.width ?: 0,
                        stickerView.textMediaTrack.bitmap?.height ?: 0
                    )
                // The track's dirty flag is cleared right after its bitmap and size are replaced.
                stickerView.textMediaTrack.dirty = false
            }
            // Posted so the relayout happens after the current call finishes, on the view's
            // message queue.
            stickerView.post { stickerView.requestLayout() }
        }
        if (track?.mediaTrack is TextOverlayTrack) {
            textState.mentionUser?.let { mentionUser ->
                track.mediaTrack.startTime = mentionUser.id
                track.mediaTrack.label = mentionUser.nickname
            }
        }
    }

    /**
     * Calls trackRemovedListener before the sticker leaves the list and the layout. An unknown
     * trackId throws IllegalStateException instead of being ignored.
     */
    public fun removeSticker(trackId: Int) {
        val sticker = stickers.find { it.mediaTrack.trackId == trackId }
        if (sticker != null) {
            trackRemovedListener?.invoke(trackId)
            stickers.remove(sticker)
            removeView(sticker.view)
            gestureHandler.states.remove(
                ViewTransformState(
                    sticker.mediaTrack.trackId,
                    sticker.view
                )
            )
        } else {
            throw IllegalStateException("Media Track by trackId not found")
        }
    }

    var showOverlays = false

    interface TrashListener {
        fun onTrashVisibilityChanged(isVisible: Boolean)
    }

    private val scaleHelper = ScaleHelper()

    /**
     * Maps a pixel offset from the center to the range -1..1. Example: w = 1080 gives scaleX =
     * 1/540, so a 270 px offset becomes 0.5.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        scaleHelper.scaleX = 1f / (w / 2f)
        scaleHelper.scaleY = 1f / (h / 2f)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When touch is disabled the event goes to FrameLayout's default handling; otherwise it is
        // always consumed so the rest of the gesture keeps arriving.
        if (touchEnabled) {
            with(gestureHandler) {
                with(springAnimator) {
                    // The tracker is created lazily. It is set back to null only after a fling
                    // starts on ACTION_UP, so otherwise it is reused across gestures.
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain()
                    }
                    velocityTracker?.addMovement(event)
                }
                lastEvent = event
                when (event.actionMasked) {
                    MotionEvent.ACTION_MOVE -> {
                        // return@with leaves the gestureHandler block, so with nothing selected a
                        // move does nothing but the event is still consumed.
                        if (selected == null) return@with
                        val deltaXY = GestureHandler.pointerCenter(event)
                        if (event.pointerCount > 1) {
                            selected?.apply {
                                if (scalable) {
                                    // alpha holds the pointer span from the previous event, so the
                                    // ratio is the step change. Example: span 200 to 300 with
                                    // scale 1 gives scale 1.5, clamped to 0.2..100, and alpha
                                    // becomes 300.
                                    val scaleFactor = GestureHandler.pointerSpan(event, deltaXY, this)
                                    scale = (scaleFactor / alpha * scale).coerceIn(.2f, 100f)
                                    alpha = scaleFactor
                                }
                            }

                            selected?.apply {
                                if (rotatable) {
                                    // Each pointer adds the signed angle between its last recorded
                                    // offset from the pointer center and its current offset: atan2
                                    // of the cross product over the dot product. The angle is
                                    // weighted by the current offset's |dx| + |dy|, so pointers
                                    // far from the center count more.
                                    var rotation = rotation
                                    var totalAngle = 0f
                                    var totalWeight = 0f
                                    for (i in 0 until event.pointerCount) {
                                        val pid = event.getPointerId(i)
                                        val x = event.getX(i)
                                        val y = event.getY(i)
                                        val oldPos = pointerMap[pid]
                                        if (oldPos == null) {
                                            // no recorded position for this pointer
                                            continue
                                        }
                                        val (oldX, oldY) = oldPos
                                        val (oldDx, oldDy) = (x - deltaXY.first) to (y - deltaXY.second)
                                        val (newDx, newDy) = (oldX - deltaXY.first) to (oldY - deltaXY.second)
                                        val angle = atan2(
                                            (newDx * oldDy - newDy * oldDx),
                                            (newDx * oldDx + newDy * oldDy)
                                        )
                                        val weight = abs(oldDx) + abs(oldDy)
                                        totalAngle += angle * weight
                                        totalWeight += weight
                                    }
                                    // Weighted mean angle, converted from radians to degrees.
                                    // Example: two pointers both turning 0.1 rad give 0.1 × 180 /
                                    // π ≈ 5.73 degrees. If no pointer had a recorded position the
                                    // rotation stays unchanged.
                                    rotation += if (totalWeight > 0f)
                                        totalAngle / totalWeight * 180f / 3.1415927f
                                    else 0f
                                    this.rotation = rotation
                                }
                            }
                        }

                        selected?.apply {
                            if (translatable) {
                                // Translation follows the pointer center's movement since the last
                                // event. Example: dragX 100 and a new center x of 110 add 10 to
                                // touchX.
                                touchX += deltaXY.first - this.dragX
                                touchY += deltaXY.second - this.dragY
                            }
                        }
                        selected?.apply {
                            this.dragX = deltaXY.first
                            this.dragY = deltaXY.second
                        }

                        // updatePointers runs only after the rotation loop has read pointerMap, so
                        // each angle is measured against the previous event's positions.
                        updateTransform()
                        captureStartState()
                        updatePointers(event)
                        notifyGesture(event)
                    }
                    MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                        if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
                            with(springAnimator) {
                                velocityTracker?.let { tracker ->
                                    tracker.computeCurrentVelocity(1000, 8000f)
                                    val flingIndex = event.actionIndex
                                    val flingId = event.getPointerId(flingIndex)
                                    val xVelocity = tracker.getXVelocity(flingId)
                                    val yVelocity = tracker.getYVelocity(flingId)
                                    for (i in 0 until event.pointerCount) {
                                        if (i == flingIndex) continue
                                        val nextId = event.getPointerId(i)
                                        // A negative dot product means the lifted pointer and
                                        // another pointer move in opposite directions, as in a
                                        // pinch or twist. Clearing the tracker then keeps that
                                        // motion out of the fling check at ACTION_UP.
                                        if (xVelocity * tracker.getXVelocity(nextId) +
                                            yVelocity * tracker.getYVelocity(nextId) < 0f) {
                                            tracker.clear()
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        // When the pointer count changes, the drag anchor and span are reset to
                        // the new pointer center. This keeps the next move from reading the
                        // changed center or span as a jump.
                        if (selected != null) {
                            selected?.apply {
                                val center = GestureHandler.pointerCenter(event)
                                this.dragX = center.first
                                this.dragY = center.second
                                alpha = GestureHandler.pointerSpan(event, center, this)

                                // With a single pointer, re-anchor the pivot at that pointer
                                if (event.pointerCount == 1) {
                                    // The pointer is mapped through touchMatrix to give the new
                                    // pivot, then through drawMatrix. Because touchX -= translateX
                                    // + touchX - pivot[0] reduces to touchX = pivot[0] -
                                    // translateX, a mapped x of 150 with translateX 40 gives
                                    // touchX 110.
                                    val pivot = pivotPoint
                                    pivot[0] = center.first
                                    pivot[1] = center.second
                                    touchMatrix.mapPoints(pivot)
                                    this.translateX = pivot[0]
                                    this.translateY = pivot[1]
                                    drawMatrix.mapPoints(pivot)
                                    touchX -= this.translateX + touchX - pivot[0]
                                    touchY -= this.translateY + touchY - pivot[1]
                                }
                            }

                            updateTransform()
                            captureStartState()
                            updatePointers(event)
                            // lastEvent was set to this event above, so the non-null assertion
                            // cannot fail here.
                            notifyGesture(lastEvent!!)
                        }
                    }
                    MotionEvent.ACTION_DOWN -> {
                        // Among the states dirtied by child touch listeners, the one added last is
                        // chosen; its view was added last, so it is drawn on top. If none is
                        // dirty, nothing is selected and moves are ignored.
                        states.findLast { it.dirty }?.let { search ->
                            selected = search.apply {
                                dragX = event.x
                                dragY = event.y
                            }
                            updatePointers(event)
                            with(springAnimator) {
                                flingAnimation?.cancel()
                                springAnimation?.cancel()
                            }
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // A release within 200 ms of the down counts as a tap: the selected
                        // sticker's endAction runs, or onEmptyTap when nothing was selected.
                        val action = if (selected != null && event.eventTime - event.downTime < 200) {
                            selected?.endAction
                        } else if (selected == null && event.eventTime - event.downTime < 200) {
                            onEmptyTap
                        } else {
                            null
                        }
                        action?.invoke()

                        notifyGesture(event)

                        selected?.let { selected ->
                            with(springAnimator) {
                                velocityTracker?.let { tracker ->
                                    val pointerId = event.getPointerId(0)
                                    tracker.computeCurrentVelocity(1000, 8000f)
                                    val yVelocity = tracker.getYVelocity(pointerId)
                                    val xVelocity = tracker.getXVelocity(pointerId)
                                    // A fling starts only when either axis is faster than 2000
                                    // px/s; the tracker is then recycled and cleared so the next
                                    // touch obtains a new one.
                                    if (abs(yVelocity) > 2000f || abs(xVelocity) > 2000f) {
                                        flingAnimation = startFling(xVelocity, selected.touchX)
                                        springAnimation = startFling(yVelocity, selected.touchY)
                                        tracker.recycle()
                                        velocityTracker = null
                                    }
                                }
                            }
                            // Dirty flags are cleared only when a sticker was selected, so the
                            // next ACTION_DOWN must be preceded by a fresh touch on a sticker.
                            states.forEach { it.dirty = false }
                            selected.view.clearFocus()
                        }
                        selected = null
                        states.map { it.view }.forEach(View::clearFocus)
                    }
                }
            }
            return true;
        } else {
            return super.onTouchEvent(event)
        }
    }

    /**
     * The translation is converted to center-relative units, with y flipped to point up and x
     * multiplied by width/height. Example: on 1080 × 1920, x = 270 px gives 270/540 × 1080/1920 =
     * 0.28125 and y = 480 px gives -0.5.
     */
    override fun onStickerGesture(
        trackId: Int,
        motionEvent: MotionEvent,
        focusCoordinate: Pair<Float, Float>,
        scale: Float,
        rotation: Float,
        translation: Pair<Float, Float>,
        pivotCoordinate: Pair<Float, Float>
    ) {
        val sticker = stickers.find { it.mediaTrack.trackId == trackId }
        val aspectRatio = Size(width, height)
        val adjustedTranslation = Pair(
            translation.first * scaleHelper.scaleX * aspectRatio.width / aspectRatio.height,
            translation.second * -scaleHelper.scaleY
        )

        val translationPoint = PointF(
            adjustedTranslation.first,
            adjustedTranslation.second
        )

        // trashListener gets true on every move, and false only on an ACTION_UP that directly
        // follows a move, so a plain tap leaves it untouched.
        if (motionEvent.actionMasked == MotionEvent.ACTION_MOVE) {
            trashListener?.onTrashVisibilityChanged(true)
        } else if (lastActionType == MotionEvent.ACTION_MOVE &&
            motionEvent.actionMasked == MotionEvent.ACTION_UP
        ) {
            trashListener?.onTrashVisibilityChanged(false)
        }
        // The trash can is visible for every action except ACTION_UP.
        trashCan.visibility = if (motionEvent.actionMasked == MotionEvent.ACTION_UP) {
            GONE
        } else {
            VISIBLE
        }

        // The three overlays share one visibility: shown only while showOverlays is true and the
        // finger is still down.
        val overlaysVisibility = if (motionEvent.actionMasked == MotionEvent.ACTION_UP || !showOverlays) {
            GONE
        } else {
            VISIBLE
        }
        overlayImage.visibility = overlaysVisibility
        leftOverlay.visibility = overlaysVisibility
        rightOverlay.visibility = overlaysVisibility
        // An unknown trackId skips the event callback, the trash hit test and removal, but the
        // visibility updates above have already happened.
        sticker?.let { item ->
            eventListener?.invoke(
                EventData(
                    trackId = item.mediaTrack.trackId,
                    translation = translationPoint,
                    scale = scale,
                    rotation = rotation,
                    eventType = motionEvent.actionMasked
                )
            )

            val searchId = item.mediaTrack.trackId
            // A sticker counts as over the trash when the center of its hit rect lies inside the
            // trash can's hit rect. If no view matches, the rect stays empty at 0,0.
            val trashRect = Rect().also(trashCan::getHitRect)
            val stickerRect = Rect().also { rect ->
                stickers.find { it.mediaTrack.trackId == searchId }?.view?.getHitRect(rect)
            }
            val isOverTrash = trashRect.contains(
                stickerRect.centerX(), stickerRect.centerY()
            )

            // The image is crossfaded only when the state changes, so continuous moves over the
            // same area do not restart the animation.
            if (isOverTrash && trashState != 1) {
                crossfadeImage(
                    context,
                    trashCan,
                    R.drawable.ic_trash_can_red
                )
                trashState = 1
            } else if (!isOverTrash && trashState != 2) {
                crossfadeImage(
                    context,
                    trashCan,
                    R.drawable.ic_trash_can_white
                )
                trashState = 2
            }
            // Dropping over the trash removes the sticker, which also calls trackRemovedListener;
            // the eventListener has already received this ACTION_UP.
            if (motionEvent.actionMasked == MotionEvent.ACTION_UP && isOverTrash) {
                removeSticker(item.mediaTrack.trackId)
            }
        }
        // Stored for the ACTION_UP check at the top of the next call.
        lastActionType = motionEvent.actionMasked
        invalidate()
    }

}
