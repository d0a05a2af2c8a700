/*
 * Keeps the renderer's sprites in step with track changes. Added tracks go to
 * renderer.entities.add. Removed tracks are matched by id, dropped and reported to each listener.
 */
package com.welvono.app

class MediaTrackListener(@JvmField val renderer: SceneRenderer) :
    MediaRepository.MediaListener {
    override fun onTrackRemoved(mediaTrack: TimelineClip) {
        val trackHolder = renderer.entities
        // first throws NoSuchElementException when no sprite has this id.
        val sprite = trackHolder.sprites.first { it.mediaTrack.id == mediaTrack.id }
        trackHolder.sprites.remove(sprite)
        trackHolder.listeners.forEach { it.onRemoved(sprite) }
    }

    override fun onTrackAdded(mediaTrack: TimelineClip) {
        renderer.entities.add(mediaTrack)
    }
}
