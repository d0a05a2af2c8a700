package com.welvono.app

import androidx.fragment.app.Fragment

/**
 * Where a fragment sits: a feed inside another screen (a tab's page) is embedded.
 */
object FragmentExtensions {
    @JvmStatic
    fun isEmbedded(fragment: Fragment): Boolean = fragment.parentFragment != null
}

/** True when this fragment is a page of another fragment. */
fun Fragment.isNestedInTargetFragment(): Boolean = FragmentExtensions.isEmbedded(this)
