/*
 * After two seconds, clears the navigation state's initialized flag unless the given scope was
 * cancelled meanwhile.
 */
package com.welvono.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun BackPressResetCoroutine(
  appendableItemFactory: NavigationState,
  coroutineScope: CoroutineScope
) {
  delay(2000L)
  if (coroutineScope.isActive) {
    appendableItemFactory.initialized = false
  }
}
