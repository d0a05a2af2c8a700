package com.welvono.app

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** The views of fragment_main_redesign: the tabs over the pager of the feeds. */
class FragmentMainRedesignBinding(val root: ConstraintLayout, val mainTabs: TabLayout, val mainViewPager: ViewPager2)
