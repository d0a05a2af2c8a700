/*
 * Tracks which RecyclerView child sits at the center of the list as it scrolls. A shared scroll
 * listener probes the child under a point after each scroll and calls its hooks only when that
 * child changes. The flows wrap this in a LiveData that attaches the listener while observed.
 * keepCenterView uses the same listener to mark the old child false and the new child true.
 */
package com.welvono.platform.uikit

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.Flow
import java.io.Closeable

private fun createCenterViewPositionLiveData(
    view: RecyclerView,
    positionOf: (View?) -> Int
): LiveData<Int> =
    object : LiveData<Int>() {
        // The listener is added only while the LiveData has active observers, so nothing is
        // emitted until the first scroll after collection starts.
        private val scrollListener = view.createCenterViewScrollListener(
            afterValueSet = { newValue, _ ->
                value = positionOf(newValue)
            }
        )

        override fun onActive() {
            super.onActive()
            view.addOnScrollListener(scrollListener)
        }

        override fun onInactive() {
            view.removeOnScrollListener(scrollListener)
            super.onInactive()
        }
    }

private fun RecyclerView.createCenterViewScrollListener(
    beforeValueSet: (View?, View?, Int) -> Unit = { _, _, _ -> },
    afterValueSet: (View?, Int) -> Unit = { _, _ -> },
) = object : RecyclerView.OnScrollListener() {
    // Setting the same view again does nothing. On a change, the hooks get positions from
    // getChildLayoutPosition, with -1 for no view, and the old position is read before the field
    // is replaced.
    private var currentView: View? = null
        set(value) {
            if (field != value) {
                val oldPosition =
                    field?.let(this@createCenterViewScrollListener::getChildLayoutPosition) ?: -1
                beforeValueSet(field, value, oldPosition)
                val position =
                    value?.let(this@createCenterViewScrollListener::getChildLayoutPosition) ?: -1
                field = value
                afterValueSet(value, position)
            }
        }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        currentView = findChildInSizePosition()
    }
}

/**
 * With the default of 0.5 this probes the middle point, for example (540, 960) on a 1080 by 1920
 * list.
 */
fun RecyclerView.findChildInSizePosition(position: Float = 0.5f): View? =
    findChildViewUnder(width * position, height * position)

/**
 * Each read builds a new LiveData and a new listener.
 */
val RecyclerView.centerAdapterPosition: Flow<Int>
    get() = createCenterViewPositionLiveData(this) {
        it?.let(this::getChildAdapterPosition) ?: -1
    }.asFlow()

val RecyclerView.centerLayoutPosition: Flow<Int>
    get() = createCenterViewPositionLiveData(this) {
        it?.let(this::getChildLayoutPosition) ?: -1
    }.asFlow()

fun RecyclerView.keepCenterView(viewCheckMethod: ViewCheckMethod): Closeable {
    val scrollListener = createCenterViewScrollListener(
        beforeValueSet = { oldView, _, _ ->
            oldView?.let {
                viewCheckMethod.apply(it, false)
            }
        },
        afterValueSet = { view, _ ->
            view?.let {
                viewCheckMethod.apply(view, true)
            }
        }
    )
    addOnScrollListener(scrollListener)
    // Closing only removes the listener; no final apply call is made for the last view.
    return Closeable {
        removeOnScrollListener(scrollListener)
    }
}
