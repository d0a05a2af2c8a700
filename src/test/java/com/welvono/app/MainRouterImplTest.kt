/*
 * Checks that MainRouterImpl sends auth screens to whichever navigation router has a container
 * attached, using real fragment managers from a Robolectric activity.
 */
package com.welvono.app

import androidx.fragment.app.FragmentActivity
import com.welvono.features.auth.presentation.code.AuthCodeFragment
import com.welvono.features.auth.presentation.login.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The auth flow's screens go to the auth dialog's container while it is open, else to the main one. */
@RunWith(RobolectricTestRunner::class)
class MainRouterImplTest {
    @Test
    fun authScreensOpenInTheActiveContainer() {
        // Both navigation managers share this activity's fragment manager and tell their
        // containers apart only by id: 1 for main and 2 for the dialog.
        val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        val mainRouter = MainNavigationRouter()
        val dialogRouter = DialogNavigationRouter()
        val main = MainNavigationFragmentManager().apply { fragmentManager = fm; containerId = 1 }
        val dialog = DialogNavigationFragmentManager().apply { fragmentManager = fm; containerId = 2 }
        mainRouter.attach(main)
        val auth = MainRouterImpl(mainRouter, dialogRouter)

        // With only the main router attached, the code screen opens there, carrying the phone
        // number as its phoneNumber argument.
        auth.onError("+79990001122")
        assertTrue(main.current is AuthCodeFragment)
        assertEquals("+79990001122", main.current!!.requireArguments().getString("phoneNumber"))

        dialogRouter.attach(dialog)
        // Once the dialog router is attached, onStop must open the login screen in the dialog with
        // wasLogout stored as false (the getBoolean default of true would fail the check), while
        // main keeps the code screen.
        auth.onStop()
        assertTrue(dialog.current is LoginFragment)
        assertEquals(false, dialog.current!!.requireArguments().getBoolean("wasLogout", true))
        assertTrue(main.current is AuthCodeFragment)
    }
}
