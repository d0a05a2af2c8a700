package com.welvono.platform.uikit.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.welvono.app.getFirstChild
import kotlinx.coroutines.flow.Flow

/**
 * Each call builds a new LiveData with its own callback; only the mappers that are passed set a
 * value, so all other page events are ignored.
 */
private fun <T> ViewPager2.getPageChangedLiveData(
    mapPageScrolled: ((Int, Float, Int) -> T)? = null,
    mapPageSelected: ((Int) -> T)? = null,
    mapPageScrollStateChanged: ((Int) -> T)? = null
): LiveData<T> {
    return object : LiveData<T>() {
        private val pageChangedCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                mapPageScrollStateChanged?.let { value = it(state) }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                mapPageScrolled?.let { value = it(position, positionOffset, positionOffsetPixels) }
            }

            override fun onPageSelected(position: Int) {
                mapPageSelected?.let { value = it(position) }
            }
        }

        /**
         * The callback is registered only while an observer is active, so the pager keeps no
         * reference to it when nothing collects.
         */
        override fun onActive() {
            super.onActive()
            this@getPageChangedLiveData.registerOnPageChangeCallback(pageChangedCallback)
        }

        override fun onInactive() {
            unregisterOnPageChangeCallback(pageChangedCallback)
            super.onInactive()
        }
    }
}

/**
 * Emits the current active page index position. The first item in the [ViewPager2] will get
 * index 0, the second will get index 1 and so on.
 */
fun ViewPager2.getPageIndex(): Flow<Int> {
    // Nothing is emitted until a page is selected after collection starts.
    return getPageChangedLiveData(mapPageSelected = { it }).asFlow()
}

/**
 * Emits [ViewPager2] SCROLL_STATE changes.
 */
fun ViewPager2.getPageScrollState(): Flow<Int> {
    return getPageChangedLiveData(mapPageScrollStateChanged = { it }).asFlow()
}

/**
 * Get the RecyclerView inside ViewPager2 (its first child), or null if it is not available.
 */
internal fun ViewPager2.getRecyclerView(): RecyclerView? {
    // A first child that is not a RecyclerView gives null instead of throwing.
    return runCatching {
        this.getFirstChild() as RecyclerView
    }.getOrNull()
}

/**
 * Emits the current [ViewPagerScrollPosition] of this ViewPager.
 */
fun ViewPager2.getScrollPosition(): Flow<ViewPagerScrollPosition> {
    return getPageChangedLiveData(
        mapPageScrolled = { position, positionOffset, positionOffsetPixels ->
            ViewPagerScrollPosition(position, positionOffset, positionOffsetPixels)
        }
    ).asFlow()
}

/**
 * Posts [action] to the pager. When it runs, the action is invoked if the pager is idle and its
 * recycler view is available and not in the layout calculation phase; otherwise it is posted again.
 */
internal fun ViewPager2.postponedUpdate(action: () -> Unit) {
    post {
        val recyclerView = if (scrollState == ViewPager2.SCROLL_STATE_IDLE) getRecyclerView() else null
        // Changing adapter data while RecyclerView computes layout throws, so the action waits for
        // an idle pager and a finished layout pass.
        if (recyclerView != null && !recyclerView.isComputingLayout) {
            action()
        } else {
            postponedUpdate(action)
        }
    }
}

/** The pager's inner RecyclerView, as [getRecyclerView] finds it. */
internal val ViewPager2.recyclerView: RecyclerView?
    @JvmName("recyclerViewOf")
    get() = getRecyclerView()
