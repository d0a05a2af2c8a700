/*
 * Wraps a window's callback so that a touch landing outside the focused view clears focus and
 * hides the keyboard. The touch is then dispatched as usual.
 */
package com.welvono.platform.xcore

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.Window
import androidx.appcompat.view.WindowCallbackWrapper

@SuppressLint("RestrictedApi")
fun Window.touches() {
  callback = object : WindowCallbackWrapper(callback) {
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
      currentFocus?.apply {
        // left, top, right, bottom of the focused view on screen
        val location = intArrayOf(0, 0, 0, 0)
        getLocationOnScreen(location)
        location[2] = location[0] + width
        location[3] = location[1] + height
        // Raw screen coordinates are compared with the focused view's screen bounds, with the
        // right and bottom edges exclusive.
        val isInside = location[0] < location[2] &&
          location[1] < location[3] &&
          event.rawX >= location[0] &&
          event.rawX < location[2] &&
          event.rawY >= location[1] &&
          event.rawY < location[3]
        if (!isInside) {
          unFocus()
        }
      }
      return super.dispatchTouchEvent(event)
    }
  }
}
