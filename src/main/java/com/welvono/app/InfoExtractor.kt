package com.welvono.app

import android.net.Uri

/**
 * Reads what the editor needs to know about a media file (its size, length, frames) from its uri.
 */
interface InfoExtractor<T> {
    suspend fun extract(uri: Uri, headers: Map<String, String>): T
}
