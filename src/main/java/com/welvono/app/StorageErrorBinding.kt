/*
 * Holds the storage error sheet's root layout and its close and settings views.
 */
package com.welvono.app

import android.view.View
import android.widget.LinearLayout

/** The views of storage_error_bottom_sheet. */
class StorageErrorBinding(
    private val rootView: LinearLayout,
    val closeBtn: View,
    val settingsBtn: View
) : BindingRoot {
    override fun getRoot(): View = rootView
}
