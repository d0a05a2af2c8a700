/*
 * Refreshes the owning fragment's toolbar on each navigation destination change. It passes the
 * fixed menu id from config and the new destination; the arguments bundle is not used.
 */
package com.welvono.app

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class ToolbarNavListener(
    private val owner: ToolbarFragment,
    private val toolbarAdapter: ToolbarBindingHolder,
    private val config: ToolbarFragment.ToolbarConfig
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        owner.updateToolbar(toolbarAdapter, config.menuId, destination)
    }
}
