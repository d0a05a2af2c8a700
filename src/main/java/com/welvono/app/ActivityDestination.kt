package com.welvono.app

object ActivityDestination : () -> TabScreen {
    /**
     * Each call builds a new TabScreen(0); the object holds no state.
     */
    override fun invoke() = TabScreen(0)
}
