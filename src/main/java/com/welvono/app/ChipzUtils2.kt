package com.welvono.app

import android.content.Context

class ChipzUtils2 {
    companion object {
        /** Starting a thread is denied in the beta build (its package ends with ".beta"). */
        @JvmStatic
        fun allowStartingThreadCreation(context: Context): Boolean = !context.packageName.endsWith(".beta")
    }
}
