/*
 * Emits the result of transform applied to the first two values.
 */
package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector

public suspend fun FlowCollector<Any?>.emitCombined(
  vararg values: Any?,
  transform: suspend (Any?, Any?) -> Any?,
): Unit {
  // Fewer than two values makes the indexing throw, and any values past the second are ignored.
  emit(transform(values[0], values[1]))
}
