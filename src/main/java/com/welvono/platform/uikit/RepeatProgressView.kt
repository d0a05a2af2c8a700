/*
 * Draws a row of equal horizontal segments: every step before the current one is filled, and the
 * current one is filled in part. onMeasure fixes the height and works out each segment's width
 * from the measured width, the step count and the gaps. draw then lays the segments out from a
 * left offset. Changing stepNumber triggers a new layout, while setProgress only redraws.
 */
package com.welvono.platform.uikit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import com.welvono.platform.uikit.extension.dp

@Keep
class RepeatProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Layout previews in the editor show 8 segments, and at runtime the default is 1. The setter
     * throws IllegalArgumentException for zero or negative counts.
     */
    var stepNumber = if (isInEditMode) 8 else 1
        set(value) {
            require(value > 0) { "stepNumber must be > 0" }
            field = value
            requestLayout()
        }

    private val progressPaint = Paint().apply {
        strokeWidth = 3f.dp(context)
        strokeCap = Paint.Cap.ROUND
    }

    private val backgroundPaint = Paint().apply {
        strokeWidth = 3f.dp(context)
        strokeCap = Paint.Cap.ROUND
    }

    private val stepSpacing = 5f.dp(context)
    /**
     * With the defaults (currentStep 1, fraction 0), segment 0 is drawn fully filled and segment
     * 1, if there is one, is drawn empty.
     */
    private var currentStep = 1
    private var currentFraction: Float = 0f
    private var stepWidth: Float = 0f

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.RepeatProgressView
        ).run {
            // getResourceId returns the default when the attribute is absent or is not a resource
            // reference. A raw colour literal therefore also falls back to the default.
            val progressColorRes = getResourceId(
                R.styleable.RepeatProgressView_progressColor,
                android.R.color.white
            )
            val backgroundColorRes = getResourceId(
                R.styleable.RepeatProgressView_backgroundColor,
                android.R.color.darker_gray
            )

            check(progressColorRes != 0) {
                "app:progressColor must be not null"
            }
            progressPaint.color = context.getColor(progressColorRes)

            check(backgroundColorRes != 0) {
                "app:defaultColor must be not null"
            }
            backgroundPaint.color = context.getColor(backgroundColorRes)

            recycle()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) {
        val midY = measuredHeight / 2f
        val currentX = 4.dp(context)

        // Example, taking the start offset as 4: with stepWidth 20, spacing 5, currentStep 2 and
        // fraction 0.5, segment 2 starts at 4+25*2=54. It draws progress from 54 to 64 and
        // background from 64 to 74.
        repeat(stepNumber) { index ->
            val curStepWidth = (stepWidth + stepSpacing) * index
            val stepStartX = currentX + curStepWidth
            val stepEndX = stepStartX + stepWidth

            val curX = when {
                index < currentStep -> stepStartX
                index == currentStep -> {
                    val x = stepStartX + (stepWidth * currentFraction)
                    canvas.drawLine(stepStartX, midY, x, midY, progressPaint)
                    x
                }
                index > currentStep -> stepStartX
                else -> return@repeat
            }
            val paint = if (index < currentStep) progressPaint else backgroundPaint
            canvas.drawLine(curX, midY, stepEndX, midY, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredHeight = 3.dp(context)
        val desiredHeightSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, desiredHeightSpec)

        val totalSpacing = stepSpacing * (stepNumber - 1)
        // The subtracted 8.dp is the 4.dp left offset used by draw plus the same room on the
        // right. With 8.dp taken as 8 and 5.dp as 5, a width of 100 and 3 steps give (100-8-10)/3
        // ≈ 27.3 per segment.
        stepWidth = (measuredWidth - 8.dp(context) - totalSpacing) / stepNumber
    }

    /**
     * @param currentStep 0-based index
     * @param currentFraction filled part of the current step, 0f..1f
     */
    fun setProgress(currentStep: Int, currentFraction: Float) {
        require(currentStep in 0..<stepNumber) { "step $currentStep is out of range 0..${stepNumber - 1}" }
        require(currentFraction in 0f..1f) { "fraction must be in range 0f..1f" }

        this.currentStep = currentStep
        this.currentFraction = currentFraction
        // The geometry is unchanged, so a redraw is enough and no new layout is requested.
        invalidate()
    }
}
