/*
 * Runs a TabNavigator over the activity's real fragment manager and judges each step by the tag of
 * the fragment in the container. A tab's pushed screen must outlive a switch to another tab, and
 * reselecting that tab must not call its root factory again.
 */
package com.welvono.app

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The main tabs: each tab keeps its own back stack while another tab shows, and back pops within it. */
@RunWith(RobolectricTestRunner::class)
class TabNavigatorTest {
    class Page : Fragment()

    /**
     * Each call makes a factory whose key is the given name and which builds a blank Page; the
     * assertions expect that key back as the shown fragment's tag.
     */
    private fun screen(name: String) = object : FragmentFactory {
        override fun getKey() = name
        override fun createFragment(): Fragment = Page()
    }

    @Test
    fun switchingTabsKeepsEachTabsScreens() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val fm = activity.supportFragmentManager
        val tabs = TabNavigator()
        tabs.attach(FragmentBackStack().apply { fragmentManager = fm; containerId = container.id })
        // Pending transactions are run first, so the tag read is that of the fragment the latest
        // call committed, not the one before it.
        fun shown(): String? = fm.run { executePendingTransactions(); findFragmentById(container.id)?.tag }

        tabs.selectTab(Tab.FEED, null) { screen("feed") }
        tabs.navigate(ScreenWrapper(screen("thread")))
        assertEquals("thread", shown())

        tabs.selectTab(Tab.SEARCH, null) { screen("search") }
        assertEquals("search", shown())

        var feedCreatedAgain = false
        // The flag records whether this root factory runs; it must stay false because the feed
        // tab's stack, with the thread on top, already exists.
        tabs.selectTab(Tab.FEED, null) { feedCreatedAgain = true; screen("feed") }
        assertEquals("thread", shown())
        assertFalse(feedCreatedAgain)

        // pop answers true when it removed a screen; here it takes the thread off the feed tab and
        // leaves its root.
        assertEquals(true, tabs.pop())
        assertEquals("feed", shown())
    }
}
