/*
 * Bundles a content type resolver with one track mapper per media kind; the text and mention
 * mappers share one track type.
 */
package com.welvono.app

class MediaTrackMappers(
    val mediaContentTypeResolver: MediaContentTypeResolver,
    val videoTrackMapper: TrackMapper<VideoTrack>,
    val pictureTrackMapper: TrackMapper<BitmapTrack>,
    val gifTrackMapper: TrackMapper<GifVideoTrack>,
    val textTrackMapper: TrackMapper<SpriteFrameData>,
    val mentionTrackMapper: TrackMapper<SpriteFrameData>
)
