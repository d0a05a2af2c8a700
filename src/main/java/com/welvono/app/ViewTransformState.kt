/*
 * Mutable transform and touch state for one view: scale, translation, rotation, drag, alpha,
 * matrices and positions keyed by pointer id. Flags gate scaling, rotating and translating.
 * Identity is the id plus the exact view object.
 */
package com.welvono.app

import android.graphics.Matrix
import android.view.View

class ViewTransformState(
    val id: Int,
    val view: View,
    var scale: Float = 1.0F,
    var scalable: Boolean = true,
    var rotatable : Boolean = true,
    var translatable : Boolean = true,
    val drawMatrix: Matrix = Matrix(),
    val touchMatrix: Matrix = Matrix(),
    val pointerMap: HashMap<Int, Pair<Float, Float>> = HashMap(),
    val touchPoint:FloatArray = floatArrayOf(0.0f, 0.0f),
    val pivotPoint:FloatArray = floatArrayOf(0.0f, 0.0f),
    var alpha: Float = 1.0F,
    var endAction: Function0<Unit>? = null,
    val onSelected: Function0<Unit>? = null
) {
    var dirty = false
    var touchX = 0.0f
    var touchY = 0.0f
    var translateX = 0.0f
    var translateY = 0.0f
    var rotation = 0.0f
    var dragX = 0.0f
    var dragY = 0.0f

    // A sticker's state is found again by its track id and view (StickerView.removeSticker).
    override fun equals(other: Any?) = other is ViewTransformState && other.id == id && other.view === view

    /**
     * Uses the same two inputs as equals and leaves out every mutable field, so the hash stays
     * stable while the transform changes inside a hashed collection.
     */
    override fun hashCode() = 31 * id + System.identityHashCode(view)
}
