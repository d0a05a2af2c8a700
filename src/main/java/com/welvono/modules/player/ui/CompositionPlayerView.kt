/*
 * Stacks a PlayerViewTexture under a VideoMentionView in a fixed 9:16 frame and turns single taps
 * into player commands. onTouchEvent hands each touch to the GestureDetector built in init. A
 * tap's x position picks one of three actions: seek to the previous item, seek to the next item,
 * or a middle action that pauses a playing player or else seeks to the start, then calls
 * onPlaybackToggled.
 */
package com.welvono.modules.player.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import com.welvono.modules.player.PlayerViewTexture

class CompositionPlayerView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ESNAspectRatioFrameLayout(context, attrs) {

    val playerTexture: PlayerViewTexture =
        PlayerViewTexture(context, attrs, defStyleAttr).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_HORIZONTAL
            )
        }
    val mentionView: VideoMentionView =
        VideoMentionView(context, attrs, defStyleAttr).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_HORIZONTAL
            )
        }
    // Called with true after each middle-area tap, whether it paused or seeked; never called for
    // edge seeks.
    var onPlaybackToggled: ((Boolean) -> Unit)? = null
    val gestureDetector: GestureDetector
    // When false, the edge areas are ignored and a tap anywhere takes the middle action.
    var edgeSeekEnabled = true

    init {
        // Index 0 puts the texture at the bottom, so the mention view draws over it.
        addView(playerTexture, 0)
        addView(mentionView)
        if (resizeMode != 4) {
            resizeMode = 4
            requestLayout()
        }
        // 9:16 portrait aspect ratio
        if (aspectRatio != 0.5625f) {
            aspectRatio = 0.5625f
            requestLayout()
        }
        gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean {
                    // Claiming the down event keeps the detector receiving the rest of the
                    // gesture, which onSingleTapUp needs.
                    return true
                }

                // Left third seeks back, right third seeks forward, the middle toggles playback
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    val x = e.x
                    // Integer division: width 300 gives segment 100, so x 50 seeks back, x 250
                    // seeks forward, and x 150 or exactly 200 takes the middle action.
                    val segment = width / 3
                    if (edgeSeekEnabled && x < segment) {
                        playerTexture.currentEntry?.policy?.player?.seekToPreviousMediaItem()
                    } else if (edgeSeekEnabled && x > 2 * segment) {
                        playerTexture.currentEntry?.policy?.player?.seekToNextMediaItem()
                    } else {
                        if (playerTexture.currentEntry?.session?.player?.isPlaying == true) {
                            playerTexture.pausePlayback()
                        } else {
                            playerTexture.currentEntry?.policy?.playbackHandler?.seekTo(0, 0L)
                        }
                        onPlaybackToggled?.invoke(true)
                    }
                    // Returning false lets onTouchEvent pass the up event on to
                    // super.onTouchEvent.
                    return false
                }
            })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

}
