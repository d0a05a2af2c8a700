/*
 * Keeps a navigator's back stack and visible entries as state flows that callers observe through
 * read-only views, while subclasses build entries through createEntry. Adding and popping run
 * under one fair lock, so waiting writers apply their list copies in arrival order.
 */
package com.welvono.app

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/** Общая заготовка под Navigator с backStack/visibleEntries. */
abstract class BackStackNavigator {

  var initialized = false

  private val stateLock = ReentrantLock(true)
  private val backStack = MutableStateFlow<List<NavBackStackEntry>>(emptyList())
  private val visibleEntries = MutableStateFlow<Set<NavBackStackEntry>>(emptySet())

  val backStackList = backStack.asStateFlow()
  val visibleList = visibleEntries.asStateFlow()

  abstract fun createEntry(destination: NavDestination, args: Bundle?): NavBackStackEntry

  /** Заменяет последнюю запись стека на переданную. */
  fun replaceLastEntry(backStackEntry: NavBackStackEntry) {
    // Throws NoSuchElementException on an empty stack; otherwise drops the last entry and appends
    // the new one, so [A, B] with C becomes [A, C].
    backStack.value = backStack.value - backStack.value.last() + backStackEntry
  }

  /** Оставляет в стеке только записи, лежащие до [popUpTo]. */
  open fun popBackStackLocal(popUpTo: NavBackStackEntry, saveState: Boolean) {
    stateLock.withLock {
      // Keeps entries up to the first one equal to popUpTo: [A, B, C] popped to B leaves [A]. If
      // popUpTo is absent, the whole stack stays.
      backStack.value = backStack.value.asSequence().takeWhile { it != popUpTo }.toList()
    }
  }

  open fun addEntry(backStackEntry: NavBackStackEntry) {
    stateLock.withLock {
      backStack.value = backStack.value + backStackEntry
    }
  }

}
