package com.welvono.app

import androidx.navigation.NavGraph

import androidx.navigation.NavDestination

object ItemUnwrapper : (NavDestination) -> NavDestination? {
    /**
     * Returns null for anything other than a NavGraph. Otherwise it looks up that graph's
     * startId node.
     */
    override fun invoke(it: NavDestination): NavDestination? =
        if (it is NavGraph) it.findNode(it.startDestinationId, true) else null
}
