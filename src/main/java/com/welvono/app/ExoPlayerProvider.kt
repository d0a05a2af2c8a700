/*
 * Builds a new ExoPlayer on every call from the components in holder.config. The config is read
 * again each time, so a change to it affects only players created afterwards. The result comes
 * back wrapped in a ForwardingPlayer.
 */
package com.welvono.app

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.Clock

/**
 * As a () -> Player, an instance can be passed wherever a player-creating function is expected.
 */
class ExoPlayerProvider(private val holder: PlayerConfigHolder)
    : () -> Player {

    override operator fun invoke(): Player {
        val config = holder.config
        val context = config.context

        val renderersFactory: DefaultRenderersFactory = config.renderersFactory
        val mediaSourceFactory: DefaultMediaSourceFactory = config.mediaSourceFactory
        val loadControl: DefaultLoadControl = config.loadControl
        val trackSelector: DefaultTrackSelector = config.trackSelector
        val bandwithMeter: DefaultBandwidthMeter = config.bandwidthMeter
        val clock = Clock.DEFAULT
        // looperFactory holds an analytics collector on the system clock and fills the builder's
        // analytics-collector argument.
        val looperFactory = DefaultAnalyticsCollector(clock)
        val player = ExoPlayer.Builder(
            context,
            renderersFactory,
            mediaSourceFactory,
            trackSelector,
            loadControl,
            bandwithMeter,
            looperFactory
        ).build()
        // Callers see only the Player interface, and each call is forwarded to the wrapped
        // ExoPlayer.
        return ForwardingPlayer(player)
    }

}
