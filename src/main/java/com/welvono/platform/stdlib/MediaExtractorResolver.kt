/*
 * Opens a URI with MediaExtractor, sending MediaDefaults.HEADERS, and hands it to a caller action.
 * The extractor is released even when setDataSource or the action throws.
 */
package com.welvono.platform.stdlib

import android.content.Context
import android.media.MediaExtractor
import android.net.Uri
import com.welvono.app.MediaDefaults
import java.io.IOException

class MediaExtractorResolver(private val context: Context) {

    @Throws(IOException::class)
    fun getParams(uri: Uri, action: (MediaExtractor) -> Unit) {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(context, uri, MediaDefaults.HEADERS)
            action(extractor)
        } finally {
            extractor.release()
        }
    }
}
