/*
 * Sprite over a GifVideoTrack, sized to the given surface.
 */
package com.welvono.app

import android.util.Size

class SurfaceMediaTrack(
    surfaceSize: Size,
    mediaTrack: GifVideoTrack,
) : Sprite<GifVideoTrack>(surfaceSize, mediaTrack, false)
