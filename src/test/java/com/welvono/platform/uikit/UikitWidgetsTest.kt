package com.welvono.platform.uikit

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welvono.platform.uikit.tooltip.Tooltip
import com.welvono.platform.uikit.tooltip.TooltipsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Job 1: the uikit widgets draw their data and react, in an activity with the app theme. */
@RunWith(RobolectricTestRunner::class)
class UikitWidgetsTest {

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_ESN_Chipz)
        return controller.setup().get()
    }

    @Test
    fun widgetsShowTheirDataAndReact() {
        val activity = activity()
        val root = FrameLayout(activity).also { activity.setContentView(it) }

        val petals = PetalSelector(activity)
        root.addView(petals)
        petals.setData(PetalSelector.UiModel(listOf(
            PetalSelectorItem.UiModelItem(1, "Style", isSelected = true),
            PetalSelectorItem.UiModelItem(2, "Beauty", isSelected = false),
        )))
        var picked: Pair<Long, Boolean>? = null
        petals.setOnItemSelectChangedListener { item, selected -> picked = item.id to selected }
        val second = petals.findViewById<View>(R.id.petalSelectorItem2)
        assertEquals("Beauty", second.findViewById<TextView>(R.id.petalSelectorItemTextView).text.toString())
        assertEquals(View.INVISIBLE, petals.findViewById<View>(R.id.petalSelectorItem3).visibility)
        second.findViewById<View>(R.id.petalSelectorItemImageView).let { (it.parent as View).performClick() }
        assertEquals(2L to true, picked)

        val counter = SocialCounter(activity)
        counter.setCounter(1500)
        assertEquals("1.5 K", counter.text.toString())

        val subscribe = NewSubscribeButton(activity)
        assertEquals("Subscribe", subscribe.text.toString())
        subscribe.isChecked = true
        assertEquals("Following", subscribe.text.toString())
    }

    @Test
    fun tooltipShowsBesideItsAnchorAndDismisses() {
        val activity = activity()
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        val anchor = View(activity).apply { id = View.generateViewId() }
        root.addView(anchor, 100, 40)
        var dismissed: Int? = null
        val manager = TooltipsManager(object : TooltipsManager.TipListener {
            override fun onTipClick(view: View) = Unit
            override fun onTipDismissed(view: View, anchorId: Int, fromOutsideClick: Boolean) {
                dismissed = anchorId
            }
        })
        val tip = manager.create(Tooltip.Builder(activity, anchor, root, "Saved to bookmarks", 1).setAlign(0)) as TextView
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Saved to bookmarks", tip.text.toString())
        assertTrue(tip.parent === root && tip.background != null)
        assertNull(manager.create(Tooltip.Builder(activity, anchor, root, "again", 1)))
        assertTrue(manager.findAndDismiss(anchor))
        assertEquals(anchor.id, dismissed)
        assertFalse(tip.parent === root)
    }
}
