/*
 * Wraps one Android Context, exposed read-only through context.
 */
package com.welvono.app

import android.content.Context

class ContextHolder2(
    val context: Context,
)
