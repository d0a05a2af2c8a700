/*
 * When logout is true, emits false to the force-logout flow and then opens the auth screen. Any
 * Exception thrown is logged, tagged with the observer's class name, and is not rethrown.
 */
package com.welvono.app

import com.welvono.chipz.ui.MainActivityLifecycleObserver

class LogoutObserverContinuation(private val observer: MainActivityLifecycleObserver) {
    suspend operator fun invoke(logout: Boolean) {
        try {
            if (logout) {
                observer.appForceLogoutUseCase.flow.emit(false)
                observer.mainNavigator.openAuthScreen(true, null, null, null, null)
            }
        } catch (e: Exception) {
            Logger.tagAll(observer::class.java.simpleName)
            Logger.e(e)
        }
    }
}
