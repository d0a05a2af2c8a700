/*
 * Requests media audio focus from AudioManager and keeps whether focus is held in focusGranted,
 * which is written under a private lock. requestFocus builds a request that sends later focus
 * changes to one shared listener. That listener sets the flag on gain, clears it only on permanent
 * loss, and runs every registered callback on each of the three loss kinds.
 */
package com.welvono.app

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager

class AudioFocusHelper(context: Context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Invoked in list order on every focus loss, transient or permanent; a gain invokes none, and
     * the list is read without the lock.
     */
    val callbacks = mutableListOf<() -> Unit>()

    private val focusListener = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            // Transient losses only notify callbacks and keep focusGranted; permanent loss also
            // clears it. Gains set it.
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    synchronized(lock) { focusGranted = true }
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                -> {
                    callbacks.forEach { it.invoke() }
                }
                AudioManager.AUDIOFOCUS_LOSS -> {
                    synchronized(lock) { focusGranted = false }
                    callbacks.forEach { it.invoke() }
                }
            }
        }
    }

    private val lock = Any()

    var focusGranted = false
        private set

    fun requestFocus() {
        val req: AudioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setAcceptsDelayedFocusGain(true)
            .setOnAudioFocusChangeListener(focusListener)
            .build()

        val result = audioManager.requestAudioFocus(req)
        synchronized(lock) {
            // Delayed gain is accepted, so a delayed reply leaves this false; the listener's
            // AUDIOFOCUS_GAIN sets it once focus actually arrives.
            focusGranted = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        }
    }
}
