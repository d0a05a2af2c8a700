/*
 * Pairs a Context with an optional pending Glide request, initially null.
 */
package com.welvono.app

import android.content.Context
import com.bumptech.glide.request.FutureTarget

public class ContextHolder(

    val context: Context
) {
    var pendingTask: FutureTarget<*>? = null
}
