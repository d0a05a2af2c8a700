package com.welvono.app

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources

/** View helpers of the bottom sheets: the view lookup of [ViewLookup] and a drawable by id. */
object ViewUtils {

    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewLookup.findChildViewById(id, rootView)

    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}
