package com.welvono.app

object SearchDestination : () -> ScreenFragmentFactory {
    /**
     * Each call builds a new ScreenFragmentFactory(5), the search screen; the object holds no
     * state.
     */
    override fun invoke() = ScreenFragmentFactory(5)
}
