package com.welvono.app

object SearchDestination : () -> TabScreen {
    /**
     * Each call builds a new TabScreen(5); the object holds no state.
     */
    override fun invoke() = TabScreen(5)
}
