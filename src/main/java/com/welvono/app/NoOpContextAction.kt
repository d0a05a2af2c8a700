/*
 * Context action that ignores its context and always returns an empty list.
 */
package com.welvono.app

import android.content.Context

object NoOpContextAction : (Context) -> List<Any> {
    override fun invoke(context: Context): List<Any> = emptyList()
}
