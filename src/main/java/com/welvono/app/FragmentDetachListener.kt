/*
 * When a detached child fragment's tag is still in the owner's tag set, the tag is removed and the
 * owner's observer is added to that fragment's lifecycle, so each stored tag triggers this only
 * once.
 */
package com.welvono.app

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentDetachListener(val owner: DetachOwner): OnFragmentDetachedListener {

    override fun onFragmentDetached(fm: FragmentManager, childFragment: Fragment) {
        val tag = owner.tags

        if (tag.remove(childFragment.tag)) {
            childFragment.lifecycle.addObserver(owner.observer)
        }
    }
}
