/*
 * Returns a view's parent when that parent is a View, otherwise null.
 */
package com.welvono.app

import android.view.View

object ViewParentExtractor: (View) -> View? {
    override fun invoke(view: View): View? {
        return view.parent as? View
    }
}
