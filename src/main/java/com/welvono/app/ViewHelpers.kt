package com.welvono.app

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBindings

/**
 * View lookups used by the hand-written bindings.
 */
object ViewHelpers {

    @JvmStatic
    fun findChildViewById(@IdRes id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun getDrawableCompat(context: Context, @DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}
