package com.welvono.app

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Told when a child fragment is detached (FragmentDetachListener).
 */
interface OnFragmentDetachedListener {
    fun onFragmentDetached(fm: FragmentManager, childFragment: Fragment)
}
