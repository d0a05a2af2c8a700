/*
 * Loads a GIF through Glide and decodes all of its frames into bitmaps, returned with a single
 * frame delay. The load starts from the holder's context and is stored as the holder's pending
 * task before it is awaited. Its bytes are then parsed and decoded frame by frame using the
 * holder's Glide pools.
 */
package com.welvono.app

import android.graphics.Bitmap
import android.net.Uri

import com.bumptech.glide.Glide
import com.bumptech.glide.gifdecoder.GifHeaderParser
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.resource.gif.GifBitmapProvider

class GifFrameLoader(
    private val holder: FrameDecoder,
    private val url: String
) : () -> DecodingResult? {

    override fun invoke(): DecodingResult? {
        val imageUri = Uri.parse(url)

        val contextHolder = holder.contextHolder
        val context = contextHolder.context
            ?: throw NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).")
        val target = Glide.with(context)
            .asGif()
            .load(imageUri)
            .submit()
        // Kept on the holder so the pending load can be reached from outside
        contextHolder.pendingTask = target

        // get() blocks until the load finishes, so invoke must run off the main thread; a null
        // buffer yields null.
        return target.get()
            ?.buffer
            ?.let { byteBuffer ->
                val frames = mutableListOf<Bitmap>()

                val glide = holder.glide
                val bitmapProvider = GifBitmapProvider(glide?.bitmapPool, glide?.arrayPool)
                val headerParser = GifHeaderParser()
                headerParser.setData(byteBuffer)
                val header = headerParser.parseHeader()
                val gifDecoder = StandardGifDecoder(bitmapProvider, header, byteBuffer, 1)
                val frameCount = gifDecoder.frameCount
                // This advance moves to frame 0; each pass reads that frame's delay and bitmap,
                // then advances. Null frames are skipped, and delay ends as the last frame's
                // value: delays 100, 100, 50 give 50.
                gifDecoder.advance()
                var delay = 0
                repeat(frameCount) {
                    delay = gifDecoder.nextDelay
                    gifDecoder.nextFrame?.let { frames.add(it) }
                    gifDecoder.advance()
                }
                DecodingResult(frames, delay)
            }
    }

}
