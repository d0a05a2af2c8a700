package com.welvono.app

import com.welvono.app.ScreenFragmentFactory as TabScreen

object ActivityDestination : () -> TabScreen {
    /**
     * Each call builds a new TabScreen(0); the object holds no state.
     */
    override fun invoke() = TabScreen(0)
}
