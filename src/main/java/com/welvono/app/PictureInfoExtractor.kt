/*
 * Decodes a bitmap from a content uri on the IO dispatcher and throws when nothing can be decoded.
 */
package com.welvono.app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Decodes a picture from its uri.
 */
class PictureInfoExtractor(private val context: Context) : InfoExtractor<Bitmap> {
    override suspend fun extract(uri: Uri, headers: Map<String, String>): Bitmap = withContext(Dispatchers.IO) {
        // The input stream is closed after decoding. A null stream or undecodable data both make
        // decodeStream return null, and the elvis then throws IllegalArgumentException naming the
        // uri path.
        context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("Picture couldn't be decoded, path = ${uri.path}")
    }
}
