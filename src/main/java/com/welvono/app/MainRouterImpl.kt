/*
 * Turns auth flow callbacks into navigation commands. Each command goes to the dialog router while
 * it has an attached manager, and to the main router otherwise.
 */
package com.welvono.app

class MainRouterImpl(
    private val mainNavigationRouter: MainNavigationRouter,
    private val dialogNavigationRouter: DialogNavigationRouter
) : AuthNavigator {

    /**
     * The router is chosen again on every call, so attaching or detaching a dialog manager changes
     * where the next command goes.
     */
    private fun getActiveRouter() = if (dialogNavigationRouter.attachedManager == null)
            mainNavigationRouter
        else
            dialogNavigationRouter



    override fun onStart() {
        getActiveRouter().exit()
    }

    override fun onStop() {
        getActiveRouter().navigateTo(ScreenWrapper(ProgressScreen()))
    }

    override fun onCancel() {
        getActiveRouter().navigateTo(DialogCommand(false))
    }

    override fun onError(phone: String) {
        getActiveRouter().navigateTo(ScreenWrapper(AuthCodeScreenFactory(phone)))
    }

    override fun onComplete() {
        getActiveRouter().navigateTo(ScreenWrapper(AuthScreenProvider()))
    }
}
