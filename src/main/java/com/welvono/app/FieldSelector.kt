/*
 * Maps a navigation destination to its parent graph, or null when it has none.
 */
package com.welvono.app

import androidx.navigation.NavDestination

object FieldSelector : Function1<NavDestination, Any?> {
  public override fun invoke(violation: NavDestination): Any? = violation.parent
}
