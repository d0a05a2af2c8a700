package com.welvono.app

/**
 * Sends navigation commands to the fragment manager attached to it. While none is attached (the
 * activity is paused or not created yet) commands wait and run on the next [attach].
 */
open class Router {
    var attachedManager: MainNavigationFragmentManager? = null
    private val pending = ArrayList<ChipzTag>()

    val navigator: MainNavigationFragmentManager? get() = attachedManager

    fun attach(manager: MainNavigationFragmentManager) {
        attachedManager = manager
        val waiting = pending.toList()
        pending.clear()
        waiting.forEach(manager::apply)
    }

    fun navigate(command: ChipzTag) {
        attachedManager?.apply(command) ?: pending.add(command)
    }

    fun navigateTo(command: ChipzTag) = navigate(command)

    fun exit() = navigate(BackCommand(false))

    /** Pops the top screen at once; null while no fragment manager is attached. */
    fun pop(): Boolean? = attachedManager?.pop()
}
