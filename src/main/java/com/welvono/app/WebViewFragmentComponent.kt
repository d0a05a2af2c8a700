package com.welvono.app

import com.welvono.chipz.ui.web.WebViewFragment

/** The scoped component of the web view screen (and of the tab screen, built by [UiComponent]). */
interface WebViewFragmentComponent : PreviewEngine {
    fun inject(fragment: WebViewFragment)
}
