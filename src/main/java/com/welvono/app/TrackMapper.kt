package com.welvono.app

/**
 * Turns a load request into the timeline clip of one kind of media.
 */
interface TrackMapper<T : TimelineClip> {
    suspend fun map(request: MediaLoadRequest): T
}
