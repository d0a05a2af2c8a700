package com.welvono.app

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The binding of a paged item (PagingViewHolder): only its root is read.
 */
class ItemBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
