package com.welvono.app

class MediaTrackListener(@JvmField val renderer: SceneRenderer) :
    MultipartUpload.TrackListener {
    override fun onTrackRemoved(mediaTrack: TimelineClip) {
        val trackHolder = renderer.trackHolder
        // first throws NoSuchElementException when no sprite has the removed track's id.
        val sprite = trackHolder.allSprites.first { it.mediaTrack.id == mediaTrack.id }
        trackHolder.sprites.remove(sprite)
        // Listeners are told only after the sprite is gone from sprites.
        trackHolder.listeners.forEach { it.onRemoved(sprite) }
    }

    override fun onTrackAdded(mediaTrack: TimelineClip) {
        renderer.trackHolder.addTrack(mediaTrack)
    }
}
