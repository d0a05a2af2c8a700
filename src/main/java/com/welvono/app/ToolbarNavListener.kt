package com.welvono.app

class ToolbarNavListener(
    private val owner: ToolbarFragment,
    private val toolbarAdapter: ToolbarAdapter,
    private val config: ToolbarFragment.ToolbarConfig
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
    ) {
        // Every destination change updates the toolbar with the adapter and menu id captured when
        // this listener was built.
        owner.updateToolbar(toolbarAdapter, config.menuId, destination)
    }
}
