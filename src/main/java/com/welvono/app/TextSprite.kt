package com.welvono.app

import android.util.Size

/**
 * Draws a text or mention sticker from the bitmap its view rendered.
 */
class TextSprite(surfaceSize: Size, mediaTrack: SpriteFrameData) :
    Sprite<SpriteFrameData>(surfaceSize, mediaTrack, false)
