/*
 * Handles one frame time for a video track drawer. If the frame is due, it pauses the player and
 * resyncs the position. If the frame falls inside the window, it opens the frame gate and launches
 * the track worker. Otherwise, it plays or pauses by sprite visibility, updates the volume and
 * draws the texture on the main thread.
 */
package com.welvono.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DrawSpriteCoroutine(private val drawer: VideoTrackDrawer, private val frameTime: Long) {
    suspend fun run() {
        with (drawer) {

            if (isFrameDue(frameTime)) {
                // Playback is paused only if it is running, and this happens before the position
                // is synced.
                if (drawer.playing) pausePlayer()
                syncPosition()
            } else if (isFrameInWindow(frameTime)) {

                // The permit is set before trackWorker is launched.
                frameGate.permit = true

                scope.launch {
                    trackWorker()
                }
            }
            else
            {
                // The paused state is read once and used only for the start check below.
                val paused = drawer.paused
                player.playbackState
                player.isPlaying
                player.toString()

                if (sprite.isVisibleAt(frameTime)) {
                    // Playback starts only when it is neither paused nor already playing, and the
                    // surface is attached first.
                    if (!paused && !drawer.playing) {
                        player.setVideoSurface(surface)
                        startPlayer()
                        player.playbackState
                    }

                    //обновление громкости
                    val config = track.trackConfig
                    // Uses the volume of the config entry whose time range covers frameTime,
                    // otherwise the track's default volume.
                    val cp = findInTimeRange(frameTime, config.trackConfigs)

                    player.volume = cp?.volume ?: config.trackConfig.volume

                    frameGate.semaphore.release()

                    // The texture is latched before the transform matrix is read, because the
                    // matrix belongs to the image most recently latched.
                    withContext(Dispatchers.Main) {
                        surfaceTexture?.updateTexImage()

                        surfaceTexture?.getTransformMatrix(sprite.textureProgram.textureMatrix)
                        sprite.drawFrame(frameTime)
                        sprite.drawProgram()
                    }
                } else {
                    // sprite is not due: stop playback and detach the surface
                    if (drawer.playing) {
                        pausePlayer()
                        player.clearVideoSurface(surface)
                    }
                }
            }
        }
    }
}
