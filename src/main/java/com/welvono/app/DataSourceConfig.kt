/*
 * Builds one DefaultDataSource.Factory from the context at construction and keeps it in
 * dataSourceFactory for reuse.
 */
package com.welvono.app

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource

/**
 * Where the players read media from.
 */
class DataSourceConfig(context: Context) {
    val dataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(context)
}
