package com.welvono.platform.xcore

import android.util.Size
import java.io.Closeable

inline fun <T1, T2, R> bothNotNull(value1: T1?, value2: T2?, block: (T1, T2) -> R?): R? =
  if (value1 != null && value2 != null) block(value1, value2) else null

inline fun <T : Any> make(value: T, block: T.() -> Unit) = block(value)

/**
 * Runs the block only when true and returns the receiver unchanged.
 */
inline fun Boolean.alsoIfTrue(block: () -> Unit): Boolean = if (this) block.invoke().let { this } else this

// Runs the block when false and returns the negated value
inline fun Boolean.alsoIfFalse(block: () -> Unit): Boolean = if (this) !this else block.invoke().let { !this }

/**
 * A null receiver does nothing. Anything thrown by close, including errors, is swallowed.
 */
fun Closeable?.safeClose() {
  if (this == null) return
  try {
    this.close()
  } catch (ex: Throwable) {
  }
}

fun AutoCloseable?.safeClose() {
  if (this == null) return
  try {
    this.close()
  } catch (ex: Throwable) {
  }
}

/**
 * Odd values step down by one, e.g. 7 gives 6 and -3 gives -4.
 */
fun Int.toEven(): Int = if (this and 1 == 1) this - 1 else this

fun Size.toEven(): Size {
  val evenWidth = width.toEven()
  val evenHeight = height.toEven()
  // Returns the same instance when both sides are already even.
  return if (evenWidth != width || evenHeight != height) Size(evenWidth, evenHeight) else this
}

/**
 * No synchronization, so it is meant only for access from a single thread.
 */
fun <T> unsafeLazy(initializer: () -> T) = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * In the layout editor only, gives a view without a content description its class name as one, so
 * the editor's accessibility check passes; at run time it does nothing.
 */
fun android.view.View.fakeContentDescriptionInEditMode() {
    if (isInEditMode && contentDescription == null) contentDescription = javaClass.simpleName
}

/** Takes the focus away from this view and hides the soft keyboard it may have opened. */
fun android.view.View.unFocus() {
    clearFocus()
    (context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}
