package com.welvono.app

import com.welvono.chipz.ui.createpost.CreatePostBottomSheet
import com.welvono.chipz.ui.tab.TabsFragment
import com.welvono.chipz.ui.web.WebViewFragment

/** The scoped component of the web view screen, the tab screen and the create-post sheet ([UiComponent]). */
interface WebViewFragmentComponent : PreviewEngine {
    fun inject(fragment: WebViewFragment)

    fun inject(sheet: CreatePostBottomSheet)

    fun inject(fragment: TabsFragment)
}
