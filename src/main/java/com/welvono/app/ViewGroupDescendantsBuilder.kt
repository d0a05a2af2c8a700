package com.welvono.app

import android.view.View
import android.view.ViewGroup

// Yields each child, then the descendants of child view groups, depth first.
private suspend fun SequenceScope<View>.viewGroupDescendants(viewGroup: ViewGroup) {
    for (index in 0 until viewGroup.childCount) {
        val child = viewGroup.getChildAt(index)
        yield(child)
        if (child is ViewGroup) {
            // A nested group's descendants come right after it and before its next sibling, one
            // nested sequence per level.
            yieldAll(sequence<View> { viewGroupDescendants(child) })
        }
    }
}
