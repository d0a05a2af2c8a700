/*
 * Turns taps and long presses on a RecyclerView into selection changes. It finds the item under
 * the event through the events holder, then selects, deselects or extends a range on the base
 * class's tracker. Runnables fire around long presses: one before any change, one after the
 * selection changes, and one when a multi-select range becomes active.
 */
package com.welvono.app

import androidx.test.internal.util.Checks
import androidx.recyclerview.widget.RecyclerView.ItemAnimator
import android.view.MotionEvent

/**
 * Gesture event handler for class handling RecylerView events.
 *
 */
class SelectionGestureListener<K> constructor(
  selectionTracker: SelectionTracker<K>,
  layoutManagerHolder: LayoutManagerHolder,
  eventsHolder: ViewHolderFactory<K>,
  keyProvider: SelectionRules.RecyclerBuilderState<K>,
  eventListener: RunnableTask,
  eligibleSelection: ItemAnimator,
  hostCallbacks: ItemDecorator,
  extras: ObjectHolder,
  updateListener: RecyclerSetupCallback,
  completionCallback: RunnableTask,
) :
  BaseGestureListener<K>(
    selectionTracker,
    layoutManagerHolder,
    extras
  ) {
  private val mEvents: ViewHolderFactory<K>
  private val mKeyProvider: SelectionRules.RecyclerBuilderState<K>
  private val mOnItemActivatedListener: ItemAnimator
  private val mOnSelectionStartedListener: Runnable
  private val mUpdateListener: Runnable
  private val mOnPreLongPress: Runnable

  init {
    Checks.checkArgument(eventsHolder != null)
    Checks.checkArgument(keyProvider != null)
    Checks.checkArgument(hostCallbacks != null)
    Checks.checkArgument(eligibleSelection != null)

    mEvents = eventsHolder
    mKeyProvider = keyProvider
    mUpdateListener = updateListener
    mOnSelectionStartedListener = eventListener
    mOnPreLongPress = completionCallback
    mOnItemActivatedListener = eligibleSelection
  }

  override fun onDoubleTapEvent(e: MotionEvent): Boolean {
    // Only the up event of the second tap acts, and it is handled exactly like a single tap.
    return e.actionMasked == MotionEvent.ACTION_UP && onSingleTapUp(e)
  }

  override fun onLongPress(e: MotionEvent) {
    // A long press that is not over an item, or whose item details are null, does nothing and runs
    // no listener.
    if (!mEvents.isOverItem(e)) {
      return
    }

    val itemDetails = mEvents.getItemDetails(e) ?: return

    mOnPreLongPress.run()

    // When the selection is extended, the range grows to this item and only the update listener
    // runs. The started listener is skipped.
    if (shouldExtendSelection(e)) {
      extendSelection(itemDetails as ViewHolderFactory.ItemDetails<K>)
      mUpdateListener.run()
    } else {
      if (mTracker.isSelected(itemDetails.getSelectionKey() as K)) {
        // Already selected: the listener is only referenced, nothing changes.
        mOnItemActivatedListener.javaClass
      } else {
        mKeyProvider.canSetState()
        selectItem(itemDetails)
        // The started listener fires only when multiple selection is allowed and the tracker
        // reports an active range after the select.
        if (mKeyProvider.canSelectMultiple() && mTracker.isRangeActive()) {
          mOnSelectionStartedListener.run()
        }
        mUpdateListener.run()
      }
    }
  }

  override fun onSingleTapUp(e: MotionEvent): Boolean {
    // A tap away from any item, or on an item without a key, clears the whole selection and
    // returns the tracker's result.
    val details = mEvents.getItemDetails(e) ?: return mTracker.clearSelection()
    if (details.getSelectionKey() == null) {
      return mTracker.clearSelection()
    }

    // When a selection exists, taps extend it or toggle the item. With no selection, the tapped
    // item becomes selected. Both paths report the tap as handled.
    if (mTracker.hasSelection()) {
      if (shouldExtendSelection(e)) {
         extendSelection(details as ViewHolderFactory.ItemDetails<K>)
      } else if (mTracker.isSelected(details.getSelectionKey() as K)) {
         mTracker.deselect(details.getSelectionKey() as K)
      } else {
         selectItem(details)
      }
      return true
    } else {
         selectItem(details)
      return true
    }
  }
}
