/*
 * Copies a Rect's four edges into read-only fields so that bounds compare and hash by value.
 * toRect builds a new Rect on each call.
 */
package com.welvono.app

import android.graphics.Rect

class WindowBounds {
    constructor(rect: Rect) {
        left = rect.left
        top = rect.top
        right = rect.right
        bottom = rect.bottom
    }

    val left: Int
    val top: Int
    val right: Int
    val bottom: Int

    fun toRect() = Rect(left, top, right, bottom)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WindowBounds

        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false

        return true
    }

    /**
     * Combines the edges in order with a factor of 31, so equal bounds hash equally; for example,
     * edges [0,0,1,1] give ((0*31+0)*31+1)*31+1 = 32.
     */
    override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String {
        return "${WindowBounds::class.java.simpleName} { [$left,$top,$right,$bottom] }"
    }
}
