/*
 * Builds a GifInfo for a URI. For http and https URIs, gifDecoder.decoder decodes the URI's string
 * form. Any other scheme gets a single placeholder frame. The reported size is taken from a first
 * frame, so a placeholder result is always 100 by 100.
 */
package com.welvono.app

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

class GifInfoExtractor(
    private val context: Context,
    private val gifDecoder: GifDecoder,
) : InfoExtractor<GifInfo> {

    override suspend fun extract(uri: Uri, headers: Map<String, String>): GifInfo {
        val gif = when (uri.scheme) {
            "http", "https" -> {
                val uriStr = uri.toString()
                // A null decode result becomes one placeholder frame with frameDuration 250.
                val decode = gifDecoder.decoder.decode(uriStr) ?: DecodedGif(
                    frames = listOf(createPlaceholderBitmap()),
                    frameDuration = 250,
                )
                // An empty frame list still yields a size, taken from a fresh placeholder, while
                // decodedGif keeps its empty frames.
                val firstBitmap = decode.frames.firstOrNull() ?: createPlaceholderBitmap()

                GifInfo(
                    size = Size(firstBitmap.width, firstBitmap.height),
                    decodedGif = decode
                )
            }
            else -> {
                val stubBitmap = createPlaceholderBitmap()

                GifInfo(
                    size = Size(stubBitmap.width, stubBitmap.height),
                    decodedGif = DecodedGif(
                        frames = listOf(createPlaceholderBitmap()),
                        frameDuration = 250,
                    )
                )
            }
        }

        return gif
    }

    private fun createPlaceholderBitmap() : Bitmap {
        // Each call renders the drawable into a new 100 by 100 bitmap. The !! throws
        // NullPointerException if getDrawable returns null.
        return ContextCompat
            .getDrawable(context, R.drawable.stub_bitmap)
            ?.toBitmap(width = 100, height = 100)!!
    }
}
