package com.welvono.app

import android.content.Context
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

/**
 * The parts a player is built from: the app's renderers, media from dataSourceConfig, and at most
 * poolSize players at a time.
 */
class PlayerConfig(val context: Context, val dataSourceConfig: DataSourceConfig) {
    val renderersFactory: DefaultRenderersFactory = ExtensionRenderersFactory(context, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF, null, null)
    val mediaSourceFactory: DefaultMediaSourceFactory = DefaultMediaSourceFactory(dataSourceConfig.dataSourceFactory)
    val loadControl: DefaultLoadControl = DefaultLoadControl()
    val trackSelector: DefaultTrackSelector = DefaultTrackSelector(context)
    val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context)
    val poolSize: Int = 5
}
