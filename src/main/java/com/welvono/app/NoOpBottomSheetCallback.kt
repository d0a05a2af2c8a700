/*
 * Bottom sheet callback that ignores slide and state changes, for use where a callback object is
 * required.
 */
package com.welvono.app

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class NoOpBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {

  override fun onSlide(bottomSheet: View, slideOffset: Float) {
    // noop
  }

  override fun onStateChanged(bottomSheet: View, newState: Int) {
    // noop
  }
}
