/*
 * A vertical slider that maps touch height to a pixel size between minValue and maxValue. It draws
 * the thumb image stretched as its track and a filled circle at the current position. Touches pass
 * through updateValueFromTouch to setValue, which updates percent and notifies valueListener.
 * invalidate then lets onDraw place the circle from percent.
 */
package com.welvono.modules.videoeditor.ui.stickers.text

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import com.welvono.app.R
import com.welvono.app.Styleables
import com.welvono.platform.xcore.convertDpToPixel
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min

class TextSizeEditorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var minValue: Int
    var maxValue: Int
    var thumbColor: Int
    var ringRadius: Int
    lateinit var thumbDrawable: Drawable

    /**
     * Runs before the property initializers written below it, so ringRadius and thumbDrawable are
     * already set when topInset, bottomInset and thumbBitmap are computed.
     */
    init {
        context.theme.obtainStyledAttributes(attrs, Styleables.textSizeAttrs, 0, 0).run {
            try {
                minValue = getDimensionPixelSize(1,
                        context.convertDpToPixel(10f).toInt())

                maxValue = getDimensionPixelSize(0,
                        context.convertDpToPixel(50f).toInt())

                setValue(getDimensionPixelSize(4,
                        context.convertDpToPixel(10f).toInt()))

                thumbColor = getColor(2, Color.WHITE)

                ringRadius = getDimensionPixelSize(3,
                        context.convertDpToPixel(10f).toInt())

                thumbDrawable = getDrawable(5)
                        ?: context.getDrawable(R.drawable.ic_seek_bar)!!

            } finally {
                recycle()
            }
        }
    }

    var value: Int = 0
        private set
    var percent = 0f
    var valueListener: ((value: Float) -> Unit)? = null

    /**
     * Fixed at construction, so changing ringRadius later does not move the track insets.
     */
    private var topInset = ringRadius
    private var bottomInset = ringRadius * 2

    /**
     * Lazy, so thumbColor is read at the first draw, and later changes to it are not picked up.
     */
    private val thumbPaint by lazy {
        Paint().apply {
            color = thumbColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    private val thumbBitmap = thumbDrawable.toBitmap()

    private val bitmapPaint = Paint().apply {
        this.isAntiAlias = true
    }

    private fun updateValueFromTouch(event: MotionEvent) {
        if (event.y < 0) return
        if (event.y > height - topInset) return
        if (event.y < topInset + bottomInset) return
        // Example: height 330 and ringRadius 10 give insets 10 and 20 and triangleHeight 300. A
        // touch at y 170 yields (300 - 150) / 300 = 0.5, so with range 10..50 the value becomes
        // 30.
        val triangleHeight = height - (topInset + bottomInset)
        val calculatedPercent = (triangleHeight - (event.y - bottomInset)) / (triangleHeight.toFloat())
        Timber.tag("TextSizeEditorView")
        Timber.d("height  = $height, ringRadius = $ringRadius, triangleHeight = $triangleHeight, event.y = ${event.y}, calculatedPercent = $calculatedPercent")
        val clampedPercent = max(0f, min(1f, calculatedPercent))
        setValue((minValue + clampedPercent * (maxValue - minValue)).toInt())
        invalidate()
    }

    /**
     * percent is 0 at minValue and 1 at maxValue. Values outside the range are not clamped here,
     * and equal bounds make the float division give NaN or infinity instead of throwing.
     */
    fun setValue(v: Int) {
        value = v
        percent = (value - minValue) / (maxValue - minValue).toFloat()
        valueListener?.invoke(v.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(thumbBitmap, Rect(0, 0, thumbBitmap.width, thumbBitmap.height),
                Rect(0, topInset, width, height - bottomInset), bitmapPaint)
        val triangleHeight = height - (topInset + bottomInset)
        // target Y
        val y = (triangleHeight.toFloat() - percent * triangleHeight.toFloat())
        val x = (width.toFloat() / 2f)
        canvas.drawCircle(x, y, ringRadius.toFloat(), thumbPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled view returns false, so the gesture falls through to its parent and no value
        // changes.
        if (!isEnabled) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                updateValueFromTouch(event)
                return true
            }
            MotionEvent.ACTION_UP -> {
                updateValueFromTouch(event)
                return true
            }
        }
        return true
    }
}
