/*
 * Reports how one placeholder-padded list changed into another as list update callbacks, then
 * finds where a remembered position lands in the new list. An empty old or new list becomes one
 * whole insert or remove. Otherwise the diff is calculated on the differ's coroutine context. It
 * is then dispatched either through a DiffWrapper, whose leading and trailing placeholder counts
 * are then set to the new list's values, or through plain range arithmetic when moves are not
 * detected.
 */
package com.welvono.app

import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.withContext

internal class AsyncDiffCalculator<TElement>(
    val differ: ObserverMap<TElement>,
    forest: CallbackDispatcher2,
    listener: CoroutineContext
): DepthTrackingWalker<TElement>(forest, listener) {
    /**
     * Returns null when either list is empty, otherwise the mapped position; searchForOrphan runs
     * once on every path, before the first update callback.
     */
    override suspend fun computeDiff(
        oldList: IndexedList,
        newList: IndexedList,
        maxDepth: Int,
        searchForOrphan: () -> Unit
    ): Int? = when {
        oldList.size == 0 -> {
            searchForOrphan()
            differ.listener.onInserted(0, newList.size)
            null
        }
        newList.size == 0 -> {
            searchForOrphan()
            differ.listener.onRemoved(0, oldList.size)
            null
        }
        else -> {
            // Suspends the caller while the diff is calculated on differ.context; the callbacks
            // below run back on the caller's context.
            val diff = withContext(differ.context) {
                oldList.calculateDiff(newList, differ)
            }
            searchForOrphan()
            val result = differ.listUpdateCallback
            if (diff.detectMoves) {
                val dispatcher = DiffWrapper(oldList, newList, result)
                diff.diff.dispatchUpdatesTo(dispatcher)
                val changeType = PlaceholderMoveType.PLACEHOLDER_POSITION_CHANGE

                // Bring the leading placeholders in line with the new list
                val leadingChanged = min(dispatcher.oldList.firstIndex, dispatcher.leadingPlaceholders)
                // Example: 5 leading placeholders, old firstIndex 5, new firstIndex 8 gives
                // leadingDiff 3, so 0..4 are marked changed and 3 are inserted at 0; new
                // firstIndex 2 gives -3, so 3 are removed at 0 and the remaining 2 are marked
                // changed.
                val leadingDiff = dispatcher.newList.firstIndex - dispatcher.leadingPlaceholders
                if (leadingDiff > 0) {
                    if (leadingChanged > 0) {
                        dispatcher.callback.onChanged(0, leadingChanged, changeType)
                    }
                    dispatcher.callback.onInserted(0, leadingDiff)
                } else if (leadingDiff < 0) {
                    dispatcher.callback.onRemoved(0, -leadingDiff)
                    val remaining = leadingChanged + leadingDiff
                    if (remaining > 0) {
                        dispatcher.callback.onChanged(0, remaining, changeType)
                    }
                }
                dispatcher.leadingPlaceholders = dispatcher.newList.firstIndex

                // Bring the trailing placeholders in line with the new list
                var trailingChanged = min(dispatcher.oldList.trailingCount, dispatcher.trailingPlaceholders)
                val trailingDiff = dispatcher.newList.trailingCount - dispatcher.trailingPlaceholders
                val trailingStart =
                    dispatcher.leadingPlaceholders + dispatcher.middleCount + dispatcher.trailingPlaceholders
                val changeStart = trailingStart - trailingChanged
                // True only when the new end differs from the old list's size, the only case in
                // which trailing changes are reported.
                val positionMoved = changeStart != dispatcher.oldList.size - trailingChanged
                if (trailingDiff > 0) {
                    dispatcher.callback.onInserted(trailingStart, trailingDiff)
                } else if (trailingDiff < 0) {
                    dispatcher.callback.onRemoved(trailingStart + trailingDiff, -trailingDiff)
                    trailingChanged += trailingDiff
                }
                if (trailingChanged > 0 && positionMoved) {
                    dispatcher.callback.onChanged(changeStart, trailingChanged, changeType)
                }
                dispatcher.trailingPlaceholders = dispatcher.newList.trailingCount
            } else {
                // Without move detection the range both lists' items cover is replaced by a remove
                // and an insert of the same count; old firstIndex 0, lastIndex 10 and new
                // firstIndex 5, lastIndex 10 give overlap 5..10, so 5 are removed then inserted at
                // 5.
                val overlapStart = max(oldList.firstIndex, newList.firstIndex)
                val overlapEnd = min(
                    oldList.firstIndex + oldList.lastIndex,
                    newList.firstIndex + newList.lastIndex
                )
                val overlapCount = overlapEnd - overlapStart
                if (overlapCount > 0) {
                    result.onRemoved(overlapStart, overlapCount)
                    result.onInserted(overlapStart, overlapCount)
                }
                val rangeStart = min(overlapStart, overlapEnd)
                val rangeEnd = max(overlapStart, overlapEnd)

                // Old items outside the overlap, clipped to the new size, become placeholders, and
                // new items outside it, clipped to the old size, replace placeholders; in the
                // example 0..4 become ITEM_TO_PLACEHOLDER and 10..14 PLACEHOLDER_TO_ITEM.
                val oldItemsStart = min(oldList.firstIndex, newList.size)
                val oldItemsEnd = min(oldList.firstIndex + oldList.lastIndex, newList.size)
                val beforeOld = rangeStart - oldItemsStart
                if (beforeOld > 0) {
                    result.onChanged(oldItemsStart, beforeOld, PlaceholderMoveType.ITEM_TO_PLACEHOLDER)
                }
                val afterOld = oldItemsEnd - rangeEnd
                if (afterOld > 0) {
                    result.onChanged(rangeEnd, afterOld, PlaceholderMoveType.ITEM_TO_PLACEHOLDER)
                }

                val newItemsStart = min(newList.firstIndex, oldList.size)
                val newItemsEnd = min(newList.firstIndex + newList.lastIndex, oldList.size)
                val beforeNew = rangeStart - newItemsStart
                if (beforeNew > 0) {
                    result.onChanged(newItemsStart, beforeNew, PlaceholderMoveType.PLACEHOLDER_TO_ITEM)
                }
                val afterNew = newItemsEnd - rangeEnd
                if (afterNew > 0) {
                    result.onChanged(rangeEnd, afterNew, PlaceholderMoveType.PLACEHOLDER_TO_ITEM)
                }

                // The size difference is applied at the old list's end, as an insert when growing
                // or a removal of the last items when shrinking.
                val sizeDiff = newList.size - oldList.size
                if (sizeDiff > 0) {
                    result.onInserted(oldList.size, sizeDiff)
                } else if (sizeDiff < 0) {
                    result.onRemoved(oldList.size + sizeDiff, -sizeDiff)
                }
            }
            // Map the last accessed position into the new list, searching outward from it
            run {
                if (diff.detectMoves) {
                    val relative = maxDepth - oldList.firstIndex
                    if (relative >= 0 && relative < oldList.lastIndex) {
                        for (step in 0..29) {
                            // Offsets run 0, 0, +1, -1, +2, -2 up to +14 and -14, so the nearest
                            // old position that survives into the new list is used.
                            val candidate = step / 2 * (if (step % 2 == 1) -1 else 1) + relative
                            if (candidate >= 0 && candidate < oldList.lastIndex) {
                                val mapped = diff.diff.convertOldPositionToNew(candidate)
                                if (mapped != -1) {
                                    return@run newList.firstIndex + mapped
                                }
                            }
                        }
                    }
                }
                // Fallback when moves are not detected or no nearby position maps: maxDepth
                // clamped to 0..newList.size - 1, never an empty range here since empty lists
                // returned earlier.
                maxDepth.coerceIn(0 until newList.size)
            }
        }
    }
}
