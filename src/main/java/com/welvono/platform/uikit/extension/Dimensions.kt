package com.welvono.platform.uikit.extension

import android.content.Context
import android.util.TypedValue

/** This many density-independent pixels in whole pixels of the context's display. */
fun Int.dp(context: Context): Int = toFloat().dp(context).toInt()

/** This many density-independent pixels in pixels of the context's display. */
fun Float.dp(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)

/** value density-independent pixels in whole pixels of the context's display. */
@JvmName("dpOf")
fun dp(value: Int, context: Context): Int = value.dp(context)

/** value density-independent pixels in pixels of the context's display. */
@JvmName("dpOf")
fun dp(value: Float, context: Context): Float = value.dp(context)
