package com.welvono.app

import androidx.recyclerview.widget.RecyclerView
import com.welvono.platform.stdlib.logMessage
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.trackselection.TrackSelector
import okhttp3.logging.HttpLoggingInterceptor

/**
 * CommonUtils' parts that copy library internals (okhttp's default logger over its Platform,
 * ExoPlayer DownloadHelper's no-op invalidation listener, RecyclerView's package-private exception
 * label): the served libraries run their own code. Kept out of the build (out-of-build.txt);
 * CommonUtils holds the helpers the app's files call.
 */
class CommonUtils : TrackSelector.InvalidationListener, HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        logMessage(message)
    }

    override fun onTrackSelectionsInvalidated() {
        DownloadHelper.d()
    }

    companion object {
        @JvmStatic
        fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
            builder.append(view.exceptionLabel())
            return builder.toString()
        }
    }
}
