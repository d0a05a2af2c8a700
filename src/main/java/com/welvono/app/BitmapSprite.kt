package com.welvono.app

import android.util.Size

/**
 * Draws a picture track from its bitmap on a plain 2D texture.
 */
class BitmapSprite(surfaceSize: Size, mediaTrack: BitmapTrack) :
    Sprite<BitmapTrack>(surfaceSize, mediaTrack, false)
