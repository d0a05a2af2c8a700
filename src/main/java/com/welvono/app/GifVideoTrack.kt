/*
 * A timeline clip that also keeps its decoded GIF as source; all other constructor arguments go
 * unchanged to TimelineClip.
 */
package com.welvono.app

import android.util.Size

class GifVideoTrack(
    dataSource: Int,
    val source: DecodedGif,
    frameSize: Size,
    shaderEffects: ArrayList<Any?>,
    mediaTrackType: MediaQuery,
    replay: Boolean,
    trackConfig: TrackValueProvider
) : TimelineClip(dataSource, frameSize, shaderEffects, mediaTrackType, replay, trackConfig) {

}
