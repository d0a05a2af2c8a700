package com.welvono.modules.bottomsheet.core.ui

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welvono.platform.uikit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 4: a fragment sheet of the bottom-sheet base slides open, and back closes and removes it. */
@RunWith(RobolectricTestRunner::class)
class BottomSheetBaseTest {

    @Test
    fun sheetOpensAndBackDismissesIt() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_ESN_Chipz)
        val activity = controller.setup().get()
        val sheet = TestBottomSheetFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()

        assertTrue(sheet.contentBinding.root.childCount > 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.behavior.state)

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        activity.supportFragmentManager.executePendingTransactions()
        assertFalse(sheet.isAdded)
    }
}
