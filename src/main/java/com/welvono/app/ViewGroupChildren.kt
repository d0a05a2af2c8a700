/*
 * A Sequence of View over a ViewGroup, where each iterator() call builds a new ViewGroupIterator.
 */
package com.welvono.app

import android.view.View
import android.view.ViewGroup

class ViewGroupChildren(internal val group: ViewGroup) : Sequence<View> {
    override fun iterator(): Iterator<View> = ViewGroupIterator(group)
}
