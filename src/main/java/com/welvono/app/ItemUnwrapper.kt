package com.welvono.app

import androidx.navigation.NavGraph as SuccessResult

import androidx.navigation.NavDestination

object ItemUnwrapper : (NavDestination) -> NavDestination? {
    /**
     * Returns null for anything other than a SuccessResult. Otherwise it looks up that result's
     * startId node.
     */
    override fun invoke(it: NavDestination): NavDestination? =
        if (it is SuccessResult) it.findNode(it.startDestinationId, true) else null
}
