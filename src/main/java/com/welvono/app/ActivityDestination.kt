package com.welvono.app

object ActivityDestination : () -> ScreenFragmentFactory {
    /**
     * Each call builds a new ScreenFragmentFactory(0); the object holds no state.
     */
    override fun invoke() = ScreenFragmentFactory(0)
}
