/*
 * Builds a GIF track from the extractor's frame size and decoded frames.
 */
package com.welvono.app

/**
 * Maps a GIF request to a GifVideoTrack over its decoded frames.
 */
class GifTrackMapper(private val extractor: InfoExtractor<GifInfo>) : TrackMapper<GifVideoTrack> {
    override suspend fun map(request: MediaLoadRequest): GifVideoTrack {
        // The request's uri must be set, because the !! throws NullPointerException on null.
        val info = extractor.extract(request.uri!!, request.headers)
        return GifVideoTrack(
            request.id, info.decodedGif, info.size, ArrayList(), request.trackType, true,
            TrackValueProvider(MediaTrackConfig(0, 0f, 0f, 0f, 0f, 510))
        ).apply {
            // Frame count times frameDuration, scaled by a million into nanoseconds, so
            // frameDuration is taken as milliseconds: 10 frames of 40 end at 400,000,000 ns.
            endOnTimelineNs = info.decodedGif.frames.size * info.decodedGif.frameDuration * 1_000_000L
        }
    }
}
