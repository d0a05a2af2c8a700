package com.welvono.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper

/**
 * Inflates [resId] under this container (not attached) with the style [themeId] as its theme, and
 * hands the view and the style to [factory], which builds the holder.
 */
fun <T> ViewGroup.inflateBindingFromContainer(resId: Int, themeId: Int, factory: (View, Int) -> T): T =
    factory(LayoutInflater.from(ContextThemeWrapper(context, themeId)).inflate(resId, this, false), themeId)
