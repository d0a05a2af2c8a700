/*
 * A sprite over a VideoTrack that passes true to the base constructor.
 */
package com.welvono.app

import android.util.Size

class MediaTrackSprite(surfaceSize: Size, mediaTrack: VideoTrack) :
	Sprite<VideoTrack>(surfaceSize, mediaTrack, true)
