package com.welvono.app

/**
 * Listens for newly created video player tracks,
 * starts up and releases the frame extractor.
 */
class TrackListener(val player: FrameExtractor) : MediaRepository.MediaListener {

    // Release frame extractor when track is removed
    override fun onTrackRemoved(mediaTrack: TimelineClip) {
        // Only the first extractor with a matching id is released. Removing an unknown track does
        // nothing.
        val extractor = player.extractors.firstOrNull { it.id == mediaTrack.id }
        if (extractor != null) {
            extractor.release()
            player.extractors.remove(extractor)
        }
    }

    // Setup frame extractor with the added video track
    override fun onTrackAdded(mediaTrack: TimelineClip) {
        // Non-video tracks never get an extractor.
        val videoTrack = mediaTrack as? VideoTrack ?: return
        player.addVideoTrack(videoTrack)
    }
}
