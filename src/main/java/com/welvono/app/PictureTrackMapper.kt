package com.welvono.app

import android.util.Size

/**
 * Maps a picture request to a BitmapTrack of the picture's size.
 */
class PictureTrackMapper(private val extractor: InfoExtractor<android.graphics.Bitmap>) : TrackMapper<BitmapTrack> {
    override suspend fun map(request: MediaLoadRequest): BitmapTrack {
        val bitmap = extractor.extract(request.uri!!, request.headers)
        return BitmapTrack(
            request.id, bitmap, Size(bitmap.width, bitmap.height), ArrayList(), request.trackType, true,
            TrackValueProvider(MediaTrackConfig(0, 0f, 0f, 0f, 0f, 510))
        )
    }
}
