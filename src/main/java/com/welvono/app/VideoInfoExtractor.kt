/*
 * Reads a video's properties on the IO dispatcher by opening the same uri with both a
 * MediaExtractor and a MediaMetadataRetriever. A first pass over the tracks records an audio
 * sample rate. A second pass builds the config from the first video track, taking size and
 * rotation from retriever metadata and the rest from the track format. Both readers are released
 * in the finally block on every exit.
 */
package com.welvono.app

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.welvono.platform.xcore.isAudio
import com.welvono.platform.xcore.isVideo
import android.util.Size
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoInfoExtractor(
    val context: Context,
) : InfoExtractor<VideoTrackConfig> {
    override suspend fun extract(
        uri: Uri,
        headers: Map<String, String>,
    ): VideoTrackConfig =
        withContext(Dispatchers.IO) {
            val extractor = MediaExtractor()
            val retriever = MediaMetadataRetriever()

            try {
                extractor.setDataSource(context, uri, headers)
                // Only schemes starting with https pass the headers to the retriever; other uris,
                // plain http included, use the context form without headers.
                if (uri.scheme?.startsWith("https") == true) {
                    retriever.setDataSource(uri.toString(), headers)
                } else {
                    retriever.setDataSource(context, uri)
                }

                var sampleRate: Int? = null
                // With several audio tracks the last one's rate is kept; with none, sampleRate
                // stays null.
                for (index in 0 until extractor.trackCount) {
                    val trackFormat = extractor.getTrackFormat(index)
                    if (trackFormat.isAudio()) {
                        sampleRate = trackFormat.getInteger("sample-rate")
                    }
                }

                for (index in 0 until extractor.trackCount) {
                    val trackFormat = extractor.getTrackFormat(index)
                    if (trackFormat.isVideo()) {
                        // A missing metadata value gives 0; a non-numeric one throws
                        // NumberFormatException, which is not mapped below.
                        val size = Size(
                            retriever.extractMetadata(18)?.toInt() ?: 0,
                            retriever.extractMetadata(19)?.toInt() ?: 0,
                        )
                        // The format's duration is multiplied by 1000: 5,000,000 becomes
                        // 5,000,000,000.
                        val durationUs = trackFormat.getLong("durationUs") * 1000
                        val frameRate = trackFormat.getInteger("frame-rate")
                        // Counts every track, audio included, not just video.
                        val trackCount = extractor.trackCount

                        var rotation = 0
                        try {
                            // A null or non-numeric value is swallowed and rotation stays 0.
                            val rotationStr = retriever.extractMetadata(24)!!
                            rotation = rotationStr.toInt()
                        } catch (e: Exception) {
                            e.message
                        }

                        // Returning here still runs the finally block, so both readers are
                        // released.
                        return@withContext VideoTrackConfig(size, durationUs, frameRate, trackCount, sampleRate, rotation)
                    }
                }
            } catch (e: IOException) {
                // Callers see IllegalArgumentException rather than IOException for an unreadable
                // source.
                throw IllegalArgumentException("Can't find video file")
            } finally {
                extractor.release()
                retriever.release()
            }
            // Reached only when no track is video.
            throw IllegalArgumentException("Can't find video track")
        }
}
