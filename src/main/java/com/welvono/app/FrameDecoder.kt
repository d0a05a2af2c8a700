package com.welvono.app

import android.content.Context
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Decodes a GIF from its url into frames on decoderDispatcher, through Glide; the pending load is
 * kept on the context holder.
 */
class FrameDecoder(
    context: Context,
    private val decoderDispatcher: CoroutineDispatcher,
    mainDispatcher: ContextHolder
) {
    val contextHolder = mainDispatcher
    val glide: Glide? = Glide.get(context)

    suspend fun decode(url: String): DecodedGif? = withContext(decoderDispatcher) {
        GifFrameLoader(this@FrameDecoder, url).invoke()?.let { DecodedGif(it.frames, it.frameDuration) }
    }
}
