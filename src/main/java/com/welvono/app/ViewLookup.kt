package com.welvono.app

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds the view with an id in a view and its descendants, for the bindings. */
object ViewLookup {

    @JvmStatic
    fun findViewByIdRecursive(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChild(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findView(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
}
