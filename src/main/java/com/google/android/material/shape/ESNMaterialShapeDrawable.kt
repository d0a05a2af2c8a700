/*
 * Draws a Material shape whose fill and outline can each be a gradient, and falls back to the
 * parent's drawing for any part that is not one. Each draw copies the bounds into shapeBounds and
 * rebuilds shapePath from the appearance model, and shader() reads shapeBounds to place the
 * gradient. The stroke width must come through setStroke(Int, ...), because draw only strokes when
 * strokeWidthPx is above zero.
 */
package com.google.android.material.shape

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient

/**
 * The shape background of the app's shaped views: a MaterialShapeDrawable that fills its shape
 * with a gradient of gradientColors (0 linear, 1 radial, 2 sweep) and strokes it with a gradient
 * of strokeGradientColors, each when it has two colours or more; otherwise it draws as a plain
 * MaterialShapeDrawable (tint and stroke colour).
 */
class ESNMaterialShapeDrawable(
    private val gradientType: Int,
    private val gradientColors: IntArray,
    private val strokeGradientColors: IntArray,
) : MaterialShapeDrawable() {

    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokeGradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val shapePath = Path()
    private val shapeBounds = RectF()
    /**
     * Stays 0 until the Int overload of setStroke is called; calling the parent's Float overload
     * directly leaves it unchanged, and then no stroke is drawn here.
     */
    private var strokeWidthPx = 0f

    fun setStroke(width: Int, color: ColorStateList?) {
        strokeWidthPx = width.toFloat()
        // Also hands the width to the parent, so the parent's own drawing shows the same stroke.
        setStroke(width.toFloat(), color)
    }

    override fun draw(canvas: Canvas) {
        val fill = gradientColors.size >= 2
        val stroke = strokeGradientColors.size >= 2 && strokeWidthPx > 0f
        if (!fill && !stroke) {
            super.draw(canvas)
            return
        }
        // With only a gradient stroke, the parent draws its fill first, and the gradient stroke is
        // painted over it.
        if (!fill) super.draw(canvas)
        // bounds is an integer Rect and the path provider takes a RectF; shader() reads this copy,
        // so it must be set before any shader is built.
        shapeBounds.set(bounds)
        shapePath.reset()
        ShapeAppearancePathProvider.getInstance()
            .calculatePath(shapeAppearanceModel, interpolation, shapeBounds, shapePath)
        if (fill) {
            gradientPaint.shader = shader(gradientColors)
            gradientPaint.alpha = alpha
            canvas.drawPath(shapePath, gradientPaint)
        }
        // Only happens with a gradient fill and no gradient stroke: the parent draw was skipped,
        // so the plain stroke colour has to be drawn here by hand.
        val plainStroke = if (!stroke && strokeWidthPx > 0f) strokeColor else null
        if (stroke || plainStroke != null) {
            if (plainStroke != null) {
                strokeGradientPaint.shader = null
                strokeGradientPaint.color = plainStroke.getColorForState(state, plainStroke.defaultColor)
            } else {
                strokeGradientPaint.shader = shader(strokeGradientColors)
            }
            strokeGradientPaint.strokeWidth = strokeWidthPx
            // Setting the alpha replaces the colour's own alpha, so the two are multiplied: a
            // colour alpha of 128 at drawable alpha 128 gives 128*128/255 = 64.
            strokeGradientPaint.alpha = if (plainStroke != null) (strokeGradientPaint.color ushr 24) * alpha / 255 else alpha
            canvas.save()
            // The clip keeps only the inner half of the stroke, so a width of 8 shows 4 px inside
            // the edge and nothing outside it.
            canvas.clipPath(shapePath)
            canvas.drawPath(shapePath, strokeGradientPaint)
            canvas.restore()
        }
    }

    private fun shader(colors: IntArray): Shader {
        val r = shapeBounds
        // Any type other than 1 or 2 falls to the linear case, which runs left to right along the
        // top edge.
        return when (gradientType) {
            // The radius is half the larger side, and never less than 0.5: bounds of 200x100 give
            // 100, and empty bounds give 0.5, because RadialGradient rejects a radius that is not
            // positive.
            1 -> RadialGradient(r.centerX(), r.centerY(), maxOf(r.width(), r.height(), 1f) / 2f, colors, null, Shader.TileMode.CLAMP)
            2 -> SweepGradient(r.centerX(), r.centerY(), colors, null)
            else -> LinearGradient(r.left, r.top, r.right, r.top, colors, null, Shader.TileMode.CLAMP)
        }
    }
}
