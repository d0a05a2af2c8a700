package com.welvono.app

import android.content.Context
import java.net.URLConnection

/**
 * Routes a load request to one mapper: vector and bitmap requests first, then by the MIME type of
 * the request's uri.
 */
class MediaLoader(
    context: Context
) {
    private val dispatcher =
        MediaTrackMappers(
            contentTypeResolver = MediaContentTypeResolver(context),
            videoMapper =
                VideoTrackMapper(
                    context = context,
                    extractor =
                        VideoInfoExtractor(context)
                ),
            pictureMapper =
                PictureTrackMapper(
                    extractor =
                        PictureInfoExtractor(context)
                ),
            gifMapper =
                GifTrackMapper(
                    extractor =
                        GifInfoExtractor(
                            context = context,
                            decoder =
                                GifDecoder(
                                    decoder =
                                        FrameDecoder(
                                            context = context,
                                            decoderDispatcher =
                                                DispatcherHolder.dispatcher,
                                            mainDispatcher =
                                                ContextHolder(
                                                    context = context
                                                )
                                        )
                                )
                        )
                ),
            bitmapMapper =
                ThreadPreviewMapper(1),
            vectorMapper =
                ThreadPreviewMapper(0)
        )

    suspend fun load(
        request: MediaLoadRequest
    ): TimelineClip {
        val mappers = dispatcher
        // Vector and bitmap requests return before the uri is read, so they don't need one. Any
        // other request must carry a uri or the !! below throws.
        if (request.isVector) return mappers.vectorMapper.map(request)
        if (request.bitmap != null) return mappers.bitmapMapper.map(request)

        // pick the mapper from the mime type of the source uri
        val uri = request.uri!!
        // content uris are typed by the ContentResolver. Other uris are guessed from the path's
        // file-name extension, so an unknown or missing extension yields null.
        val type: String? =
            if (uri.scheme == "content") {
                mappers.contentTypeResolver.context.contentResolver.getType(uri)
            } else {
                URLConnection.guessContentTypeFromName(uri.path)
            }
        if (type == null) {
            throw IllegalArgumentException(
                "Content type couldn't be resolved, mimeType = $type, path = ${uri.path}"
            )
        }
        // The order matters. Video is matched first, and any type that is not image/ is rejected.
        // That leaves only image types for the gif check: image/gif goes to the gif mapper and
        // every other image to the picture mapper.
        return when {
            type.startsWith("video/", ignoreCase = true) -> mappers.videoMapper.map(request)
            !type.startsWith("image/", ignoreCase = true) -> throw IllegalArgumentException(
                "Content type couldn't be resolved, mimeType = $type, path = ${uri.path}"
            )
            type.startsWith("image/gif", ignoreCase = true) -> mappers.gifMapper.map(request)
            else -> mappers.pictureMapper.map(request)
        }
    }
}
