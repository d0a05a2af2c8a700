/*
 * Turns a media load request into a TimelineClip by choosing one of several mappers held in a
 * single graph built at construction. Vector and bitmap requests go straight to their own mappers.
 * Any other request needs a uri, whose MIME type decides between the video, GIF and picture
 * mappers; an unknown or non-media type throws.
 */
package com.welvono.app

import android.content.Context
import java.net.URLConnection

class MediaLoader(
    context: Context
) {
    /**
     * Built once per loader, so every load shares these mapper instances; only the GIF path gets a
     * frame decoder, which runs on DispatcherHolder.io.
     */
    private val dispatcher =
        MediaTrackMappers(
            mediaContentTypeResolver = MediaContentTypeResolver(context),
            videoTrackMapper =
                VideoTrackMapper(
                    context = context,
                    videoInfoExtractor =
                        VideoInfoExtractor(context)
                ),
            pictureTrackMapper =
                PictureTrackMapper(
                    extractor =
                        PictureInfoExtractor(context)
                ),
            gifTrackMapper =
                GifTrackMapper(
                    extractor =
                        GifInfoExtractor(
                            context = context,
                            gifDecoder =
                                GifDecoder(
                                    decoder =
                                        FrameDecoder(
                                            context = context,
                                            decoderDispatcher =
                                                DispatcherHolder.io,
                                            mainDispatcher =
                                                ContextHolder(
                                                    context = context
                                                )
                                        )
                                )
                        )
                ),
            textTrackMapper =
                ThreadPreviewMapper(1),
            mentionTrackMapper =
                ThreadPreviewMapper(0)
        )

    suspend fun load(
        request: MediaLoadRequest
    ): TimelineClip {
        val mappers = dispatcher
        // The order of checks matters: a request that is both a vector and has a bitmap goes to
        // mentionTrackMapper, and only requests with neither reach the uri lookup, where uri must
        // be non-null.
        if (request.isVector) return mappers.mentionTrackMapper.map(request)
        if (request.bitmap != null) return mappers.textTrackMapper.map(request)

        // pick the mapper from the mime type of the source uri
        val uri = request.uri!!
        // Content uris are asked of the ContentResolver; anything else is guessed from the path's
        // file extension, for example "photo.png" gives "image/png".
        val type: String? =
            if (uri.scheme == "content") {
                mappers.mediaContentTypeResolver.context.contentResolver.getType(uri)
            } else {
                URLConnection.guessContentTypeFromName(uri.path)
            }
        // A type that can't be resolved aborts the load with an IllegalArgumentException instead
        // of falling through to a mapper.
        if (type == null) {
            throw IllegalArgumentException(
                "Content type couldn't be resolved, mimeType = $type, path = ${uri.path}"
            )
        }
        // Video is tested first, then anything that isn't an image throws (for example
        // "audio/mpeg"); all matches ignore case, so "IMAGE/GIF" reaches the GIF mapper and other
        // images such as "image/png" reach the picture mapper.
        return when {
            type.startsWith("video/", ignoreCase = true) -> mappers.videoTrackMapper.map(request)
            !type.startsWith("image/", ignoreCase = true) -> throw IllegalArgumentException(
                "Content type couldn't be resolved, mimeType = $type, path = ${uri.path}"
            )
            type.startsWith("image/gif", ignoreCase = true) -> mappers.gifTrackMapper.map(request)
            else -> mappers.pictureTrackMapper.map(request)
        }
    }
}
