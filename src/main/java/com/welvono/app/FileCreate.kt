package com.welvono.app

import android.content.Context
import android.net.Uri

/**
 * Makes the file that the editor writes its output to.
 */
interface FileCreate {
    fun create(context: Context, name: String, suffix: String): Uri
}
