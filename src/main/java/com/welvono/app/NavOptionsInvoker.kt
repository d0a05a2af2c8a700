/*
 * Sets navigation options. ResetAnimationValues is always applied. When the current destination's
 * parent lies outside the target graph's hierarchy, the back stack is popped to the root graph's
 * start destination.
 */
package com.welvono.app

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

/**
 * When there is no current destination, its parent is null and matches nothing, so the pop still
 * happens.
 */
class NavOptionsInvoker(private val navGraph: NavDestination, private val navController: NavController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.anim(ResetAnimationValues)

        // Leaving the current graph: pop back to the start destination of the root graph
        if (navGraph is NavGraph && navGraph.hierarchy.none { it == navController.currentDestination?.parent }) {
            navOptions.popUpTo(navController.graph.findStartDestination().id) {
                // Also removes the start destination itself, leaving nothing of the old graph on
                // the back stack.
                inclusive = true
            }
        }
    }
}
