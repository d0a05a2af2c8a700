/*
 * Creates a new WebViewFragment on each call and passes the url in its arguments under the key
 * "url".
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.chipz.ui.web.WebViewFragment

class WebViewFragmentProvider(private val url: String) : FragmentFactory {
    override fun createFragment(): Fragment = WebViewFragment().apply {
        arguments = bundleOf("url" to url)
    }
}
