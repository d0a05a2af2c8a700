package com.welvono.chipz.ui.splash

// Work done by the coroutine that SplashViewModel.handleAction launches
suspend fun SplashViewModel.handleSplashAction(action: SplashViewModel.Action) {
    // Only these two actions do work here; every other action is ignored.
    when (action) {
        is SplashViewModel.InitArguments ->
            arguments = action.args
        is SplashViewModel.CompleteInitialization ->
            completeInitialization(action.appComponent)
        else -> Unit
    }
}
