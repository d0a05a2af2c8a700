package com.welvono.app

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResSmokeTest {
    @Test
    fun resources() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Chipz", app.getString(R.string.app_name))
        app.resources.getAnimation(R.anim.abc_fade_in).close()
        val a = app.obtainStyledAttributes(com.welvono.platform.uikit.R.style.Theme_ESN_Chipz, intArrayOf(R.attr.colorPrimary))
        println("colorPrimary=" + Integer.toHexString(a.getColor(0, 0)))
        a.recycle()
    }
}
