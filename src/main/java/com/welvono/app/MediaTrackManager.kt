/*
 * Keeps the ordered list of timeline clips for an editor surface and loads new text and media
 * clips through MediaLoader. It tells every registered listener when a clip is added or removed.
 * registerTrack appends and notifies before the add methods return the clip.
 */
package com.welvono.app

import android.content.Context
import android.net.Uri
import android.util.Size

class MediaTrackManager(
    applicationContent: Context, private val surfaceSize: Size
) {

    val tracks: ArrayList<TimelineClip> = arrayListOf()
    private val mediaLoader: MediaLoader = MediaLoader(applicationContent)

    val listeners = arrayListOf<MediaRepository.MediaListener>()

    fun addListener(listener: MediaRepository.MediaListener) {
        listeners.add(listener)
    }

    /**
     * Text clips use surfaceSize and media clips use VideoEditorDefaults.defaultSize. Both take
     * their index from a copy of the list.
     */
    suspend fun addTextTrack(text: String, trackType: MediaQuery, autoLineWrap: Boolean) =
        mediaLoader.load(
            MediaLoadRequest(
                null,
                ArrayList<TimelineItem>(tracks).maxIndexPlusOne(),
                surfaceSize,
                trackType,
                true,
                text = text,
                textTrackAutoLineWrap = autoLineWrap
            )
        )
            .apply { registerTrack(this) }

    suspend fun addMediaTrack(uri: Uri, MediaQuery: MediaQuery) = mediaLoader.load(
            MediaLoadRequest(
                uri, ArrayList<TimelineItem>(tracks).maxIndexPlusOne(), VideoEditorDefaults.defaultSize, MediaQuery, false
            )
        ).apply { registerTrack(this) }


    suspend fun removeTrack(targetId: Int) {
        // first throws NoSuchElementException when no clip has targetId.
        val foundTrack = tracks.first { it.id == targetId }
        tracks.remove(foundTrack)
        listeners.forEach { it.onTrackRemoved(foundTrack) }
    }

    fun getTracks() = tracks.toList()

    fun registerTrack(track: TimelineClip) {
        tracks.add(track)
        listeners.forEach { it.onTrackAdded(track) }
    }

    fun tracksOfType() = tracks.filterIsInstance(VideoTrack::class.java)

    suspend fun release() {
        // Iterates from the last index down, so each removal leaves the lower indices still valid.
        // Each clip fires onTrackRemoved.
        tracks.indices.reversed().forEach { index ->
            removeTrack(tracks[index].id)
        }
    }

}
