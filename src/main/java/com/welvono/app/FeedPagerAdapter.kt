/*
 * Supplies ViewPager2 pages and tab titles for the feed, building one fragment for each position
 * in tabs. Each bind marks its position in pageSelectedMap. Once every position has been bound,
 * onInitCompleted runs a single time, and the initialized flag keeps it from running again.
 */
package com.welvono.app

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.welvono.features.feed.presentation.ui.MainNewFeedFragment
import com.welvono.features.feed.presentation.ui.MainRecommendFeedFragment
import com.welvono.features.feed.presentation.ui.MainTopicalFragment
import com.welvono.platform.strings.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class FeedPagerAdapter(
    parentFragment: Fragment,
    private val arguments: Bundle?,
    private val onInitCompleted: Function0<Unit>
) :
    FragmentStateAdapter(parentFragment), TabLayoutMediator.TabConfigurationStrategy {

    /**
     * The order of this list sets the page positions; with only TOPICAL and RECOMMEND listed, the
     * NEW branches below are not reached.
     */
    val tabs = arrayListOf(
        FeedTab.TOPICAL,
        FeedTab.RECOMMEND
    )

    /**
     * Keys are the positions 0 until tabs.size, all set to false in init, so the all-check waits
     * until every page has been bound.
     */
    val pageSelectedMap: MutableMap<Int, Boolean> = mutableMapOf()

    private var initialized = false

    init {
        for (i in tabs.indices) {
            pageSelectedMap[i] = false
        }
    }

    override fun createFragment(position: Int): Fragment =
        when (tabs[position]) {
            FeedTab.RECOMMEND -> {
                MainRecommendFeedFragment().apply {
                    // Only the recommend fragment receives the adapter's bundle; the other
                    // fragments are built without arguments.
                    this.arguments = this@FeedPagerAdapter.arguments
                }
            }
            FeedTab.NEW -> MainNewFeedFragment()
            FeedTab.TOPICAL -> MainTopicalFragment()
        }

    override fun getItemCount(): Int = tabs.size

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        pageSelectedMap[position] = true
        // Example: with two tabs, binding position 0 gives {0=true, 1=false}; binding 1 then makes
        // every value true, so the callback fires, and later binds skip this block.
        if (!initialized) {
            if (pageSelectedMap.values.all { it }) {
                initialized = true
                onInitCompleted.invoke()
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(
            when (tabs[position]) {
                FeedTab.RECOMMEND -> R.string.feed_recommend
                FeedTab.NEW -> R.string.feed_new
                else -> return
            }
        )
    }
}
